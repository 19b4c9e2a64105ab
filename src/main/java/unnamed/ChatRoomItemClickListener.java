/*
 * Handles a tap on a class row in ChatRoom: it highlights the row, records the chosen index and
 * class id on the room, and opens a contact picker with startActivityForResult. The teacher group
 * (class id "0001" while F_TACHER_GROUP is set) opens GroupChatTeacherGroup with request code 2.
 * Every other class opens ClassContactSelectActivity with request code 1, so the room can tell the
 * two results apart.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.ContactViewData;
import com.welnotra.datainfo.ClassInfo;
import com.welnotra.ui.contact.ClassContactSelectActivity;
import com.welnotra.ui.groupchat.GroupChatTeacherGroup;
import com.welnotra.ui.homepage.ChatRoom;

import java.io.Serializable;
import java.util.List;

public class ChatRoomItemClickListener implements AdapterView.OnItemClickListener {
	final ChatRoom room;
	
	public ChatRoomItemClickListener(ChatRoom room) {
		this.room = room;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		//更新选中项，刷新列表
		ChatRoom.getContactAdapter(room).setSelectedPosition(position);
		// Invalidating the data makes the list redraw, so getView paints the highlight at the new
		// selectedPosition.
		ChatRoom.getContactAdapter(room).notifyDataSetInvalidated();
		
		Bundle bundle = new Bundle();
		// Set before the branches because the else branch reads the index back to pick the contact
		// list and the class name.
		ChatRoom.setCurrentClassIndex(room, position);
		ChatRoom.setGroupId(room, ChatRoom.getContactAdapter(room).getClassInfo(position).classId);
		ClassInfo info = ChatRoom.getContactAdapter(room).getClassInfo(position);
		if (WelnotraApplication.F_TACHER_GROUP && info.classId.equals("0001")) {
			// 跳转到群聊教师群页面
			Intent intent = new Intent(room, GroupChatTeacherGroup.class);
			bundle.putSerializable("KEY_CONTACTS_FILTER_MAP_DATA", room.getFilterContacts());
			intent.putExtras(bundle);
			room.startActivityForResult(intent, 2);
		}
		else {
			Intent intent = new Intent(room, ClassContactSelectActivity.class);
			List<ContactViewData> contactList = room.contactsMap.get(ChatRoom.getCurrentClassIndex(room));
			// contactsMap is keyed by class index; a class with no cached entry sends no
			// "ContactsList" extra.
			if (contactList != null) {
				bundle.putSerializable("ContactsList", (Serializable) contactList);
			}
			bundle.putString("bundle_key_ui_address_classid",
					ChatRoom.getGroupId(room));
			bundle.putString("bundle_key_ui_address_classname",
					ChatRoom.getContactAdapter(room).getClassInfo(ChatRoom.getCurrentClassIndex(room)).className);
			bundle.putSerializable("bundle_key_chat_session_manager_data",
					room.chatSessionManager);
			bundle.putSerializable("KEY_CONTACTS_FILTER_MAP_DATA", room.getFilterContacts());
			intent.putExtras(bundle);
			room.startActivityForResult(intent, 1);
		}
	}
}
