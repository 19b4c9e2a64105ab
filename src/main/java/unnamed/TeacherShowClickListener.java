/*
 * Opens the teacher introduction page for the class of the currently targeted child. The class is
 * found by scanning the user's students from the database, and the school id is added from the
 * users config.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.mobclick.android.MobclickAgent;
import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.datainfo.Student;
import com.welnotra.db.DBModel;
import com.welnotra.ui.webapp.CommonHtml5ContainerActivity;
import com.welnotra.ui.wxclient.fragments.EduAssistantFragment;

import java.util.List;

public class TeacherShowClickListener implements View.OnClickListener {
	final EduAssistantFragment fragment;

	public TeacherShowClickListener(EduAssistantFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		MobclickAgent.onEvent(EduAssistantFragment.getClient(fragment), "TeacherShow");
		String classId = null;
		// 遍历student列表，找到对应的孩子classId
		List<Student> students = DBModel.loadStudentsFromDB(WelnotraApplication
				.getUsersConfig().userId);
		if (students != null && students.size() > 0) {
			// The first student whose userId equals the target id supplies the class. If none
			// matches, classId stays null and only the analytics event is logged.
			for (Student student : students) {
				// 如果找到了id
				if (student.userId.equals(WelnotraApplication.getTargetId())) {
					// 设置班级ID
					classId = student.classId;
					break;
				}
			}
		}
		if (classId != null) {
			// For example, class c1 in school 7 gives DEFAULT_WEBAPP_URL +
			// /mobile/teacher/show?classId=c1&schoolId=7.
			String webAppUrl = WelnotraApplication.DEFAULT_WEBAPP_URL
					+ "/mobile/teacher/show?classId=" + classId + "&schoolId="
					+ WelnotraApplication.getUsersConfig().getSchoolId();
			Intent intent = new Intent(EduAssistantFragment.getClient(fragment),
					CommonHtml5ContainerActivity.class);
			intent.putExtra("web_app_url", webAppUrl);
			fragment.startActivity(intent);
			EduAssistantFragment.getClient(fragment).overridePendingTransition(R.anim.act_main_to_common_enter, R.anim.act_main_to_common_exit);
		}
	}
}
