/*
 * Fills lists supplied by the caller with app-square entries, with one static method per audience:
 * third-party apps, grade-school parents and teachers, and nursery parents and teachers. Each
 * entry is a fresh AppInfo whose appType decides which fields are set: an HTML5 URL under
 * DEFAULT_WEBAPP_URL, a local activity class with an optional Bundle, or a package name with a
 * download link. The methods only append and never clear, so calling one twice duplicates its
 * entries, and entries appear in the list in the order added.
 */
package com.welnotra.ui.square;

import android.os.Bundle;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.ClassListCheckView;
import com.welnotra.ui.pushinformation.ParentingknowledgeMain;

import java.util.ArrayList;
import java.util.HashMap;

public class AppData {

	/**
	 * Adds three APP_TYPE_THIRD entries, each with a package name and a download link, then one
	 * HTML5 entry. The list must be non-null.
	 */
	public static void loadGames(ArrayList<AppInfo> gameAppList) {
		AppInfo app = null;

		app = new AppInfo();
        app.appName = "平安校园";
        app.icon_resid = R.drawable.school_safe;
        app.packageName = "cn.huaxunchina.cloud";
        app.appType = AppInfo.APP_TYPE_THIRD;
        app.downloadUrl = "http://gd.40012349.com:8081/onload/client_versions/paxy.apk";
        gameAppList.add(app);

        app = new AppInfo();
        app.appName = "关爱通";
        app.icon_resid = R.drawable.ic_clbs;
        app.packageName = "com.gaodetour";
        app.appType = AppInfo.APP_TYPE_THIRD;
        app.downloadUrl = "http://abt.clbs.cn/abt/upload/client/ly.apk";
        gameAppList.add(app);

        app = new AppInfo();
        app.appName = "数字校园";
        app.icon_resid = R.drawable.digital_school;
        app.packageName = "com.nvm.rock.safepus.activity";
        app.appType = AppInfo.APP_TYPE_THIRD;
        app.downloadUrl = "http://w.n-se.cn/gdsafeplus/d_files/szxy.apk";
        gameAppList.add(app);

        app = new AppInfo();
		app.appName = "教务管理";
		app.icon_resid = R.drawable.jwgl;
		app.appType = AppInfo.APP_TYPE_HTML5;
		// HTML5 entries leave packageName and downloadUrl null and rely only on html5_url.
		app.html5_url = WelnotraApplication.DEFAULT_WEBAPP_URL
				+ "/mobile/common/senate";
		gameAppList.add(app);
	}

	/**
	 * The ids are concatenated into the query strings as given, so a null becomes the text null in
	 * the URL. The school id always comes from the users config.
	 */
	public static void loadGradeschoolPatriarch(String classid, String studentId,
			ArrayList<AppInfo> patriarch) {
		AppInfo app = null;

		app = new AppInfo();
		app.appName = "课程表";
		app.icon_resid = R.drawable.kecb;
		app.appType = AppInfo.APP_TYPE_HTML5;
		// With studentId 42 and school id 7, the URL ends in
		// /mobile/curriculum/show?userId=42&schoolId=7.
		app.html5_url = WelnotraApplication.DEFAULT_WEBAPP_URL
		        + "/mobile/curriculum/show?userId=" + studentId + "&schoolId="
		        + WelnotraApplication.getUsersConfig().getSchoolId();
		patriarch.add(app);

		app = new AppInfo();
		app.appName = "成绩单";
		app.icon_resid = R.drawable.cjd;
		app.appType = AppInfo.APP_TYPE_HTML5;
		app.html5_url = WelnotraApplication.DEFAULT_WEBAPP_URL 
				+ "/mobile/score/list?classId="+ classid +"&studentId="+studentId;
		patriarch.add(app);

		app = new AppInfo();
		app.appName = "老师介绍";
		app.icon_resid = R.drawable.laoshjs;
		app.appType = AppInfo.APP_TYPE_HTML5;
		app.html5_url = WelnotraApplication.DEFAULT_WEBAPP_URL 
				+ "/mobile/teacher/show?classId=" + classid  + "&schoolId=" + WelnotraApplication.getUsersConfig().getSchoolId();
		patriarch.add(app);

		// Operator code "2" gets no resource entry. Code "1" gets the first name, and any other
		// code, null included, gets the second; both open the same listvideo page.
		if (!"2".equals(WelnotraApplication.OPERATORS_CODE)) {
			app = new AppInfo();

			if ("1".equals(WelnotraApplication.OPERATORS_CODE)) {
				app.appName = "长郡学习包";
			} else {
				app.appName = "名校资源";
			}
			app.icon_resid = R.drawable.mingxzy;
			app.appType = AppInfo.APP_TYPE_HTML5;
			app.html5_url = WelnotraApplication.DEFAULT_WEBAPP_URL 
					+ "/mobile/teacher/listvideo";
			patriarch.add(app);
		}
	}

