/*
 * Hides the activity's floating letter view when run. It touches a view, so it must run on the
 * main thread; the extra constructor parameter is ignored.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.contact.ClassContactSelectActivity;

public class HideLetterRunnable implements Runnable {
	final ClassContactSelectActivity activity;

	private HideLetterRunnable(ClassContactSelectActivity activity) {
		this.activity = activity;
	}

	public HideLetterRunnable(ClassContactSelectActivity activity, HideLetterRunnable ignored) {
		this(activity);
	}

	public void run() {
		ClassContactSelectActivity.getFloatingLetterView(activity).setVisibility(View.GONE);
	}
}
