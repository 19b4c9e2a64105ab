/*
 * Pager adapter that shows a fixed list of prepared views as the pages of the Whatsnew_t screen.
 * Each page's key object is the view itself.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.welnotra.ui.Whatsnew_t;

import java.util.ArrayList;

public class WhatsNewTabAdapter extends PagerAdapter {
    private final ArrayList pages;
    final Whatsnew_t owner;

    public WhatsNewTabAdapter(Whatsnew_t whatsnew_t, ArrayList pages) {
        this.owner = whatsnew_t;
        this.pages = pages;
    }

    /**
     * Removes the page's view from the pager but keeps it in the list, so the same view is added
     * again if the page returns.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) this.pages.get(position));
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) this.pages.get(position));
        // Returning the view as the key lets isViewFromObject match by identity.
        return this.pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