	/**
	 * Entries depend on the keys of the school role map. Any of "7", "8" or "5" adds the homework,
	 * timetable and quick entries. The resource entry depends only on the operator code, so the
	 * list can end up with one entry or none. The role map must be non-null because containsKey is
	 * called on it directly.
	 */
	public static void loadGradeschoolTeacher(String userid, ArrayList<AppInfo> teacher) {
		AppInfo app = null;
		HashMap<String, Integer> role = WelnotraApplication.getUsersConfig().getSchoolRoleMap();

		if (role.containsKey("7") 
				|| role.containsKey("8")
				|| role.containsKey("5")) {

	        app = new AppInfo();
	        app.appName = "发作业";
	        app.icon_resid = 2130837703;
	        app.appType = AppInfo.APP_TYPE_LOCAL;
	        // This local entry carries an activity class and a Bundle whose class list starts as
	        // an empty ArrayList, which is serializable.
	        app.activity = ClassListCheckView.class;
	        app.extra = new Bundle();
	        app.extra.putSerializable("bundle_key_class_list_data", new ArrayList<>());
	        teacher.add(app);

			app = new AppInfo();
			app.appName = "课程表";
			app.icon_resid = R.drawable.kecb;
			app.appType = AppInfo.APP_TYPE_HTML5;
			// The teacher's timetable is keyed by the teacher's own user id, whereas the parent
			// lists pass the student id.
			app.html5_url = WelnotraApplication.DEFAULT_WEBAPP_URL 
			        + "/mobile/curriculum/show?userId=" + userid + "&schoolId=" 
			        + WelnotraApplication.getUsersConfig().getSchoolId();
			teacher.add(app);

			app = new AppInfo();
			app.appName = "快速考勤/点评";
			app.icon_resid = R.drawable.quickz;
			app.appType = AppInfo.APP_TYPE_HTML5;
			app.html5_url = WelnotraApplication.DEFAULT_WEBAPP_URL 
					+ "/mobile/comment?teacherId=" + userid + "&schoolId=" + WelnotraApplication.getUsersConfig().getSchoolId();
			teacher.add(app);
		} 

		if (!"2".equals(WelnotraApplication.OPERATORS_CODE)) {
			app = new AppInfo();
			if ("1".equals(WelnotraApplication.OPERATORS_CODE)) {
				app.appName = "长郡学习包";
			} else {
				app.appName = "名校资源";
			}
			app.icon_resid = R.drawable.mingxzy;
			app.appType = AppInfo.APP_TYPE_HTML5;
			app.html5_url = WelnotraApplication.DEFAULT_WEBAPP_URL 
					+ "/mobile/teacher/listvideo";
			teacher.add(app);
		}
	}

