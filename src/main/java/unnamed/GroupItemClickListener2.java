/*
 * Handles a tap on a group row: marks it as the adapter's selected row, then opens either a nested
 * group list or a member list for that entry, passing the group name and the page's contact filter
 * map as extras.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.welnotra.R;
import com.welnotra.datainfo.teachgroup.GroupContact;
import com.welnotra.ui.homepage.OfficeInfoGroup;

/**
 * 功能实现：进行条目的点击事件
 */
public class GroupItemClickListener2 implements AdapterView.OnItemClickListener {
	/**
	 * 教育团体、教师成员列表
	 * @param officeInfoGroup 页面
	 */
	public GroupItemClickListener2(final OfficeInfoGroup officeInfoGroup) {
		this.officeInfoGroup = officeInfoGroup;
	}

	/**
	 * 对页面进行相应的跳转
	 * @param parent 监听元素
	 * @param view 视图
	 * @param position 位置
	 * @param id 位置id
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		OfficeInfoGroup.getGroupAdapter(officeInfoGroup).setSelectedPosition(position);
		OfficeInfoGroup.getGroupAdapter(officeInfoGroup).notifyDataSetInvalidated();
		GroupContact groupContact = OfficeInfoGroup.getGroupAdapter(officeInfoGroup).getContact(position);
		Bundle bundle = new Bundle();
		bundle.putString("KEY_TEACHER_GROUP_NAME", groupContact.text);
		bundle.putSerializable("KEY_CONTACTS_FILTER_MAP_DATA", officeInfoGroup.contactsFilterData);
		Intent intent;
		// Id -1 and leaf groups both open the member list with the group's users; any other group
		// opens another group list with its children.
		if (groupContact.groupId == -1) {
			intent = officeInfoGroup.getGroupMemberIntent();
			officeInfoGroup.setAppParams(groupContact.groupUsers);
		}else {
			if (!groupContact.leaf){
				intent = officeInfoGroup.getGroupIntent();
				officeInfoGroup.setAppParams(groupContact.children);
			}
			else
			{
				intent = officeInfoGroup.getGroupMemberIntent();
				officeInfoGroup.setAppParams(groupContact.groupUsers);
			}
			
 
		}
		
		intent.putExtras(bundle);
		officeInfoGroup.startActivity(intent);
		// The animation is set right after startActivity, where Android expects it.
		officeInfoGroup.overridePendingTransition(R.anim.home_main_activity_child_enter, R.anim.home_main_activity_child_exit);

	}

	/**
	 * 缓存页面
	 */
	final OfficeInfoGroup officeInfoGroup;
}
