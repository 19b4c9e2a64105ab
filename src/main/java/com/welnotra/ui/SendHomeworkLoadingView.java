/*
 * Loading screen that sends one homework message and waits for its result. onCreate reads the
 * title, content and class id from the extras and registers the nested receiver for
 * "addHomeWorks". onStart builds the HomeWorkData and sends it over the XMPP connection passed in
 * the intent. The receiver later matches the reply by msgID, finishes this screen and opens
 * EditHomework.
 */
package com.welnotra.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.base.WelnotraService;
import com.welnotra.data.HomeWorkData;
import com.welnotra.data.MessageBizType;
import com.welnotra.data.MessageType;
import com.welnotra.data.TextType;
import com.welnotra.operate.MsgHandleOperate;
import com.welnotra.service.XmppConnectionAdapter;

public class SendHomeworkLoadingView extends Activity {

	private TextView loadingText;
	HomeWorkData homework;
	
	private XmppConnectionAdapter connection = null;

	/**
	 * Shared by all instances; onCreate points it at WelnotraService.
	 */
	private static final Intent serviceIntent = new Intent();
	
	private String homeworkTitle, homeworkContent, classId;
	
	private SendHomeworkLoadingView$HomeworkBroadcastReceiver receiver = new SendHomeworkLoadingView$HomeworkBroadcastReceiver(
			this);

	@SuppressWarnings("static-access")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_notice_root_layout);
		Bundle extras = getIntent().getExtras();	
		connection = (XmppConnectionAdapter)getIntent().getSerializableExtra("XmppConnectionAdapter"); 
		this.serviceIntent.setClass(getApplicationContext(), WelnotraService.class);
		loadingText = (TextView) findViewById(R.id.send_loading_text);
		loadingText.setText("正在发送");
		homeworkTitle = extras.getString("HomeWorkTitle");
		homeworkContent = extras.getString("HomeWorkContent");
		classId = extras.getString("CLASSID");

		//接收返回结果
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("addHomeWorks");
		registerReceiver(receiver, intentFilter);
	}

	private void sendHomework(String title, String content, String classId) {
		homework = MsgHandleOperate.createHomeWorkData(content, classId, MessageType.sendHomeWork, MessageBizType.homework, TextType.getChatTextTypeNoPic(), false);
		homework.title = title;
		homework.setBizType("event");
		// The operation name matches the "addHomeWorks" action the receiver is registered for.
		homework.setBizOperate("addHomeWorks");
		
		try {			
			WelnotraApplication.getCurrentApplicationMyself().getXmppMessageCenter().sendMessageToServer(connection, homework);
		} catch (Exception e) {
			// A failure only shows a toast with the exception message. homework is already set at
			// this point, so onStart will not send again.
			Toast.makeText(getApplicationContext(), String.format("发送失败！(%s)", String.valueOf(e.getMessage())), Toast.LENGTH_SHORT).show();
		} 
	}

	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back marks the result as cancelled before the default handling closes the activity.
			this.setResult(RESULT_CANCELED);
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onStart() {
		// homework is null only before the first send, so coming back to this screen does not send
		// again.
		if (homework == null) {
			sendHomework(homeworkTitle, homeworkContent, classId);
		}
		super.onStart();
	}
}
