/*
 * Feeds a list view with the chat messages of one session, which are kept in chronological order
 * in mChatDataList. Each row is a sent or a received bubble, chosen by comparing the sender's user
 * id with the logged-in user's id from WelnotraApplication. A date header appears when more than
 * five minutes separate a message from the one before it. loadDataWithCount replaces the list with
 * the newest messages from the cache. Deleting and status updates look a message up by id,
 * scanning from the newest end.
 */
package com.welnotra.ui.module;

import com.welnotra.R;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.MessageType;
import com.welnotra.datainfo.ChatData;
import com.welnotra.ui.ChatActivity;
import com.welnotra.ui.chat.ChatBubbleView;
import com.welnotra.util.DateTimeHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatMessageBubbleAdapter extends BaseAdapter {
	private static final String logTag = ChatMessageBubbleAdapter.class
			.getSimpleName();

	public static final int ITEM_MSG_RECEIVE_TYPE = 0;
	public static final int ITEM_MSG_SEND_TYPE = 1;
	/**
	 * Equals 2, one for each bubble type. getViewTypeCount returns it so that recycled views only
	 * come back for rows of the same type.
	 */
	public static final int MAX_ITEM_TYPE_COUNT = ITEM_MSG_SEND_TYPE + 1;

	private List<ChatData> mChatDataList = new ArrayList<ChatData>();
	private LayoutInflater mInflater;
	private ChatActivity mChatActivity;
	/**
	 * 300 seconds. shouldShowDate compares the gap against this with a strict greater-than.
	 */
	private final int dateIntervalSeconds = 5 * 60;
	private String sessionId = null;

	public ChatMessageBubbleAdapter(ChatActivity chatActivity, String session_Id) {
		sessionId = session_Id;
		mChatActivity = chatActivity;
		mInflater = LayoutInflater.from(chatActivity);
	}

	/**
	 * Row 0 always shows a date. Any other row compares its time with the row above, in whole
	 * seconds. For example, 10:00:00 then 10:05:00 gives 300, so no date; 10:05:01 gives 301, so
	 * the date shows.
	 */
	private boolean shouldShowDate(int position){
		if(position == 0){
			return true;
		}
		Date prevDate = DateTimeHelper.parseDateTimeFromSqlite(mChatDataList.get(position-1).time);
		Date curDate = DateTimeHelper.parseDateTimeFromSqlite(mChatDataList.get(position).time);
		long interval = (curDate.getTime() - prevDate.getTime())/1000;
		return interval > dateIntervalSeconds;
	}
	/**
	 * Appends only. The caller must call notifyDataSetChanged for the new row to appear.
	 */
	public void addChatData(ChatData data) {
		mChatDataList.add(data);
	}

	/**
	 * Scans from the newest message backwards, removes only the first match, and refreshes the
	 * view. An unknown id changes nothing.
	 */
	public void deleteChatDataItem(String messageId) {
		int i = 0;
		for (i = 0; i < mChatDataList.size(); ++i) {
			if (messageId
					.equals(mChatDataList.get(mChatDataList.size() - 1 - i).id)) {
				mChatDataList.remove(mChatDataList.size() - 1 - i);
				notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * Returns the live list itself, so changes made by the caller show up here.
	 */
	public List<ChatData> getChatBubbleDataList() {
		return mChatDataList;
	}

	public int getCount() {
		return mChatDataList.size();
	}

	public Object getItem(int position) {
		return mChatDataList.get(position);
	}

	public long getItemId(int position) {
		// The id is just the row index, so it moves whenever an earlier row is removed.
		return position;
	}

	public int getItemViewType(int position) {
		ChatData chatData = mChatDataList.get(position);

		// A message is "sent" only when its sender id equals the current user's id; every other
		// sender counts as "received".
		if (chatData.sender.userId.equals(WelnotraApplication.getUsersConfig().userId))
			return ITEM_MSG_SEND_TYPE;
		else
			return ITEM_MSG_RECEIVE_TYPE;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ChatData chatData = mChatDataList.get(position);
		int type = getItemViewType(position);
		// Gives the opposite of the view type: a received message is drawn as a left bubble.
		boolean leftFlag = isComingMessage(chatData.sender.userId);
		boolean showDate = shouldShowDate(position);
		View v = null;

		try {
			// A fresh view is inflated from the left or right layout that matches the type.
			// Otherwise the recycled view is reused, which relies on its type matching
			// getViewTypeCount.
			if (convertView == null) {
				switch (type) {
				case ITEM_MSG_RECEIVE_TYPE:
					v = LayoutInflater.from(mChatActivity).inflate(
							R.layout.chat_bubble_left_item, null);
					break;
				case ITEM_MSG_SEND_TYPE:
					v = LayoutInflater.from(mChatActivity).inflate(
							R.layout.chat_bubble_right_item, null);
					break;
				default:
					break;
				}
			} else {
				v = convertView;
			}
			ChatBubbleView chatBubbleView = (ChatBubbleView) v;
			chatBubbleView.setLeftViewFlag(leftFlag);
			chatBubbleView.setNeedShowDateFlag(showDate);
			chatBubbleView.initView(position, mChatActivity);
			chatBubbleView.setChatBubbleData(chatData);
		} catch (Exception e) {
			Log.e(logTag, "chat view adapter getView error.", e);
		}

		return v;
	}

	public int getViewTypeCount() {
		return MAX_ITEM_TYPE_COUNT;
	}

	public boolean isComingMessage(String userId) {
		if(userId.equals(WelnotraApplication.getUsersConfig().userId))
			return false;
		else
			return true;
	}

	/**
	 * Walks the ascending cache list from its end and inserts each message at the front, so the
	 * result stays in ascending order and keeps only the newest totalCount messages. For example,
	 * m1..m5 with totalCount 3 gives m3, m4, m5. A totalCount of 0 or less still keeps one
	 * message, because the check comes after the first insert. A null cache result leaves the
	 * current list untouched.
	 */
	public void loadDataWithCount(int totalCount){
		List<ChatData> chatList = WelnotraApplication.mCacheData
				.getSessionFromDbOrderByTimeAsc(sessionId);
		if (chatList != null) {
			mChatDataList.clear();
			// Group chat is recognised by comparing source number prefixes. For group chat, every
			// loaded message gets this session id as its groupId.
			boolean isGroupChat = mChatActivity.getChatMessageType()
					.getSourceNumberPrefix() 
					== MessageType.groupChat.getSourceNumberPrefix();
			int count = 0;
			for(int i=chatList.size();i>0;i--){
				ChatData data = chatList.get(i-1);
				if(isGroupChat){					
					data.groupId = sessionId;
				}
				mChatDataList.add(0, data);
				count++;
				if(count >= totalCount){
					break;
				}
			}
		}
	}
	
	/**
	 * Changes the status of the newest message with this id only. It does not refresh the view.
	 */
	public void updateChatDataStatus(String messageId, String messageStatus) {
		int i = 0;
		for (i = 0; i < mChatDataList.size(); ++i) {
			if (messageId
					.equals(mChatDataList.get(mChatDataList.size() - 1 - i).id)) {
				mChatDataList.get(mChatDataList.size() - 1 - i).status = messageStatus;
				break;
			}
		}
	}
}
