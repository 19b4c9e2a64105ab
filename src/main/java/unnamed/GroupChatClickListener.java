/*
 * Handles a tap on one cell of the group member grid and branches on the cell's role type. The add
 * cell opens the contact picker. The delete cell turns on manage mode and swaps the two trailing
 * action cells for blank placeholders that pad the grid. A placeholder tap turns manage mode off
 * and restores the action cells. A member cell (role 0 or 1) outside manage mode opens that
 * contact's detail screen. Every branch reads or changes the adapter's shared contact list in
 * place, and the two grid-changing branches notify the adapter afterward.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.ContactViewData;
import com.welnotra.data.UserRole.UserType;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.ui.ContactDetail;
import com.welnotra.ui.module.GroupChatViewAdapter;

public class GroupChatClickListener implements View.OnClickListener {

	final GroupChatViewAdapter adapter;
	private final int position;
	/**
	 * Role type of the add-member cell that sits at the end of the list in normal mode.
	 */
	private static final int FOR_ADD_MEMBER = 777;
	/**
	 * Role type of the delete-member cell, placed after the add cell; 999 marks placeholder cells.
	 */
	private static final int FOR_DELETE_MEMBER = 888;

	public GroupChatClickListener(GroupChatViewAdapter adapter, int pos) {
		this.adapter = adapter;
		this.position = pos;
	}

	@Override
	public void onClick(View v) {
		// The row is read by the captured position at click time, so it reflects the list as it
		// stands now.
		final ContactViewData item = (ContactViewData) GroupChatViewAdapter.getContactList(adapter).get(position);
		if (item.groupChatRoleType == FOR_ADD_MEMBER) {
			GroupChatViewAdapter.openContactPicker(adapter);
		} else if (item.groupChatRoleType == FOR_DELETE_MEMBER) {
			// The padding keeps the final count a multiple of 4. Example: size 10 gives 10 % 4 = 2
			// and 4 - 2 = 2; remove the 2 action cells and add 2 + 2 placeholders, giving 12. Size
			// 8 gives 4, reset to 0, and the count stays 8.
			GroupChatViewAdapter.setManageMode(adapter, true);
			// 动态计算填补高度
			int placeHolderCount = 4 - (GroupChatViewAdapter.getContactList(adapter).size() % 4);
			if (placeHolderCount == 4){
				placeHolderCount = 0;
			}
			// 去除末尾的两项
			GroupChatViewAdapter.getContactList(adapter).remove(GroupChatViewAdapter.getContactList(adapter).size() - 1);
			GroupChatViewAdapter.getContactList(adapter).remove(GroupChatViewAdapter.getContactList(adapter).size() - 1);
			// 添加占位item
			for (int i = 0; i < placeHolderCount + 2; ++i) {
				ContactViewData avatarPlaceholder = new ContactViewData();
				// Placeholders carry role 999 and an empty name and avatar. Tapping one leads to
				// the branch that leaves manage mode.
				avatarPlaceholder.groupChatRoleType = 999;
				avatarPlaceholder.contactName = "";
				avatarPlaceholder.contactAvatar = "";
				GroupChatViewAdapter.getContactList(adapter).add(avatarPlaceholder);
			}
			adapter.notifyDataSetChanged();
		} else if (item.groupChatRoleType == 999 /*
												 * not FOR_ADD_MEMBER or
												 * FOR_DELETE_MEMBER
												 */) {
			// Leaving manage mode undoes the delete-cell branch: trailing placeholders go and the
			// action cells come back.
			GroupChatViewAdapter.setManageMode(adapter, false);
			// 移去原有的占位item
			for (int size = GroupChatViewAdapter.getContactList(adapter).size(); size > 0; size--) {
				if (((ContactViewData) GroupChatViewAdapter.getContactList(adapter).get(size - 1)).groupChatRoleType == 999) {
					GroupChatViewAdapter.getContactList(adapter).remove(size - 1);
				} else {
					break;
				}
			}
			// Re-appends the add cell and then the delete cell, the tail order that the manage
			// branch removes again.
			ContactViewData addItem = new ContactViewData();
			addItem.groupChatRoleType = FOR_ADD_MEMBER;
			GroupChatViewAdapter.getContactList(adapter).add(addItem);
			ContactViewData deleteItem = new ContactViewData();
			deleteItem.groupChatRoleType = FOR_DELETE_MEMBER;
			GroupChatViewAdapter.getContactList(adapter).add(deleteItem);
			adapter.notifyDataSetChanged();
		} else if ((item.groupChatRoleType == 1 || item.groupChatRoleType == 0)
				&& !GroupChatViewAdapter.isManageMode(adapter)) {
			// 查看联系人详情
			ContactViewData viewInfo = (ContactViewData) GroupChatViewAdapter.getContactList(adapter).get(position);
			// The id is compared with the signed-in user's id. Calling equals on it means the row
			// must carry a non-null userID.
			String contactId = viewInfo.userID;
			new UserInfo();
			// 不查看自己的详情
			if (contactId.equals(WelnotraApplication.getUsersConfig().userId)) {
				return;
			}
			// The contact is looked up in the local cache. A missing entry opens no details.
			UserInfo detailInfo = WelnotraApplication.mCacheData.getmWelnotraContactDao()
					.fetchContact(contactId);
			if (detailInfo == null) {
				return;
			}
			// 给身份值
			if (viewInfo.userID.startsWith(String
					.valueOf(UserType.patriarch.getCode()))) {
				// An id that begins with the parent role's code gets the row's target id as the
				// current child. Any other id gets it as the current school.
				detailInfo.curChildId = viewInfo.targetId;
			} else {
				detailInfo.curSchoolId = viewInfo.targetId;
			}
			Intent intent = new Intent(adapter.self, ContactDetail.class);
			Bundle bundle = new Bundle();
			// The cached contact, with the role field just set, travels whole as a serializable
			// extra under contactData.
			bundle.putSerializable("contactData", detailInfo);
			intent.putExtras(bundle);
			adapter.self.startActivity(intent);
		}
	}
}
