package com.welnotra.ui.wxclient;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

public class WelnotraClient$MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

	final WelnotraClient client;

	public WelnotraClient$MyOnPageChangeListener(WelnotraClient client)
	{
		this.client = client;
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{
		client.scrollState = arg0;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}

	@Override
	public void onPageSelected(int arg0)
	{
		switch (arg0) {
		case 0:
			client.getSlidingMenu().setTouchModeAbove(1);
			break;

		default:
			client.getSlidingMenu().setTouchModeAbove(0);
			break;
		}
		ArrayList<Fragment> list = ((WelnotraClient$SubPagerAdapter)client.viewPager.getAdapter()).getFragments();
		for (int i = 0; i < list.size(); i++) {
			Fragment f = list.get(i);
			if (f.isAdded()) {
				f.onHiddenChanged(i != arg0);
			}
		}
		WelnotraClient.updateTabsOf(client, arg0);
	}
}
