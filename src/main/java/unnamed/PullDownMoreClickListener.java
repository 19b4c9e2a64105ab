/*
 * On click, unless p(view) is true, sets c(view, true), shows l(view) and calls the listener's
 * onMore. Message 5 in PullDownHandler later resets that flag and hides l(view).
 */
package unnamed;

import android.view.View;

import com.markupartist.PullDownView;

public class PullDownMoreClickListener implements View.OnClickListener {
	final PullDownView view;
	public PullDownMoreClickListener(PullDownView view){
		this.view=view;
	}
	public void onClick(View v) {
		if (!PullDownView.p(view)) {
			PullDownView.c(view, true);
			PullDownView.l(view).setVisibility(View.VISIBLE);
			PullDownView.i(view).onMore();
		}
	}
}
