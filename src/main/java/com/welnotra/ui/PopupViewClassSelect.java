/*
 * Builds a focusable, transparent popup with one tappable row per ClassInfo. Each row gets a
 * ClassSelectClickListener bound to its class, which can reach the caller's callback through
 * getSelectListener. Each row also gets a ColorTouchListener that switches between two theme
 * colors while touched. Touches on the surrounding content view go to PopupViewTouchListener.
 */
package com.welnotra.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welnotra.R;
import com.welnotra.datainfo.ClassInfo;
import com.welnotra.util.UnitTransformUtil;

import java.util.List;

import unnamed.PopupViewTouchListener;
import unnamed.ColorTouchListener;
import unnamed.ClassSelectClickListener;

/**
 * 家校本课程选择的pop up物件
 * 
 */
public class PopupViewClassSelect extends PopupWindow {
	private View contentView;
	private Activity activity;
	private List<ClassInfo> classes = null;
	
	
	private PopupViewClassSelect$PoppViewClassSelectListener selectListener = null;
	

	/**
	 * Leaves classes and the listener null and inflates nothing, so this popup has no content.
	 */
	public PopupViewClassSelect(Context context) {
		super(context);
	}
	
	/**
	 * 构造各项参数
	 */
	public PopupViewClassSelect(Activity activity, List<ClassInfo> classes, PopupViewClassSelect$PoppViewClassSelectListener onSelectListener){
		super(activity);
		this.classes = classes;
		this.selectListener = onSelectListener;
		// classes and the listener are stored before initView, which loops over classes, so
		// classes must not be null.
		initView(activity);
	}

	private int dipToPx(float dip){
		// Depends on the activity field, which initView assigns before any row is padded.
		return (int) UnitTransformUtil.dip2px(activity, dip);
	}
	
	public static PopupViewClassSelect$PoppViewClassSelectListener getSelectListener(PopupViewClassSelect popup){
		return popup.selectListener;
	}
	
	private void initView(Activity activity){
		this.activity = activity;
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);  
		contentView = inflater.inflate(R.layout.popup_class_selection, null); 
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
		
		this.update();
		contentView.setOnTouchListener(new PopupViewTouchListener(this));   
		
		//次处动态插入view
		LinearLayout contentLayout = (LinearLayout) contentView.findViewById(R.id.pop_layout);
		// These two colors are handed to each row's touch listener, and every row starts in
		// top_tab_selected_color.
		int onCreate = activity.getResources().getColor(R.color.top_tab_selected_color);
		int onClick = activity.getResources().getColor(R.color.text_color);
		for(ClassInfo aClass: classes){
			TextView textView = new TextView(activity);
			LayoutParams params =  new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(params);
			// Gives every side 10dip of padding, converted to pixels for the current screen
			// density.
			textView.setPadding(dipToPx(10f), dipToPx(10f), dipToPx(10f), dipToPx(10f));
			textView.setTextColor(activity.getResources().getColor(R.color.top_tab_selected_color));
			textView.setTextSize(16);
			textView.setText(aClass.className);
			// Each row's listener captures its own ClassInfo, so a tap reports the class that row
			// shows.
			textView.setOnClickListener(new ClassSelectClickListener(this, aClass));
			
			textView.setOnTouchListener(new ColorTouchListener(this, textView, onCreate, onClick));   
			
			contentLayout.addView(textView);
		}	
	}
	
	public static View getPopupView(PopupViewClassSelect popup){
		return popup.contentView;
	}
}
