/*
 * Listens for broadcast chat results and, when one belongs to the open notice session, adds it to
 * that activity's message list and rebuilds the list through LoadSessionAdapterTask. An "error"
 * state only shows a toast. Point-to-point and group chat messages are skipped, so only notice
 * traffic reaches the session.
 */
package com.welnotra.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.welnotra.data.BaseData;
import com.welnotra.data.MessageType;
import com.welnotra.datainfo.ChatData;

import unnamed.LoadSessionAdapterTask;

public class NoticeSessionView$NoticeViewBroadcastReceiver extends BroadcastReceiver {
		final NoticeSessionView session;
		public static final String CHAT_MSG = "chat";

		public NoticeSessionView$NoticeViewBroadcastReceiver(NoticeSessionView notice) {
			this.session = notice;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			ChatData msg = (ChatData) intent
					.getSerializableExtra("bundle_key_request_data");

			// Chat types are filtered out first, before groupId is compared.
			if (msg.type == MessageType.ptp.getSourceNumberPrefix()
					|| msg.type == MessageType.groupChat
							.getSourceNumberPrefix()) {
				return;
			}

			BaseData response = msg.getResponseData();
			if (msg.groupId.equals(session.sessionId)) {
				// Only a "success" response also notifies the adapter, and only if one exists,
				// because it stays null until setAdapter runs.
				if (response != null && "success".equals(response.getState())) {
					NoticeSessionView.getMessages(session).add(msg);
					new LoadSessionAdapterTask(session, null).execute();
					if (NoticeSessionView.getAdapter(session) != null) {
						NoticeSessionView.getAdapter(session).notifyDataSetChanged();
					}
				} else if (response != null
						&& "error".equals(response.getState())) {
					Toast.makeText(session, "发送失败！",
							Toast.LENGTH_SHORT).show();
				} else if (response == null
						&& msg != null
						&& msg.groupId.equals(session.sessionId)) {
					// With no response attached, the message is still added and the list rebuilt,
					// but the adapter is not notified here.
					NoticeSessionView.getMessages(session).add(msg);
					new LoadSessionAdapterTask(session, null).execute();
				}

			}

		}
	}
