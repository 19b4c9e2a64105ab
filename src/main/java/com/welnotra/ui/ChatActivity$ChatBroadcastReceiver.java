/*
 * Receives the chat screen's broadcasts and applies each one to the ChatActivity it was built
 * with. For a "chat" payload it either shows an incoming message that belongs to the open session
 * or marks one of our sent messages as delivered or failed. The other intent actions carry peer
 * read reports, group dismissal, member removal or addition, and group title changes. Each is
 * applied only when its session or group id matches the one the activity has open. The receiver
 * reads and changes the activity's state through its static accessors and runs on the main thread.
 */
package com.welnotra.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.MessageType;
import com.welnotra.data.P2pStatusReport;
import com.welnotra.data.UserRole;
import com.welnotra.data.chat.StatusType;
import com.welnotra.data.groupchat.AddUserToGroupChatData;
import com.welnotra.data.groupchat.ChangeGroupTitleData;
import com.welnotra.data.groupchat.QuitGroupData;
import com.welnotra.datainfo.ChatData;
import com.welnotra.ui.util.UIUtil;

import java.util.ArrayList;

public class ChatActivity$ChatBroadcastReceiver extends BroadcastReceiver {

	final ChatActivity activity;

	public ChatActivity$ChatBroadcastReceiver(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		BaseData data = null;
		// Every action puts its payload under this same extra key, so the value may be a ChatData,
		// a status report or group data, or may be missing.
		data = (BaseData) intent
				.getSerializableExtra("bundle_key_request_data");

		// Only payloads whose business operation is "chat" are cast to ChatData, so the other
		// payload types skip this block.
		if (data != null
				&& "chat".equals(data
						.getBizOperate())) {
			ChatData chatData = (ChatData) data;

			// A null response marks an incoming message, and a non-null one is the server's answer
			// to a message this device sent.
			BaseData responseData = chatData.getResponseData();

			if (responseData == null) {

				// This drops our own messages when the current user id carries the patriarch
				// prefix, so they are not added a second time.
				if (chatData.sender.userId
						.equals(WelnotraApplication.getUsersConfig().userId)
						&& chatData.sender.userId
								.startsWith(String
										.valueOf(UserRole.UserType.patriarch
												.getCode()))) {
					return;
				}

				// For point-to-point messages the session id is rebuilt from the sender and must
				// equal the open session, or the message is ignored here.
				if (chatData.type == MessageType.ptp
						.getSourceNumberPrefix()) {
					String sessionId = WelnotraApplication
							.createSessionId(chatData.sender);
					if (!sessionId.equals(ChatActivity.getSessionData(activity).sessionID))
						return;
					try {
						// A read report goes back to the sender unless the contact is the system
						// account. A null contact still gets a report.
						if (ChatActivity.getContact(activity) == null || ChatActivity.getContact(activity).contactType != UserRole.UserType.sysWelnotra
								.getCode())
							ChatActivity.getSendModule(activity)
									.sendP2pStatusReport(ChatActivity.getServiceConnection(activity)
											.getmConnection(), chatData);
					} catch (Exception e) {
						// If the report fails, it is logged and a toast is shown, but the message
						// is still added below.
						Log.e("ChatActivity",
								"handle chat has readed state error.", e);
						UIUtil.showShortToast(
								activity,
								String
										.format(
												"已阅读状态发送失败！(%s)",
												String.valueOf(e.getMessage())));
					}
				} else if (chatData.type == MessageType.groupChat
						.getSourceNumberPrefix()) {
					// A group message is kept only when its groupId equals the open session id.
					if (!chatData.groupId.equals(ChatActivity.getSessionData(activity).sessionID))
						return;
				} else {
					return;
				}

				// The message is appended, the list is refreshed, and the view scrolls to the last
				// row so it can be seen.
				ChatActivity.getBubbleAdapter(activity).addChatData(chatData);
				ChatActivity.getBubbleAdapter(activity).notifyDataSetChanged();
				activity.messageList.setSelection(activity.messageList.getCount() - 1);

			}

			if (responseData != null
					&& "success".equals(responseData.getState())) {
				// Success sets the sent status and error sets failed. Any other state is left
				// unchanged and falls through to the action checks below.
				activity.updateMessageStatus(chatData.id,
						StatusType.SD.getStatus());
				return;
			} else if (responseData != null
					&& "error".equals(responseData.getState())) {
				activity.updateMessageStatus(chatData.id, StatusType.F.getStatus());
				return;
			}
		}

		if ("intent_message_p2p_status_report".equals(intent
				.getAction())) {
			// The sender's session id must match the open session, so a report from another
			// conversation leaves the bubbles unchanged.
			P2pStatusReport statusReport = (P2pStatusReport) intent
					.getSerializableExtra("bundle_key_request_data");
			if (WelnotraApplication.createSessionId(statusReport.sender).equals(ChatActivity.getSessionData(activity).sessionID))
				activity.updateMessageStatus(statusReport.getMsgId(),
						statusReport.getStatus());
		}

		if ("intent_message_group_chat_dismiss".equals(intent.getAction())) {
			Toast.makeText(activity, "聊天室已经被解散",
					Toast.LENGTH_SHORT).show();
			// A dismissed group closes the screen through back(), which also unbinds and
			// unregisters.
			activity.back();
		}

		if ("intent_message_group_chat_delete_member".equals(intent.getAction())) {
			QuitGroupData qdata = (QuitGroupData) intent
					.getSerializableExtra("bundle_key_request_data");
			if (qdata.groupId.equals(ChatActivity.getSessionData(activity).sessionID)) {
				ArrayList<QuitGroupData.quitUserData> arrayList = qdata.groupUsers;

				// Removal is applied only for the open group. The activity either leaves the
				// screen or recounts the title.
				ChatActivity.handleMembersRemoved(activity, arrayList);
			}
		}

		if ("intent_message_group_chat_add_member".equals(intent.getAction())) {
			AddUserToGroupChatData adata = (AddUserToGroupChatData) intent
					.getSerializableExtra("bundle_key_request_data");
			if (String.valueOf(adata.groupInfo.groupId).equals(
					ChatActivity.getSessionData(activity).sessionID)) {
				// The title is rebuilt instead of set directly, because getSessionTitle recounts
				// members from the database.
				activity.titleView.setText(ChatActivity.getSessionTitle(activity,
						ChatActivity.getSessionData(activity)));
			}
		}

		if ("intent_message_group_chat_edit_titler".equals(intent.getAction())) {
			ChangeGroupTitleData tdata = (ChangeGroupTitleData) intent
					.getSerializableExtra("bundle_key_request_data");
			if (String.valueOf(tdata.groupId).equals(
					ChatActivity.getSessionData(activity).sessionID)) {
				// A title change rebuilds the title from the stored notice, only for the open
				// group.
				activity.titleView.setText(ChatActivity.getSessionTitle(activity,
						ChatActivity.getSessionData(activity)));
			}
		}
	}
}
