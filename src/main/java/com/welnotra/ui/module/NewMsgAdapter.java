/*
 * Builds the rows of a recent-sessions list: each SessionManagerData gets a date, a one-line
 * summary built from its message type and unread count, and an avatar. Contacts come from a
 * SparseArray keyed by list position, so it has to stay aligned with the session list. For
 * contacts whose id starts with the patriarch code, the entry is rewritten with the child's nick
 * plus "家长" and the child's icon. setSelectItem marks one row as selected.
 */
package com.welnotra.ui.module;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.ContactViewData;
import com.welnotra.data.MessageType;
import com.welnotra.data.SessionManagerData;
import com.welnotra.data.UserRole;
import com.welnotra.datainfo.Student;
import com.welnotra.db.DBModel;
import com.welnotra.network.TTURLCache;
import com.welnotra.ui.base.TTImageView;

import java.util.List;

import unnamed.SessionViewHolder;

public class NewMsgAdapter extends BaseAdapter{

	/**
	 * Replaced wholesale by setItem, whereas the other module adapters append.
	 */
	private List<SessionManagerData> sessions;
	private Activity activity;
	// 每个会话对应的联系人
	private SparseArray<ContactViewData> contacts;
	private LayoutInflater inflater;
	/** 最近点按的行 */
	private int selectItem = -1;
	
	private final static String TAG = NewMsgAdapter.class.getSimpleName();
	public NewMsgAdapter(Activity ctx, List<SessionManagerData> sessions,
			SparseArray<ContactViewData> contacts) {
		this.sessions = sessions;
		activity = ctx;
		this.contacts = contacts;

		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return this.sessions.size();
	}

	@Override
	public SessionManagerData getItem(int arg0) {
		return this.sessions.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	/**
	 * A ptp session from "A" with unreadNum 3 gives "A发了3条消息", or "接收到3条消息" when the name is
	 * empty. An eduToHomeResponse with unreadNum 1 names the replier, while 2 gives "收到2条家校通知回复".
	 * A null contact gives "发送者信息找不到", and a type matching no branch gives an empty string.
	 */
	private String buildSummary(SessionManagerData item,final ContactViewData contact){
		String summaryText = "";
		// 填充文字摘要
		if(contact == null){
			summaryText = "发送者信息找不到";
		}else{
			String contactName = contact.contactName;
			if(item.type == MessageType.ptp.getSourceNumberPrefix()) {
				if(contactName != null && contactName.length() > 0)
					summaryText = contactName+"发了"+item.unreadNum+"条消息";
				else
					summaryText = "接收到"+item.unreadNum+"条消息";
			}
			else if(item.type == MessageType.eduToHome.getSourceNumberPrefix()) {
				summaryText = contactName+"发了一条家校通知";
			}
			else if(item.type == MessageType.eduToHomeResponse.getSourceNumberPrefix()) {
				if(item.unreadNum ==1)
					summaryText = contactName+"回复了您的家校通知";
				else
					summaryText = "收到"+item.unreadNum+"条家校通知回复";
			}
			else if(item.type == MessageType.officeMsg.getSourceNumberPrefix()) {
				summaryText = contactName+"发了一条办公通知";
			}
			else if(item.type == MessageType.officeResponse.getSourceNumberPrefix()) {
				if(item.unreadNum ==1)
					summaryText = contactName+"回复了您的办公通知";
				else
					summaryText = "收到"+item.unreadNum+"条办公通知回复";
			}
		}
		return summaryText;
	}
	/**
	 * Branch order sets precedence: home-school types use the home-school icon even for system
	 * senders. Next, a sender equal to the sysWelnotra code gets the app icon, then office types
	 * get the office icon, and only the remaining sessions use the contact avatar.
	 */
	private void setAvatar(SessionManagerData item,final ContactViewData contact,
			final SessionViewHolder holder){
		if (item.type == MessageType.eduToHome.getSourceNumberPrefix() || item.type == MessageType.eduToHomeResponse.getSourceNumberPrefix()) {
			Bitmap group = WelnotraApplication.getCurrentApplicationMyself()
					.getDefaultHomeSchoolIcon();
			holder.iconImage.setImageBitmap(group);
		} else if (item.sender.equals(String.valueOf(UserRole.UserType.sysWelnotra
								.getCode()))) {
			Bitmap group = WelnotraApplication.getCurrentApplicationMyself()
					.getDefaultWelnotraHeadIcon();
			holder.iconImage.setImageBitmap(group);
		} else if (item.type == MessageType.officeMsg.getSourceNumberPrefix() || item.type == MessageType.officeResponse.getSourceNumberPrefix()) {
			Bitmap group = WelnotraApplication.getCurrentApplicationMyself()
					.getDefaultOfficeinfoIcon();
			holder.iconImage.setImageBitmap(group);
		} else {
			if(contact != null){
				// When the avatar is not yet cached, the default head is set first as a
				// placeholder before setImageURL starts loading it.
				boolean ok =TTURLCache.getSharedCache().hasDataForURL(contact.contactAvatar);
				if(!ok){
					Bitmap group = WelnotraApplication.getCurrentApplicationMyself()
							.getDefaultHeadIcon();
					holder.iconImage.setImageBitmap(group);
				}
				
				holder.iconImage.setImageURL(contact.contactAvatar);
			}else{
				Bitmap group = WelnotraApplication.getCurrentApplicationMyself()
						.getDefaultHeadIcon();
				holder.iconImage.setImageBitmap(group);
			}
		}
	}
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		Log.d(TAG, "NewMsgAdapter getView position = "+position);
		SessionManagerData item = this.sessions.get(position);

		final SessionViewHolder holder;
		final View view ;
		if (convertView == null) {
			view = inflater.inflate(R.layout.newmsg_item, null);
			holder = new SessionViewHolder();
			holder.summaryText = (TextView) view.findViewById(R.id.tv_session_summary);
			holder.dateText = (TextView) view.findViewById(R.id.tv_session_date);
			holder.iconImage = (TTImageView) view.findViewById(R.id.iv_session_icon);

			view.setTag(holder);
		} else {
			view = convertView;
			holder = (SessionViewHolder)view.getTag();
		}

		
		
		
		// Each bind compares the row with selectItem; the initial -1 matches no row.
		view.setSelected(position == selectItem);
		holder.dateText.setText(item.lastChatDateString);
		// Looked up by position, not by session id.
		final ContactViewData contact = contacts.get(position);
		if(contact != null && contact.userID.startsWith(String.valueOf(UserRole.UserType.patriarch.getCode()))){
			String childId = WelnotraApplication.getChildIdFromSessionId(item.sessionID);
			if(childId != null){
				Student s = DBModel.fetchStudentInfo(childId);
				if(s != null){
					// Writes into the shared ContactViewData, so the child-based name and icon
					// stay in the SparseArray for later binds.
					contact.contactName = s.userNick+"家长";
					contact.contactAvatar = s.userIcon;
				}
			}
		}
		// 填充文字摘要
		holder.summaryText.setText(buildSummary(item,contact));
		// 设置头像
		setAvatar(item,contact,holder);

		return view;
	}
	public List<SessionManagerData> getListViewData(){
		return sessions;
	}
	/**
	 * Replaces the list reference without notifying the view; contacts are not updated, so their
	 * positions must still match the new list.
	 */
	public void setItem(List<SessionManagerData> items){
		this.sessions = items;
	}
	

	/**
	 * Does not trigger a redraw; the new selection shows on the next getView.
	 */
	public void setSelectItem(int position) {
		selectItem = position;
	}
}
