/*
 * Jumps the contact list to the section the user touches on the letter bar and briefly shows that
 * letter in an overlay.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.base.MyLetterListView.OnTouchingLetterChangedListener;
import com.welnotra.ui.contact.ContactListViewSelectWithFilterActivity;

public class LetterTouchListener2 implements OnTouchingLetterChangedListener {

    final ContactListViewSelectWithFilterActivity activity;
    
    private LetterTouchListener2(
            ContactListViewSelectWithFilterActivity activity) {
        super();
        this.activity = activity;
    }
    
    public LetterTouchListener2(
            ContactListViewSelectWithFilterActivity activity,
            LetterTouchListener2 obj) {
        this(activity);
    }


    @Override
    public void onTouchingLetterChanged(final String s) {
        // Letters with no entry in the section map, such as ones no contact starts with, are
        // ignored.
        if (ContactListViewSelectWithFilterActivity.getSectionIndexMap(activity).get(s) != null) {
            int position = (Integer) ContactListViewSelectWithFilterActivity.getSectionIndexMap(activity).get(s);
            activity.mListView.setSelection(position);
            // The array entry at a section start holds the same letter as the map key, so the
            // overlay shows the touched letter.
            ContactListViewSelectWithFilterActivity.getLetterOverlay(activity)
                    .setText(ContactListViewSelectWithFilterActivity.getSectionLetters(activity)[position]);
            ContactListViewSelectWithFilterActivity.getLetterOverlay(activity).setVisibility(View.VISIBLE);
            // Removing the pending helper before posting it again restarts the delay. The helper
            // then runs 1000 ms after the last letter change rather than after the first.
            ContactListViewSelectWithFilterActivity.getHandler(activity)
                    .removeCallbacks(ContactListViewSelectWithFilterActivity.getScrollHelper(activity));
            ContactListViewSelectWithFilterActivity.getHandler(activity)
                    .postDelayed(ContactListViewSelectWithFilterActivity.getScrollHelper(activity), 1000);
        }
    }
}
