/*
 * Waits for the result of a homework send. When the broadcast's HomeWorkData has the same msgID as
 * the activity's pending homework, it closes the loading screen and opens EditHomework. The new
 * screen gets TYPE set to RESULT_SEND_HOMEWORK and a SendResult that is true only for a "success"
 * state.
 */
package com.welnotra.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welnotra.data.BaseData;
import com.welnotra.data.HomeWorkData;

public class SendHomeworkLoadingView$HomeworkBroadcastReceiver extends BroadcastReceiver {

		final SendHomeworkLoadingView activity;

		public SendHomeworkLoadingView$HomeworkBroadcastReceiver(SendHomeworkLoadingView activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {		
			HomeWorkData notice = (HomeWorkData) intent
					.getSerializableExtra("bundle_key_request_data");
			
			// Results for other messages are ignored, leaving the loading screen open.
			if (activity.homework.getMsgID().equals(notice.getMsgID())) {

				BaseData response = notice.getResponseData();
				boolean result = response != null && "success".equals(response.getState());		
				activity.finish();
				Intent it=new Intent(activity,EditHomework.class);
				Bundle bundle = new Bundle(); 
				bundle.putInt("TYPE", PopupViewTopRight.RESULT_SEND_HOMEWORK);
				bundle.putBoolean("SendResult", result);
				it.putExtras(bundle); 
				activity.startActivity(it);
			}
		}
	}
