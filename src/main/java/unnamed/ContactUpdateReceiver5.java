/*
 * Reacts to a contacts-update broadcast by deleting, from ChatRoom's cached per-class contact
 * lists, a user no longer found in the local database, then refreshing class counts and the list.
 * The first character of the id gives the user type, which decides both which table is checked and
 * which ContactViewData field is matched.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welnotra.data.ContactViewData;
import com.welnotra.data.UserRole;
import com.welnotra.datainfo.Student;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.db.DBModel;
import com.welnotra.ui.homepage.ChatRoom;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 功能实现：接收用户更新的广播
 */
public class ContactUpdateReceiver5 extends BroadcastReceiver {

	private ContactUpdateReceiver5(final ChatRoom chatRoom) {
		super();
		this.chatRoom = chatRoom;
	}

	/**
	 * 构造方法，第二个参数不使用
	 */
	public ContactUpdateReceiver5(final ChatRoom chatRoom, ContactUpdateReceiver5 unused) {
		this(chatRoom);
	}

	/**
	 * 接收广播
	 * @param context 上下文环境
	 * @param intent 携带的数据
	 */
	@Override
	public void onReceive(Context context, Intent intent ) {
		boolean hasCurrentDataChanged = false;
		if ("notice_action_update_contacts".equals(intent.getAction())){
			Bundle data = intent.getExtras();
			String userId = data.getString("notice_data_update_contacts");
			// The id must start with a digit, which becomes the type compared against the UserRole
			// codes; an empty or non-digit id throws here.
			int userType  = Integer.valueOf(userId.substring(0, 1));
			UserInfo contactInfo = null;
			Student studentInfo = null;
			if(userType == UserRole.UserType.student.getCode()){
				studentInfo = DBModel.fetchStudentInfo(userId);
			}else{
				contactInfo = DBModel.fetchContactByUserId(userId);
			}
			if(contactInfo==null && (userType ==  UserRole.UserType.teacher.getCode() || userType == UserRole.UserType.patriarch.getCode())){//教师或家长已不在通讯录中,从可选通讯录中删除
				// Every cached class list is scanned; removing through the iterator avoids a
				// ConcurrentModificationException. For a teacher the inner loop stops at the first
				// match in each list, for a parent it removes every match.
				for(int i = 0 ; i < chatRoom.contactsMap.size(); i++){
					int key = chatRoom.contactsMap.keyAt(i);
					List<ContactViewData> contacts = chatRoom.contactsMap.get( key );
					Iterator<ContactViewData> it=contacts.iterator();
					while(it.hasNext()){
						ContactViewData contactInsideCache = it.next();
						if (contactInsideCache.userID.equals(userId)){
							it.remove();
							if(userType == UserRole.UserType.teacher.getCode()){
								hasCurrentDataChanged = true;
								break;
							}
							hasCurrentDataChanged = true;
						}
					}
				}
			} else if(studentInfo == null && userType ==  UserRole.UserType.student.getCode()){  //从通讯录中删除学生 从可选通讯录中删除
				for(int i = 0 ; i < chatRoom.contactsMap.size(); i++){
					int key = chatRoom.contactsMap.keyAt(i);
					List<ContactViewData> contacts = chatRoom.contactsMap.get( key );
					Iterator<ContactViewData> it=contacts.iterator();
					while(it.hasNext()){
						ContactViewData contactInsideCache = it.next();
						// Students are matched on targetId, not on userID as teachers and parents
						// are.
						if(contactInsideCache.targetId.equals(userId)){
							it.remove();
							hasCurrentDataChanged  = true;
						}
					}
				}
			}
			// Counts and list are refreshed only if something was removed, and the adapter may not
			// exist yet.
			if(hasCurrentDataChanged){
				ChatRoom.refreshAllClassCounts(chatRoom);
				if(ChatRoom.getContactAdapter(chatRoom)!=null){
					ChatRoom.getContactAdapter(chatRoom).notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * 所属页面
	 */
	final ChatRoom chatRoom;
}
