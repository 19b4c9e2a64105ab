/*
 * When the user touches a letter on the side letter bar, scrolls the contact list to the first row
 * with that letter, shows the letter in the floating overlay and reschedules the task that hides
 * it.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.base.MyLetterListView;
import com.welnotra.ui.contact.ClassContactSelectActivity;

public class LetterTouchingListener implements MyLetterListView.OnTouchingLetterChangedListener {
	final ClassContactSelectActivity activity;
	private LetterTouchingListener(ClassContactSelectActivity activity) {
		this.activity = activity;
	}

	public LetterTouchingListener(ClassContactSelectActivity activity, LetterTouchingListener ignored) {
		this(activity);
	}

	public void onTouchingLetterChanged(String s) {
		// Letters with no contacts are absent from the map, so touching them changes neither the
		// list nor the overlay.
		if (ClassContactSelectActivity.getLetterPositions(activity).get(s) != null) {
			int position = ClassContactSelectActivity.getLetterPositions(activity).get(s);
			activity.mListView.setSelection(position);
			// The array holds the letter at each group start, so indexing it by the mapped
			// position gives back the touched letter.
			ClassContactSelectActivity.getFloatingLetterView(activity).setText(ClassContactSelectActivity.getLetters(activity)[position]);
			ClassContactSelectActivity.getFloatingLetterView(activity).setVisibility(View.VISIBLE);
			// The pending callback is removed before posting again, which restarts the delay on
			// every letter change; the task runs 1000 ms after the last change.
			ClassContactSelectActivity.getHandler(activity).removeCallbacks(ClassContactSelectActivity.getSearchHelper(activity));
			ClassContactSelectActivity.getHandler(activity).postDelayed(ClassContactSelectActivity.getSearchHelper(activity), 1000);
		}
	}
}
