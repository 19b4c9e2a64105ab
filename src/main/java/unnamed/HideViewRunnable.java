/*
 * Hides the letter overlay of ContactListViewActivity when run. Because it changes a view, Android
 * requires it to run on the thread that created that view.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.contact.ContactListViewActivity;

public class HideViewRunnable implements Runnable {

    final ContactListViewActivity activity;
    
    private HideViewRunnable(ContactListViewActivity activity) {
        super();
        this.activity = activity;
    }
    
    public HideViewRunnable(ContactListViewActivity activity,
            HideViewRunnable obj) {
        this(activity);
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        ContactListViewActivity.getLetterOverlay(activity).setVisibility(View.GONE);
    }

}
