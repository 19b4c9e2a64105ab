/*
 * Handles UI messages for the HomeSchoolInfo page; only what 0 is acted on, turning the current
 * tab's label white, and any other code is ignored.
 */
package unnamed;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.welnotra.R;
import com.welnotra.ui.homepage.HomeSchoolInfo;

public class HomeSchoolInfoHandler extends Handler {

	/**
	 * 缓存页面
	 * @param homeSchoolInfo 页面
	 */
	public HomeSchoolInfoHandler(final HomeSchoolInfo homeSchoolInfo) {
		super();
		this.homeSchoolInfo = homeSchoolInfo;
	}

	/**
	 * 处理消息
	 * @param msg 消息
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		View view;
		switch (msg.what) {
		case 0:
			view = HomeSchoolInfo.tabHostOf(homeSchoolInfo).getCurrentTabView();
			// The current tab view or its TabText child may be missing, in which case nothing
			// changes.
			if (view != null) {
				TextView tv = (TextView) view.findViewById(R.id.TabText);
				if (tv != null) {
					tv.setTextColor(Color.WHITE);
				}
			}
			break;
		}
	}

	/**
	 *缓存页面
	 */
	final HomeSchoolInfo homeSchoolInfo;
}
