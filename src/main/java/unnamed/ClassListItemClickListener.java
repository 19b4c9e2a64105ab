/*
 * Handles taps on the class list. It highlights the tapped row in the activity's adapter, then
 * opens a follow-up screen for that class and passes the class id and name in a Bundle. The screen
 * is started with request code 0 through startActivityForResult, so its result comes back to the
 * activity.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.datainfo.ClassInfo;
import com.welnotra.ui.contact.ContactClassListActivity;
import com.welnotra.ui.contact.ContactListViewActivity;
import com.welnotra.ui.contact.ContactTeacherGroup;

/**
 * 班级列表的选择监听器
 */
public class ClassListItemClickListener implements AdapterView.OnItemClickListener {

	final ContactClassListActivity activity;
	
	public ClassListItemClickListener(ContactClassListActivity activity){
		this.activity = activity;
	}

	/**
	 * 当某一项点击时被触发
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,long l) {
		ContactClassListActivity.getAdapter(activity).setSelectedPosition(position);
		// notifyDataSetInvalidated makes the list rebuild its rows, which clears the old highlight
		// and draws the new one.
		ContactClassListActivity.getAdapter(activity).notifyDataSetInvalidated();
		Bundle bundle = new Bundle();
		ClassInfo classInfo = (ClassInfo) ContactClassListActivity.getAdapter(activity).getItem(position);
		// 如果选择了老师分组
		Intent intent = null;
		// Both conditions must hold: classId "0001" with F_TACHER_GROUP off falls to the else
		// branch and opens the ordinary contact list for that id.
		if (classInfo.classId.equals("0001") && WelnotraApplication.F_TACHER_GROUP) {
			intent = new Intent(activity, ContactTeacherGroup.class);
			bundle.putString("GROUP_ID",String.valueOf(0));
		} else {
			// 切换到选择联系人页面
			intent = new Intent(activity, ContactListViewActivity.class);
			bundle.putString("bundle_key_ui_address_classid", classInfo.classId);
			bundle.putString("bundle_key_ui_address_classname", classInfo.className);
		}
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 0);
		// overridePendingTransition takes the enter and exit animations for the launch just made,
		// so it must follow startActivityForResult.
		activity.overridePendingTransition(2130968589,
				2130968590);
	}
}
