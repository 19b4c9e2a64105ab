/*
 * Feeds the member grid of GroupChatManManagerActivity from a list of ContactViewData, and draws
 * each row according to its groupChatRoleType. Types 777, 888 and 999 show fixed drawables with no
 * labels. Types 0 and 1 show the member's avatar and name, and in manage mode type 1 also shows
 * the right-hand icon. Each bind attaches click listeners that carry the adapter and the row
 * position. The static methods let those listeners and outside code read the list, switch manage
 * mode, ask the activity to remove a member, or open the contact picker.
 */
package com.welnotra.ui.module;

import com.welnotra.R;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnotra.data.ContactViewData;
import com.welnotra.data.UserRole;
import com.welnotra.data.groupchat.QuitGroupData;
import com.welnotra.datainfo.Student;
import com.welnotra.db.DBModel;
import com.welnotra.network.TTURLCache;
import com.welnotra.ui.base.TTImageView;
import com.welnotra.ui.contact.ContactClassListSelectWithFilterActivity;
import com.welnotra.ui.groupchat.GroupChatManManagerActivity;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.DeleteItemClickListener;
import unnamed.GroupChatClickListener;
import unnamed.GroupChatViewHolder;
import unnamed.RoleComparator;

public class GroupChatViewAdapter extends BaseAdapter {
	/**
	 * Only role type 1 rows depend on this flag. setManageMode does not refresh, so visible rows
	 * change only after the caller triggers a redraw.
	 */
	private boolean manageMode = false;
	/**
	 * Replaced on every getView call, so it holds only the holder of the last row that was bound.
	 */
	private GroupChatViewHolder viewHolder;
	/**
	 * The list passed to the constructor is kept as is, not copied, so the adapter and the
	 * activity share the same list.
	 */
	private List<ContactViewData> contactList;
	private LayoutInflater mInflater;
	public GroupChatManManagerActivity self;

	public GroupChatViewAdapter(List<ContactViewData> list,
			GroupChatManManagerActivity currActivity) {
		contactList = list;
		this.self = currActivity;
		mInflater = LayoutInflater.from(currActivity);
	}

	public static List getContactList(GroupChatViewAdapter adapter) {
		return adapter.contactList;
	}

	public static void deleteMember(GroupChatViewAdapter adapter, int pos) {
		adapter.removeGroupMember(pos);
	}

	public static void setManageMode(GroupChatViewAdapter adapter, boolean manageMode) {
		adapter.manageMode = manageMode;
	}

	public static void openContactPicker(GroupChatViewAdapter adapter) {
		adapter.startContactPicker();
	}

	public static boolean isManageMode(GroupChatViewAdapter adapter) {
		return adapter.manageMode;
	}

	// 往listView 中添加联系人数据
	public void addContactData(List<ContactViewData> list) {
		// Needs at least one existing entry, or addAll at index 1 throws. The insert position has
		// no lasting effect, because the sort that follows fixes the final order through
		// RoleComparator.
		int insertPos = 1;
		this.contactList.addAll(insertPos, list);
		Comparator comp = new RoleComparator(this);
		Collections.sort((List) contactList, comp);
	}

	public void setItem(ContactViewData contactMan) {
		// Both setItem forms append to the end without sorting or refreshing.
		this.contactList.add(contactMan);
	}

	public void setItem(List<ContactViewData> list) {
		this.contactList.addAll(list);
	}

	public int getCount() {
		return contactList.size();
	}

	public Object getItem(int position) {
		return contactList.get(position);
	}

	public long getItemId(int position) {
		// The id is the row index, so it is not stable when members are added or removed.
		return position;
	}

