/*
 * Responds to the letter index strip. When the touched letter starts a section, it scrolls the
 * list to that section's first row and shows the overlay with the letter. It then removes any
 * pending post of the activity's search-watcher runnable and posts it again 1000 ms later, so
 * repeated touches keep restarting that delay.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.base.MyLetterListView.OnTouchingLetterChangedListener;
import com.welnotra.ui.contact.ContactListViewActivity;

public class LetterTouchListener implements OnTouchingLetterChangedListener {
    final ContactListViewActivity activity;

    private LetterTouchListener(ContactListViewActivity contactlistviewactivity){
        activity=contactlistviewactivity;
    }
    /**
     * The second argument is ignored; construction delegates to the private constructor.
     */
    public LetterTouchListener(ContactListViewActivity a,LetterTouchListener l){
        this(a);
    }
    @Override
 	public void onTouchingLetterChanged(String s) {
 		// Letters with no section in the map, such as letters no contact starts with, are ignored.
 		if(ContactListViewActivity.getSectionIndexMap(activity).get(s) != null){
 			
 			int position = ContactListViewActivity.getSectionIndexMap(activity).get(s);
			
			activity.mListView.setSelection(position);
 			
			// The section-letters array holds the letter at each section's first index, so this
			// shows the section at the scrolled position.
			ContactListViewActivity.getLetterOverlay(activity).setText(ContactListViewActivity.getSectionLetters(activity)[position]);
			ContactListViewActivity.getLetterOverlay(activity).setVisibility(View.VISIBLE);
			ContactListViewActivity.getHandler(activity).removeCallbacks(ContactListViewActivity.getSearchWatcher(activity));
			ContactListViewActivity.getHandler(activity).postDelayed(ContactListViewActivity.getSearchWatcher(activity), 1000);
		}
 	}
}
