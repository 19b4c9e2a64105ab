/*
 * On each tab switch, colors every tab's TabText label white for the selected tab and black for
 * the rest, then records the new tab id on the HomeSchoolInfo page.
 */
package unnamed;

import android.graphics.Color;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.welnotra.R;
import com.welnotra.ui.homepage.HomeSchoolInfo;

/**
 * 功能实现：选项卡切换监听
 */
public class TabChangeListener implements TabHost.OnTabChangeListener{

	/**
	 * 构造方法
	 * @param homeSchoolInfo 页面
	 * @param tabWidget 切换的工具
	 */
	public TabChangeListener(final HomeSchoolInfo homeSchoolInfo, TabWidget tabWidget) {
		this.homeSchoolInfo = homeSchoolInfo;
		this.tabWidget = tabWidget;
	}

	/**
	 * 选项卡切换时视图变化
	 * @param tabId 选项
	 */
	@Override
	public void onTabChanged(String tabId) {
		// Every child is recolored, not just the old and new tabs, so no stale highlight remains;
		// each child must hold a TabText view.
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			TextView tv = (TextView) tabWidget.getChildAt(i).findViewById(R.id.TabText);
			// A child counts as current when its index in the widget equals the tab host's current
			// tab.
			if (HomeSchoolInfo.tabHostOf(homeSchoolInfo).getCurrentTab() == i) {
				tv.setTextColor(Color.WHITE); // 选中
			} else {
				tv.setTextColor(Color.BLACK);// 不选中
			}
		}
		HomeSchoolInfo.setTabTypeOf(homeSchoolInfo, tabId );
	}

	/**
	 * 所属页面
	 */
	final HomeSchoolInfo homeSchoolInfo;

	/**
	 * 进行选择的工具
	 */
	private  final TabWidget tabWidget;

}