	public List<ContactViewData> getListData() {
		return contactList;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewData contactViewData = contactList.get(position);
		this.viewHolder = null;
		// A new holder is created on every call. It is used only when a view gets inflated;
		// otherwise the one stored in the recycled view's tag replaces it.
		this.viewHolder = new GroupChatViewHolder();

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.contact_myclass_info_item,
					null);
			viewHolder.avatar = (TTImageView) convertView
					.findViewById(R.id.contact_myclass_item_icon);
			viewHolder.nameLabel = (TextView) convertView
					.findViewById(R.id.contact_myclass_item_name_label);
			viewHolder.leftIcon = (ImageView) convertView
					.findViewById(R.id.groupchat_left_icon);
			viewHolder.rightIcon = (ImageView) convertView
					.findViewById(R.id.groupchat_right_icon);
			 
			
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (GroupChatViewHolder) convertView.getTag();
		}
		
		// Role types not handled in this chain keep whatever the recycled view showed before.
		if(contactViewData.groupChatRoleType == 777){
			viewHolder.avatar.setAlpha(1000);
			Bitmap mBitmap = BitmapFactory.decodeStream(self.getResources().openRawResource(
					R.drawable.default_groupchat_addman_picture));
			viewHolder.avatar.setImageBitmap(mBitmap);
			viewHolder.nameLabel.setVisibility(View.GONE);
		    viewHolder.leftIcon.setVisibility(View.GONE);
		    viewHolder.rightIcon.setVisibility(View.GONE);
		}
		else if(contactViewData.groupChatRoleType == 888){
			viewHolder.avatar.setAlpha(1000);
			Bitmap mBitmap = BitmapFactory.decodeStream(self.getResources().openRawResource(
					R.drawable.default_groupchat_deleteman_picture));
			viewHolder.avatar.setImageBitmap(mBitmap);
			viewHolder.nameLabel.setVisibility(View.GONE);
		    viewHolder.leftIcon.setVisibility(View.GONE);
		    viewHolder.rightIcon.setVisibility(View.GONE);
		}
		else if(contactViewData.groupChatRoleType == 999)
		{
			// Alpha 0 hides the image drawn over the white background, and the name and both icons
			// are hidden as well.
			viewHolder.avatar.setAlpha(0);
			int color = Color.rgb(255, 255, 255);
			viewHolder.avatar.setBackgroundColor(color);	
			Bitmap mBitmap = BitmapFactory.decodeStream(self.getResources().openRawResource(
					R.drawable.default_groupchat_deleteman_picture));
			viewHolder.avatar.setImageBitmap(mBitmap);
			viewHolder.nameLabel.setVisibility(View.GONE);
		    viewHolder.leftIcon.setVisibility(View.GONE);
		    viewHolder.rightIcon.setVisibility(View.GONE);
		}
		else if(contactViewData.groupChatRoleType == 0){
			viewHolder.avatar.setAlpha(1000);
			// The default icon is set only when the URL cache has no data for this avatar.
			// setImageURL then sets the actual image from that URL.
			if(!TTURLCache.getSharedCache().hasDataForURL(contactViewData.contactAvatar)){
				Bitmap defaultBmp = BitmapFactory.decodeStream(self.getResources().openRawResource(
						R.drawable.default_user_icon));
				viewHolder.avatar.setImageBitmap(defaultBmp);
			}			
			viewHolder.avatar.setImageURL(contactViewData.contactAvatar);
		    viewHolder.nameLabel.setVisibility(View.VISIBLE);
		    viewHolder.nameLabel.setText(contactViewData.contactName);
		    viewHolder.rightIcon.setVisibility(View.GONE);
		    viewHolder.leftIcon.setVisibility(View.VISIBLE);			   
		}
		else if(contactViewData.groupChatRoleType == 1)
		{
			viewHolder.avatar.setAlpha(1000);
			// For role type 1, a member whose userID starts with the patriarch type code and has a
			// targetId takes the student's icon from the database. The list entry itself is
			// changed, so the new avatar stays after this bind.
			if(contactViewData.userID.startsWith(String.valueOf(UserRole.UserType.patriarch.getCode()))
					&& contactViewData.targetId != null)
			{
				Student stu = DBModel.fetchStudentInfo(contactViewData.targetId);
				if(stu != null)
					contactViewData.contactAvatar = stu.userIcon;
			}
			
			if(!TTURLCache.getSharedCache().hasDataForURL(contactViewData.contactAvatar)){
				Bitmap defaultBmp = BitmapFactory.decodeStream(self.getResources().openRawResource(
						R.drawable.default_user_icon));
				viewHolder.avatar.setImageBitmap(defaultBmp);
			}			
			viewHolder.avatar.setImageURL(contactViewData.contactAvatar);
		    viewHolder.nameLabel.setVisibility(View.VISIBLE);
		    viewHolder.nameLabel.setText(contactViewData.contactName);
		    viewHolder.leftIcon.setVisibility(View.GONE);
		    // In manage mode the right-hand icon is shown, and its click listener is set up below.
		    if(this.manageMode)
		    {
		    	viewHolder.rightIcon.setVisibility(View.VISIBLE);
		    }
		    else
		    {
		    	viewHolder.rightIcon.setVisibility(View.GONE);
		    }		    
		}
		
		// Listeners are rebuilt on every bind with the current position. If the list changes and
		// the row is not rebound, they point at a stale index.
		viewHolder.rightIcon.setOnClickListener(new DeleteItemClickListener(this, position));
		viewHolder.avatar.setOnClickListener(new GroupChatClickListener(this, position));
			
		return convertView;
	}
	
	//打开本班联系人选择界面
	private void startContactPicker(){
		Intent intent = new Intent(this.self, ContactClassListSelectWithFilterActivity.class);	
		Bundle bundle = new Bundle();	
		bundle.putSerializable("ContactsLists", (Serializable) contactList);
		bundle.putSerializable("bundle_key_chat_session_manager_data", self.getChatSessionManager());
		if(self.isGroupChat())
		{			
			bundle.putInt("ui_group_chat_select_contact", 2);
		}
		else
		{			
			bundle.putInt("ui_group_chat_select_contact", 1);
		}
		intent.putExtras(bundle);
		self.startActivity(intent);
	}
	
	// 删除群聊人数据
	private void removeGroupMember(int pos){
    	//id和pos
		QuitGroupData.quitUserData data = new QuitGroupData.quitUserData(contactList.get(pos).userID,pos);
		self.RemoveGroupChatMember(data);					
	}
	
}
