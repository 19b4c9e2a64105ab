/*
 * Opens the score list web page for the currently targeted child. It loads the user's students
 * from the database, finds the one whose id matches the target id, and builds the URL from that
 * student's class id and user id.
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

public class ScoreClickListener implements View.OnClickListener {
	final EduAssistantFragment fragment;

	public ScoreClickListener(EduAssistantFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		MobclickAgent.onEvent(EduAssistantFragment.getClient(fragment), "Score");
		String className = null;
		String studentId = null;
		// 遍历student列表，找到对应的孩子id
		List<Student> students = DBModel.loadStudentsFromDB(WelnotraApplication
				.getUsersConfig().userId);
		if (students != null && students.size() > 0) {
			// The loop stops at the first match. If nothing matches, or the list is null or empty,
			// both values stay null and nothing opens after the analytics event.
			for (Student student : students) {
				// 如果找到了id
				if (student.userId.equals(WelnotraApplication.getTargetId())) {
					// 设置班级ID
					className = student.classId;
					studentId = student.userId;
					break;
				}
			}
		}
		// For example, class c1 and student s9 give DEFAULT_WEBAPP_URL +
		// /mobile/score/list?classId=c1&studentId=s9.
		if (className != null && studentId != null) {
			String webAppUrl = WelnotraApplication.DEFAULT_WEBAPP_URL
					+ "/mobile/score/list?classId=" + className + "&studentId="
					+ studentId;
			Intent intent = new Intent(EduAssistantFragment.getClient(fragment),
					CommonHtml5ContainerActivity.class);
			intent.putExtra("web_app_url", webAppUrl);
			fragment.startActivity(intent);
			EduAssistantFragment.getClient(fragment).overridePendingTransition(
					R.anim.act_main_to_common_enter,
					R.anim.act_main_to_common_exit);
		}
	}
}
