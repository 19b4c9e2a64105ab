/*
 * Handles touches on the alphabet side bar. When the touched letter has an entry in the letter
 * index map that ContactTeacherAdapter builds, it scrolls the list to that letter's first row,
 * shows the letter in the overlay and restarts a one-second timer for the member's refresh task.
 * Letters with no entry are ignored.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.base.MyLetterListView.OnTouchingLetterChangedListener;
import com.welnotra.ui.contact.ContactTeacherMember;

public class LetterTouchListener3 implements OnTouchingLetterChangedListener {

	final ContactTeacherMember teacherMember;

	private LetterTouchListener3(ContactTeacherMember teacherMember) {
		super();
		this.teacherMember = teacherMember;
	}

	public LetterTouchListener3(ContactTeacherMember teacherMember, LetterTouchListener3 ignored) {
		this(teacherMember);
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		if(ContactTeacherMember.getLetterIndexMap(teacherMember).get(s) != null) {
			// The map value is a list position, and sections[position] holds that same letter, as
			// set by the adapter.
			int position = (Integer) ContactTeacherMember.getLetterIndexMap(teacherMember).get(s);
			teacherMember.mListView.setSelection(position);
			ContactTeacherMember.getOverlayText(teacherMember).setText(ContactTeacherMember.getSections(teacherMember)[position]);
			ContactTeacherMember.getOverlayText(teacherMember).setVisibility(View.VISIBLE);
			// Removing the pending task before posting keeps only one run queued, so the task
			// fires 1000 ms after the last touch rather than after the first.
			ContactTeacherMember.getHandler(teacherMember).removeCallbacks(ContactTeacherMember.getRefreshTask(teacherMember));
			ContactTeacherMember.getHandler(teacherMember).postDelayed(ContactTeacherMember.getRefreshTask(teacherMember), 1000);
		}
	}

}
