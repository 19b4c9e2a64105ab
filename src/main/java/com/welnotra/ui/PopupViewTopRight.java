/*
 * Top-right menu popup with four rows. Each row is wired to its own listener, which opens the
 * class list, home-school management, office info management or chat room management. The
 * listeners receive the popup and use the static getActivity and getFragment accessors to reach
 * the hosting activity and SessionsFragment. A tap on the background layout dismisses the popup
 * through onClick.
 */
package com.welnotra.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.welnotra.R;
import com.welnotra.ui.wxclient.fragments.SessionsFragment;

import unnamed.OpenClassListClickListener;
import unnamed.OpenHomeSchoolClickListener;
import unnamed.OpenOfficeInfoClickListener;
import unnamed.OpenChatRoomClickListener;

/**
 * 显示新建班课，发布通知等菜单
 * 
 */
public class PopupViewTopRight extends PopupWindow implements OnClickListener{
	//此pop window用来承载多个子按钮
	private LinearLayout menuItem1, menuItem2 ,menuItem3 ,menuItem4;
		
	private Activity activity;
	private SessionsFragment fragment;
	private View contentView;
	/**
	 * Passed as the TYPE extra when a homework send result is handed to EditHomework.
	 */
	public static final int RESULT_SEND_HOMEWORK = 2;

	/**
	 * Skips initView, leaving the popup without content, menu rows or listeners.
	 */
	public PopupViewTopRight(Context context) {
		super(context);
	}
	
	
	public PopupViewTopRight(Activity activity, SessionsFragment fragment){
		super(activity);
		initView(activity, fragment);
	}
	
	
	private void initView(Activity activity, SessionsFragment fragment){
		this.activity = activity;
		this.fragment = fragment;
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);  
		contentView = inflater.inflate(R.layout.popup_top_right_selection, null); 
		// 设置弹出窗体的View   
		this.setContentView(contentView);   
		// 设置弹出窗体的宽   
		this.setWidth(LayoutParams.WRAP_CONTENT);   
		// 设置弹出窗体的高   
		this.setHeight(LayoutParams.WRAP_CONTENT);   
		// 设置弹出窗体可点击   
		this.setFocusable(true);   
		// 实例化一个ColorDrawable颜色为透明   
		ColorDrawable dw = new ColorDrawable(0x0000);   
		// 设置弹出窗体的背景   
		this.setBackgroundDrawable(dw);   

		((ViewGroup) contentView.findViewById(R.id.pop_layout)).setOnClickListener(this);
		
		//初始化
		menuItem1 = (LinearLayout)contentView.findViewById(R.id.pop_item1);
		menuItem1.setOnClickListener(new OpenClassListClickListener(this));
		
		// 家校通管理
		menuItem2 = (LinearLayout)contentView.findViewById(R.id.pop_item2);
		menuItem2.setOnClickListener(new OpenHomeSchoolClickListener(this));
		
		// 办公信息管理
		menuItem3 = (LinearLayout)contentView.findViewById(R.id.pop_item3);
		menuItem3.setOnClickListener(new OpenOfficeInfoClickListener(this));
		
        // 聊天室管理
		menuItem4 = (LinearLayout)contentView.findViewById(R.id.pop_item4);
		menuItem4.setOnClickListener(new OpenChatRoomClickListener(this));
	}


	@Override
	public void onClick(View v) {
		// Only pop_layout is registered with this listener; the menu rows have their own
		// listeners, so the default branch does nothing.
		switch (v.getId()) {
		
			case R.id.pop_layout:
				this.dismiss();
				break;

			default:
				break;
		}
			
	}
	
	/**
	 * Static accessor used by the row listeners, which hold the popup rather than the activity.
	 */
	public static Activity getActivity(PopupViewTopRight popup){
		return popup.activity;
	}
	
	public static SessionsFragment getFragment(PopupViewTopRight popup){
		return popup.fragment;
	}


}
