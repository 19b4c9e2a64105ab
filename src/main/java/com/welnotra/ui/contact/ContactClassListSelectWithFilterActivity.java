/*
 * A chat-room screen for adding members. It reads the contacts passed under "ContactsLists", keeps
 * their ids as the filter returned by getFilterContacts, and titles the screen "添加成员".
 * getPtpChatRoomMember picks the first passed contact that is not the current user.
 */
package com.welnotra.ui.contact;

import android.os.Bundle;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.ContactViewData;
import com.welnotra.ui.homepage.ChatRoom;

import java.util.HashMap;
import java.util.List;

/**
 * @ClassName:   ContactClassListSelectWithFilterActivity 
 * @Description: 群聊对话框，不能重复添加已经在对话框里的联系人
 */
public class ContactClassListSelectWithFilterActivity extends ChatRoom {
	//保存需要过滤的联系人
	private HashMap<String,String> filterUserIds = new HashMap<String,String>();
	private List<ContactViewData> selectedContacts ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The filter is filled only after super.onCreate returns, so anything the parent reads
		// during its own onCreate sees an empty map.
		getIntentParams();
	}

	@Override
	public void confirm() {
		super.confirm();
	}

	@Override
	protected void updateTitle() {
		chatRoomTitle.setText("添加成员");
	}
	@Override
	public void createTree() {
		super.createTree();
		initViews();
	}

	/**
	 * Returns the first passed contact with a non-null id that differs from the logged-in user's
	 * id. It returns null when no list was passed or no such contact exists.
	 */
	@Override
	protected ContactViewData getPtpChatRoomMember() {
		if(selectedContacts != null){
			for(ContactViewData c : selectedContacts){
				if(c.userID != null && !c.userID.equals(WelnotraApplication.getUsersConfig().userId)){
					return c;
				}
			}
		}
		return null;
	}
	@Override
	public HashMap<String,String> getFilterContacts() {
		return filterUserIds;
	}
	private void initViews(){

	}
	@SuppressWarnings("unchecked")
	@Override
	public void getIntentParams() {
		super.getIntentParams();
		// The extra key ends in "Lists". A missing extra leaves selectedContacts null and the
		// filter empty.
		selectedContacts = (List<ContactViewData>)getIntent().getSerializableExtra("ContactsLists");
		if(selectedContacts != null){
			for(ContactViewData c : selectedContacts){
				if(c.userID != null) {
					// Each id is both key and value, so duplicate ids collapse into one entry.
					filterUserIds.put(c.userID,c.userID);
				}
			}
		}
	}
	
}
