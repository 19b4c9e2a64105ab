/*
 * Acts as the top-right pop-up menu. Each of its four rows gets a click listener that holds this
 * activity, and a touch that reaches the activity itself closes it.
 */
package com.welnotra.ui;

import com.welnotra.R;
import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import unnamed.MainTopRightDialogChatRoomListener;
import unnamed.MainTopRightDialogCloseListener;
import unnamed.MainTopRightDialogOfficeInfoListener;
import unnamed.MainTopRightDialogSchoolInfoListener;

public class MainTopRightDialog extends Activity  {
	
	//布置家庭作业
	public static final int RESULT_SEND_HOMEWORK = 2;

	private LinearLayout sendHomeworkItem;
	
	private LinearLayout itemTwo;
	private LinearLayout itemThree;
	private LinearLayout itemFour;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_right_dialog);
		
		sendHomeworkItem = (LinearLayout)findViewById(R.id.irem_send_homework);
		sendHomeworkItem.setOnClickListener(new MainTopRightDialogCloseListener(this));
		
		itemTwo = (LinearLayout)findViewById(R.id.irem_school_info);
		itemTwo.setOnClickListener(new MainTopRightDialogSchoolInfoListener(this));
		
		itemThree = (LinearLayout)findViewById(R.id.irem_office_info);
		itemThree.setOnClickListener(new MainTopRightDialogOfficeInfoListener(this));
		
		itemFour = (LinearLayout)findViewById(R.id.irem_chat_room);
		itemFour.setOnClickListener(new MainTopRightDialogChatRoomListener(this));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

}
