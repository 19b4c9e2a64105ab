package com.welnotra.ui.wxclient;

import android.view.View;

public class WelnotraClient$MyOnClickListener implements View.OnClickListener {

	final WelnotraClient client;
	private int index = 0;

	public WelnotraClient$MyOnClickListener(WelnotraClient client, int i)
	{
		this.client = client;
		index = i;
	}

	@Override
	public void onClick(View v)
	{
		WelnotraClient.selectPageOf(client, index);
	}
}
