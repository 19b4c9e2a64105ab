/*
 * Pull-down listener whose onRefresh and onMore do nothing, so calls to it have no effect.
 */
package unnamed;

import com.markupartist.PullDownView;
import com.markupartist.PullDownView.OnPullDownListener;

public class PullDownEmptyListener implements PullDownView.OnPullDownListener {
	final PullDownView view;
	public PullDownEmptyListener(PullDownView view){
		this.view=view;
	}
	public void onRefresh() {}
	public void onMore() {}
}
