/*
 * Runnable that hides the letter overlay of ContactListViewSelectWithFilterActivity. Because it
 * changes a view, Android requires it to run on the thread that created that view.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.contact.ContactListViewSelectWithFilterActivity;

public class HideLetterRunnable2 implements Runnable {

    final ContactListViewSelectWithFilterActivity activity;
    
    private HideLetterRunnable2(
            ContactListViewSelectWithFilterActivity activity) {
        super();
        this.activity = activity;
    }
    
    public HideLetterRunnable2(
            ContactListViewSelectWithFilterActivity activity,
            HideLetterRunnable2 obj) {
        this(activity);
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        ContactListViewSelectWithFilterActivity.getLetterOverlay(activity).setVisibility(View.GONE);
    }

}
