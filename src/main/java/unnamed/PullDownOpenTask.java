/*
 * Timer task that steps PullDownView.j down by 10 per run toward 105 and posts message 4 on each
 * step. It cancels itself when it gets there or when m(view) is true.
 */
package unnamed;

import com.markupartist.PullDownView;

import java.util.TimerTask;

public class PullDownOpenTask extends TimerTask {
	final PullDownView view;
	public PullDownOpenTask(PullDownView view){
		this.view=view;
	}
	public void run() {
		if (PullDownView.m(view)) {
			this.cancel();
			return;
		}
		PullDownView.c(view, PullDownView.j(view) - 10);

		if (PullDownView.j(view) > 105) {
			PullDownView.n(view).sendEmptyMessage(4);
		} else {
			// Starting from 130 the steps give 120, then 110, then 100, which is raised to 105;
			// unless o(view) is true, b(view, true) is set and message 2 starts the refresh.
			PullDownView.c(view, 105);
			PullDownView.n(view).sendEmptyMessage(4);
			if (!PullDownView.o(view)) {
				PullDownView.b(view, true);
				PullDownView.n(view).sendEmptyMessage(2);
			}
			this.cancel();
		}
	}
}
