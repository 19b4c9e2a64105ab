package com.welnotra.ui.wxclient;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.wxclient.fragments.ContactsFragment;
import com.welnotra.ui.wxclient.fragments.EduAssistantFragment;
import com.welnotra.ui.wxclient.fragments.EduAssistantFragmentWo;
import com.welnotra.ui.wxclient.fragments.GrowthfilesFragmentPerformance;
import com.welnotra.ui.wxclient.fragments.MenuFragment;
import com.welnotra.ui.wxclient.fragments.SessionsFragment;

import java.util.ArrayList;

public class WelnotraClient$SubPagerAdapter extends FragmentPagerAdapter
{

	final WelnotraClient client;
	private ArrayList<Fragment> fragments;

	public ArrayList<Fragment> getFragments()
	{
		return fragments;
	}

	@Override
	public Fragment getItem(int position)
	{
		return fragments.get(position);
	}

	@Override
	public int getCount()
	{
		return fragments.size();
	}

	/**
	 * 重新创建各个面板
	 */
	public void reCreateFragments() {
		for (Fragment fragment : fragments) {
			FragmentTransaction ft = client.getSupportFragmentManager().beginTransaction();
			client.mFrag = new MenuFragment();
			ft.remove(fragment);
			ft.commitAllowingStateLoss();
		}
		fragments.clear();
		fragments.add(new SessionsFragment());
		fragments.add(new ContactsFragment());
		if (WelnotraApplication.OPERATORS_CODE.equals("2") ) {
			fragments.add(new EduAssistantFragmentWo());
		} else {
			fragments.add(new EduAssistantFragment());
		}
		fragments.add(new GrowthfilesFragmentPerformance());
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		if(client.scrollState == 0)
			client.currentPageIndex = position;
		super.setPrimaryItem(container, position, object);
	}



	public WelnotraClient$SubPagerAdapter(WelnotraClient client, FragmentManager fm)
	{
		super(fm);
		this.client = client;
		fragments = new ArrayList<Fragment>();
		
		fragments.add(new SessionsFragment());
		fragments.add(new ContactsFragment());
		if (WelnotraApplication.OPERATORS_CODE.equals("2") ) {
			fragments.add(new EduAssistantFragmentWo());
		} else {
			fragments.add(new EduAssistantFragment());
		}
		fragments.add(new GrowthfilesFragmentPerformance());
	}
}
