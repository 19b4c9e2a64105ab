/*
 * Handles taps on contacts list rows. It marks the tapped row selected, then opens a screen chosen
 * by the row's class id: the teacher group, the whole-group chat room, or a class contact list.
 * Any ids that screen needs go in a bundle, and the screen is started for a result with request
 * code 1.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.datainfo.ClassInfo;
import com.welnotra.ui.contact.ChatRoomSessionActivity;
import com.welnotra.ui.contact.ContactListViewActivity;
import com.welnotra.ui.contact.ContactTeacherGroup;
import com.welnotra.ui.wxclient.fragments.ContactsFragment;

/**
 * Desc: 列表项点击事件
 */
public class ContactsItemClickListener implements AdapterView.OnItemClickListener {
	final ContactsFragment fragment;

	public ContactsItemClickListener(ContactsFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		ContactsFragment.getAdapter(fragment).setSelectedPosition(position);
		// Invalidating the data set forces the adapter to redraw, so the new highlight appears.
		ContactsFragment.getAdapter(fragment).notifyDataSetInvalidated();
		Bundle bundle = new Bundle();
		Intent intent=null;
		final ClassInfo classinfo = ((ClassInfo) ContactsFragment.getAdapter(fragment).getItem(position));
		// Class "0001" opens the teacher group only when the application flag is on. With the flag
		// off, it matches neither branch and is treated as an ordinary class in the last branch.
		if(classinfo.classId.equals("0001")
				&& WelnotraApplication.F_TACHER_GROUP)
		{//组聊天
			 intent=new Intent(ContactsFragment.getClient(fragment),ContactTeacherGroup.class);
			 bundle.putString("GROUP_ID",String.valueOf(0));
		}
		else if(classinfo.classId.equals("0000"))
		{//全组聊天
			 intent=new Intent(ContactsFragment.getClient(fragment),ChatRoomSessionActivity.class);
		}
		else
		{
			 intent=new Intent(ContactsFragment.getClient(fragment),ContactListViewActivity.class);
			 bundle.putString("bundle_key_ui_address_classid", classinfo.classId);
			 bundle.putString("bundle_key_ui_address_classname", classinfo.className);
		}
		intent.putExtras(bundle);
		// The activity is started from the fragment so that the fragment's onActivityResult
		// receives request code 1.
		fragment.startActivityForResult(intent, 1);
	}
}
