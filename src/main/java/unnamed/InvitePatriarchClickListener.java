/*
 * Handles the invite button. For any class id other than "0001", it loads the class's invitable
 * parents and fills each with their child's name and id in this class. It then opens
 * KeyInviteActivity with that list, or toasts that everyone has installed the client when the list
 * is empty. For "0001" it calls the activity's SMS-contacts invite instead.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welnotra.data.ContactViewData;
import com.welnotra.datainfo.Student;
import com.welnotra.db.DBModel;
import com.welnotra.ui.contact.ContactListViewActivity;
import com.welnotra.ui.homepage.KeyInviteActivity;
import com.welnotra.ui.util.UIUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InvitePatriarchClickListener implements View.OnClickListener {
    final ContactListViewActivity activity;

    public InvitePatriarchClickListener(ContactListViewActivity a){
        activity=a;
    }
    @Override
 	public void onClick(View v) {
 		if(!"0001".equals(ContactListViewActivity.getClassId(activity))){ 		
		 	List<String> classIds = new ArrayList<String>(); 	 	
		    classIds.add(ContactListViewActivity.getClassId(activity));
		    List<ContactViewData> contacts = DBModel.fetchInvitePatriarchs(classIds); 		    
		    /***	   
		     * 获取每个家长在本班的孩子，把孩子名字和ID设置到contacts中
		     */ 		    
		     for(ContactViewData contact : contacts){
		     	ArrayList<Student> students = DBModel.loadStudentsFromDB(contact.userID);
		     	if(students!=null && students.size()>0){
		     		for (Student student : students) {
		     			if(student.classId.equals(ContactListViewActivity.getClassId(activity))){
		     				contact.studentName = student.userNick;
		     				contact.targetId = student.userId;
		     			}	
		 			}
		     	}
		    }
		    // An empty list means no parent in this class needs an invite, so only the toast is
		    // shown.
		    if(contacts.size() > 0){
				Intent intent = new Intent(activity.context, KeyInviteActivity.class);
				Bundle bundle = new Bundle();  
				// The list is passed as Serializable, so the runtime list type returned by the
				// database call must implement it or the cast throws.
				bundle.putSerializable("bundle_key_contact_list_data", (Serializable) contacts);
				intent.putExtras(bundle);
				activity.startActivity(intent);
		    }else{
		    	UIUtil.showShortToast(activity.context, "所有人已经安装客户端");
		    }
		}else{
        	ContactListViewActivity.callInviteSmsContacts(activity);
        }
 	
 	}
}
