/*
 * Receives "notice_action_update_contacts" broadcasts. It treats the first character of the user
 * id in the extra as a user type code and re-reads that user or student from the database. When
 * the record is gone, it removes matching rows from every loaded class list in the activity. If
 * anything was removed, it recomputes all class counts and refreshes the class adapter when one
 * exists.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welnotra.data.ContactViewData;
import com.welnotra.data.UserRole.UserType;
import com.welnotra.datainfo.Student;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.db.DBModel;
import com.welnotra.ui.contact.ContactClassListSelectActivity;

import java.util.Iterator;
import java.util.List;

public class ContactsUpdateReceiver extends BroadcastReceiver{
    final ContactClassListSelectActivity activity;

    private ContactsUpdateReceiver(ContactClassListSelectActivity a){
        activity=a;
    }
    /**
     * The second argument is ignored; construction delegates to the private constructor.
     */
    public ContactsUpdateReceiver(ContactClassListSelectActivity a,ContactsUpdateReceiver contactsupdatereceiver){
        this(a);
    }

 	
 	//重新加载本地班级联系人数据
 	@Override
 	public void onReceive(Context context, Intent intent) {
 		
 		if("notice_action_update_contacts".equals(intent.getAction())){
 			
 			Bundle extras = intent.getExtras();
 			String updateUserId  = extras.getString("notice_data_update_contacts");
 			
 			// Only the first character is parsed: an id starting with '3' gives type 3. A
 			// non-digit first character throws NumberFormatException.
 			int type = Integer.valueOf(updateUserId.substring(0, 1));
 			UserInfo contact = null;
 			Student student = null;
 			
 			// Students are looked up in the student table, and all other types in the contact
 			// table. A null result means the record is gone.
 			if(type != UserType.student.getCode()) contact = DBModel.fetchContactByUserId(updateUserId);
 			else student = DBModel.fetchStudentInfo(updateUserId);
 			
 			boolean reloadContacts = false;
 			
 			// A deleted teacher or parent is matched by the row's userID.
 			if(contact == null && (type == UserType.teacher.getCode() || 
 							type == UserType.patriarch.getCode())){
 				// Each loaded class list is visited by key, so classes never loaded into the map
 				// are untouched.
 				for(int i=0;i<ContactClassListSelectActivity.getContactsByClass(activity).size();i++){
 					
 					int classid = ContactClassListSelectActivity.getContactsByClass(activity).keyAt(i);
 					
 					List<ContactViewData> contacts = ContactClassListSelectActivity.getContactsByClass(activity).get(classid);
 					Iterator<ContactViewData> it = contacts.iterator();
 					
 					while(it.hasNext()){
 						if(it.next().userID.equals(updateUserId)){
 							it.remove();
 							reloadContacts = true;
 							
 							// For a teacher, scanning stops at the first match in each class list.
 							// Parent rows keep scanning, so every matching row in the list is
 							// removed.
 							if(type == UserType.teacher.getCode()) break;
 						}
 					}
 				}
 			}else if(student == null && type == UserType.student.getCode()){ //学生已被删除
 				
 				for(int i=0;i<ContactClassListSelectActivity.getContactsByClass(activity).size();i++){
 					
 					int classid = ContactClassListSelectActivity.getContactsByClass(activity).keyAt(i);
 					
 					List<ContactViewData> contacts = ContactClassListSelectActivity.getContactsByClass(activity).get(classid);
 					Iterator<ContactViewData> it = contacts.iterator();
 					
 					while(it.hasNext()){
 						if(it.next().targetId.equals(updateUserId)){
 							it.remove();
 							reloadContacts = true;
 						}
 					}
 				} 
 			}
 			
 			// Counts and the adapter are refreshed only when at least one row was removed.
 			if(reloadContacts){
 				
 				ContactClassListSelectActivity.updateAllClassCounts(activity);
 				
 				if(ContactClassListSelectActivity.getClassListAdapter(activity) != null){
 					ContactClassListSelectActivity.getClassListAdapter(activity).notifyDataSetChanged();
 				}
 			}
 		}
 	}
 }
