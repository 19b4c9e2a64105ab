/*
 * Pager adapter that shows a fixed list of prepared views as the pages of the Whatsnew_p screen.
 * Each page's key object is the view itself.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.welnotra.ui.Whatsnew_p;

import java.util.ArrayList;

public class WhatsNewPageAdapter extends PagerAdapter {
    private final ArrayList pages;
    final Whatsnew_p owner;

    public WhatsNewPageAdapter(Whatsnew_p whatsnew_p, ArrayList arrayList) {
        this.owner = whatsnew_p;
        this.pages = arrayList;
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
        // Returning the view as the key is what lets isViewFromObject match by identity.
        return this.pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

}
