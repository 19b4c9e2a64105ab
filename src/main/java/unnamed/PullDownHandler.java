/*
 * Makes PullDownView's UI changes on the handler's thread, chosen by message code. Codes 1 and 3
 * reset the header and stamp the current time. Code 2 hides f(view), shows b(view) and calls the
 * listener's onRefresh. Code 4 passes the current j value to b, and PullDownOpenTask and
 * PullDownCollapseTask send it on every step. Code 5 clears the flag and hides the view that
 * PullDownMoreClickListener set and showed.
 */
package unnamed;

import com.welnotra.R;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.markupartist.PullDownView;

import java.util.Date;

public class PullDownHandler extends Handler {
	final PullDownView view;
	public PullDownHandler(PullDownView view){
		this.view=view;
	}
	public void handleMessage(Message msg) {
		// Codes other than 1 to 5 match no case and are ignored.
		switch (msg.what) {
		case 1:
			PullDownView.a(view).height = 0;
			PullDownView.b(view).setVisibility(View.GONE);
			PullDownView.c(view).setText("下拉可以刷新");

			// The uptime TextView is looked up inside d(view) again each time this case runs.
			PullDownView.a(view, (TextView) PullDownView.d(view).findViewById(R.id.uptime));
			PullDownView.e(view).setVisibility(View.VISIBLE);
			PullDownView.e(view).setText("更新于："
					+ PullDownView.a().format(new Date(System.currentTimeMillis())));
			PullDownView.f(view).setVisibility(View.VISIBLE);

			// Only when g(view) is true does a(view, h(view)) also run; case 3 ends with the same
			// check.
			if (PullDownView.g(view)) {
				PullDownView.a(view, PullDownView.h(view));
			}
			break;
		case 2:
			PullDownView.f(view).clearAnimation();
			PullDownView.f(view).setVisibility(View.INVISIBLE);
			PullDownView.b(view).setVisibility(View.VISIBLE);
			// PullDownOpenTask sends code 2 once its steps reach 105, so the listener's refresh
			// starts here, on the handler's thread.
			PullDownView.i(view).onRefresh();
			break;
		case 3:
			PullDownView.b(view, false);
			PullDownView.a(view, 0);

			PullDownView.f(view).setVisibility(View.VISIBLE);
			PullDownView.b(view).setVisibility(View.GONE);
			PullDownView.e(view).setText("更新于："
					+ PullDownView.a().format(new Date(System.currentTimeMillis())));
			PullDownView.b(view, 0);

			if (PullDownView.g(view)) {
				PullDownView.a(view, PullDownView.h(view));
			}
			break;
		case 4:
			PullDownView.b(view, PullDownView.j(view));
			break;
		case 5:
			PullDownView.c(view, false);
			PullDownView.k(view).setText("更多");
			PullDownView.l(view).setVisibility(View.GONE);
			break;
		}
	}
}
