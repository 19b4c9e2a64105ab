/*
 * Timer task that, on each run, lowers PullDownView.j by 10 and posts message 4 to the view's
 * handler. It cancels itself once the value reaches 0 or when m(view) is true.
 */
package unnamed;

import com.markupartist.PullDownView;

import java.util.TimerTask;

public class PullDownCollapseTask extends TimerTask {
	final PullDownView view;
	public PullDownCollapseTask(PullDownView view){
		this.view=view;
	}
	public void run() {
		if (PullDownView.m(view)) {
			this.cancel();
			return;
		}
		PullDownView.c(view, PullDownView.j(view) - 10);

		if (PullDownView.j(view) > 0) {
			PullDownView.n(view).sendEmptyMessage(4);
		} else {
			// Clamps the overshoot: starting from 25 the runs give 15, then 5, then -5, which is
			// reset to 0 before the task cancels.
			PullDownView.c(view, 0);
			PullDownView.n(view).sendEmptyMessage(4);
			this.cancel();
		}
	}
}