	/**
	 * schoolId is used only for the recipe page. The teacher and timetable pages read the school
	 * id from the users config, so the two can differ if the caller passes another value.
	 */
	public static void loadNurseryPatriarch(String schoolId, String classid, String parentId,
			String studentId, ArrayList<AppInfo> patriarch) {

		AppInfo app = null;

		app = new AppInfo();
		app.appName = "每周食谱";
		app.icon_resid = R.drawable.jiatl;
		app.appType = AppInfo.APP_TYPE_HTML5;
		app.html5_url = WelnotraApplication.DEFAULT_WEBAPP_URL 
				+ "/mobile/recipe/list?schoolId=" + schoolId + "&userId=" + WelnotraApplication.getUsersConfig().userId;
		patriarch.add(app);

		app = new AppInfo();
		app.appName = "家园联系册";
		app.icon_resid = R.drawable.jiayl;
		app.appType = AppInfo.APP_TYPE_HTML5;
		// The parent page is homeshow keyed by parent and student, unlike the teacher-side list
		// keyed by teacher and school.
		app.html5_url = WelnotraApplication.DEFAULT_WEBAPP_URL 
				+ "/mobile/home/homeshow?parentId=" + parentId
				+ "&studentId=" + studentId;
		patriarch.add(app);

		app = new AppInfo();
		app.appName = "老师介绍";
		app.icon_resid = R.drawable.laoshjs;
		app.appType = AppInfo.APP_TYPE_HTML5;
		app.html5_url = WelnotraApplication.DEFAULT_WEBAPP_URL 
				+ "/mobile/teacher/show?classId=" + classid + "&schoolId=" + WelnotraApplication.getUsersConfig().getSchoolId();
		patriarch.add(app);

		app = new AppInfo();
		app.appName = "课程表";
		app.icon_resid = R.drawable.kecb;
		app.appType = AppInfo.APP_TYPE_HTML5;
		app.html5_url = WelnotraApplication.DEFAULT_WEBAPP_URL 
		        + "/mobile/curriculum/show?userId=" + studentId + "&schoolId=" 
		        + WelnotraApplication.getUsersConfig().getSchoolId();
		patriarch.add(app);

		app = new AppInfo();
		app.appName = "育儿宝典";
		app.icon_resid = R.drawable.yuerbd;
		// The only local entry here sets no Bundle, so extra stays null.
		app.appType = AppInfo.APP_TYPE_LOCAL;
		app.activity = ParentingknowledgeMain.class;
		patriarch.add(app);
	}

	/**
	 * The recipe entry is always added first, so a teacher with neither role key still gets
	 * exactly one entry.
	 */
	public static void loadNurseryTeacher(String schoolId, String userid, ArrayList<AppInfo> teacher) {
		AppInfo app = null;

		app = new AppInfo();
		app.appName = "每周食谱";
		app.icon_resid = R.drawable.jiatl;
		app.appType = AppInfo.APP_TYPE_HTML5;
		app.html5_url = WelnotraApplication.DEFAULT_WEBAPP_URL 
				+ "/mobile/recipe/list?schoolId=" +  schoolId + "&userId=" + WelnotraApplication.getUsersConfig().userId;
		teacher.add(app);

		HashMap<String, Integer> role = WelnotraApplication.getUsersConfig().getSchoolRoleMap();

		// class apps only for the school roles "7" and "8"
		if (role.containsKey("7")
				|| role.containsKey("8")) {

			app = new AppInfo();
			app.appName = "家园联系册";
			app.icon_resid = R.drawable.jiayl;
			app.appType = AppInfo.APP_TYPE_HTML5;
			app.html5_url = WelnotraApplication.DEFAULT_WEBAPP_URL 
					+ "/mobile/home/list?teacherId=" + userid
					+ "&schoolId=" + WelnotraApplication.getUsersConfig().getSchoolId();
			teacher.add(app);

			app = new AppInfo();
			app.appName = "课程表";
			app.icon_resid = R.drawable.kecb;
			app.appType = AppInfo.APP_TYPE_HTML5;
			app.html5_url = WelnotraApplication.DEFAULT_WEBAPP_URL 
			        + "/mobile/curriculum/show?userId=" + userid + "&schoolId=" 
			        + WelnotraApplication.getUsersConfig().getSchoolId();
			teacher.add(app);
		}
	}

}
