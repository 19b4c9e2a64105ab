/*
 * Shows the education assistant as a grid of app entries that AppData fills according to school
 * type and user type, with games always appended last. onViewCreated first sets up the grid and
 * its item-click listener, then loadApps rebuilds appList and binds a new AppInfoAdapter. The
 * static accessors let helper classes reload the list, look up a package's main activity, launch
 * an app by package and class, open a URL and read the shared state. One SceneSwitchReceiver is
 * registered for two actions in onCreate and unregistered in onDestroy. onActivityResult forwards
 * a chosen class list to EditHomework for request code 1.
 */
package com.welnotra.ui.wxclient.fragments;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.SchoolType;
import com.welnotra.data.UserRole;
import com.welnotra.datainfo.Student;
import com.welnotra.db.DBModel;
import com.welnotra.ui.EditHomework;
import com.welnotra.ui.square.AppData;
import com.welnotra.ui.square.AppInfo;
import com.welnotra.ui.wxclient.WelnotraClient;

import java.util.ArrayList;
import java.util.List;

import unnamed.EduAssistantWoHandler;
import unnamed.EduAssistantWoItemClickListener;
import unnamed.AppInfoAdapter;
import unnamed.SceneSwitchReceiver;

public class EduAssistantFragmentWo extends Fragment {

	private GridView appGrid;

	private ArrayList<AppInfo> appList = new ArrayList<AppInfo>();

	private WelnotraClient client;

	private AppInfoAdapter appAdapter;

	/**
	 * This flag gates message 0 when the school type is unknown; it is private and changes only
	 * through setLoadFinished.
	 */
	private boolean loadFinished = false;
	
	private SceneSwitchReceiver refreshReceiver;

	private Handler messageHandler = new EduAssistantWoHandler(this);

	// Accessors used by the helper classes of this fragment
	public static String findActivityName(EduAssistantFragmentWo fragment, String packageName) {
		return fragment.getActivityName(packageName);
	}

	public static void reloadApps(EduAssistantFragmentWo fragment) {
		fragment.loadApps();
	}

	public static void startApp(EduAssistantFragmentWo fragment, String pkg, String cls) {
		fragment.launchApp(pkg, cls);
	}

	public static void setLoadFinished(EduAssistantFragmentWo fragment, boolean finished) {
		fragment.loadFinished = finished;
	}

	public static Handler getHandler(EduAssistantFragmentWo fragment) {
		return fragment.messageHandler;
	}

	public static void openLink(EduAssistantFragmentWo fragment, String url) {
		fragment.openUrl(url);
	}

	public static AppInfoAdapter getAppAdapter(EduAssistantFragmentWo fragment) {
		return fragment.appAdapter;
	}

	public static WelnotraClient getClient(EduAssistantFragmentWo fragment) {
		return fragment.client;
	}

	public static ArrayList getAppList(EduAssistantFragmentWo fragment) {
		return fragment.appList;
	}

	private String getActivityName(String packageName) {
		// ACTION_MAIN with no category matches many activities. The first one whose package equals
		// packageName is returned, or null if that package has none.
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		PackageManager pm = client.getPackageManager();

		List<ResolveInfo> list = pm.queryIntentActivities(mainIntent,
				PackageManager.GET_ACTIVITIES);

		String activityName = null;

		for (ResolveInfo info : list) {
			ActivityInfo ai = info.activityInfo;
			ApplicationInfo app = ai.applicationInfo;
			if (app.packageName.equals(packageName)) {
				activityName = ai.name;
				break;
			}
		}

		return activityName;

	}

	private void loadApps() {
		
		// Cleared first so that reloads through reloadApps do not duplicate entries.
		appList.clear();

		int schoolType = WelnotraApplication
				.getSchoolType(WelnotraApplication.getUsersConfig().getSchoolId());
		
		// A -1 school type ends loading with an empty list and no new adapter, and message 0 is
		// sent only while loadFinished is false.
		if (schoolType == -1) {
			if (!loadFinished) {
				messageHandler.sendEmptyMessage(0);
			}
			return;
		}

		if (SchoolType.valueOf(schoolType) == SchoolType.nursery) {

			if (WelnotraApplication.getUsersConfig().userType == UserRole.UserType.patriarch
					.getCode()) {
				// Students are read from the database by the parent's user id. Only the first
				// student whose id equals the target id feeds AppData; if none match, only games
				// end up in the list.
				List<Student> studentList = DBModel
						.loadStudentsFromDB(WelnotraApplication.getUsersConfig().userId);

				if (studentList != null && studentList.size() > 0) {
					for (Student student : studentList) {
						if (student.userId.equals(WelnotraApplication
								.getTargetId())) {
							String classId = student.classId;
							String id = WelnotraApplication.getUsersConfig().userId;
							String studentId = student.userId;

							AppData.loadNurseryPatriarch(student.schoolId,
									classId, id, studentId, appList);

							break;
						}
					}

				}
			} else {

				String teacherId = WelnotraApplication.getUsersConfig().userId;
				// For teachers the target id is passed as the first argument and the teacher's own
				// user id as the second.
				AppData.loadNurseryTeacher(WelnotraApplication.getTargetId(),
						teacherId, appList);

			}
		} else {
			if (WelnotraApplication.getUsersConfig().userType == UserRole.UserType.patriarch
					.getCode()) {
				List<Student> studentList = DBModel
						.loadStudentsFromDB(WelnotraApplication.getUsersConfig().userId);

				if (studentList != null && studentList.size() > 0) {
					for (Student student : studentList) {
						if (student.userId.equals(WelnotraApplication
								.getTargetId())) {
							String classId = student.classId;

							AppData.loadGradeschoolPatriarch(classId,
									student.userId, appList);

							break;
						}
					}

				}

			} else {
				// The gradeschool teacher loader gets only the user id, unlike the nursery teacher
				// loader, which also gets the target id.
				AppData.loadGradeschoolTeacher(
						WelnotraApplication.getUsersConfig().userId, appList);
			}
		}

		// Games are appended for every user once the school type is known, after any role-specific
		// entries.
		AppData.loadGames(appList);

		// A new adapter is bound on each successful load, so getAppAdapter returns the one built
		// most recently.
		appAdapter = new AppInfoAdapter(this, client, appList);

		appGrid.setAdapter(appAdapter);

		
	}

	private void initGrid(View view) {

		appGrid = (GridView) view
				.findViewById(R.id.square_main_body_layout_gridview);
		// A transparent selector removes the default highlight drawn on pressed grid items.
		appGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		appGrid.setOnItemClickListener(new EduAssistantWoItemClickListener(
				this));
	}

	private void openUrl(String url) {

		// A null or empty URL is ignored; if no activity handles the parsed URI, startActivity
		// throws ActivityNotFoundException.
		if (url != null && url.length() > 0) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setData(uri);
			startActivity(intent);
		}
	}

	private void launchApp(String pkg, String cls) {

		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setPackage(pkg);
		// The explicit component targets one exact activity, and startActivity throws
		// ActivityNotFoundException if it is not installed.
		intent.setComponent(new ComponentName(pkg, cls));
		startActivity(intent);
	}

	private void updateTitle(boolean hidden) {
		if (!hidden) {
			client.setTitleText("教育助手");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch (requestCode) {
		case 1:
			// Only a successful result is handled. A non-empty class list is passed on unchanged
			// to EditHomework; an empty or missing list shows a toast instead.
			if (resultCode == Activity.RESULT_OK) {
				
				ArrayList<Object> classList = (ArrayList<Object>) data.getExtras().getSerializable("bundle_key_ui_homework_class_list");
				
				if (classList != null && classList.size() > 0) {
					Intent i = new Intent(client, EditHomework.class);

					Bundle bundle = new Bundle();
					bundle.putSerializable("bundle_key_ui_homework_class_list", classList);
					
					i.putExtras(bundle);

					startActivity(i);
					// This slides the new screen in from the right while the current one leaves to
					// the left.
					client.overridePendingTransition(
							R.anim.in_from_right,
							R.anim.out_to_left);
					
				} else {
					Toast.makeText(client, "没有选择发送人！", Toast.LENGTH_LONG).show();
				}

			}
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity activity) {
		this.client = (WelnotraClient) activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// One receiver is registered under two filters. The single unregisterReceiver call in
		// onDestroy removes both registrations, and client is set in onAttach before this runs.
		refreshReceiver = new SceneSwitchReceiver(this, null);
		client.registerReceiver(refreshReceiver, new IntentFilter("RefreshAssistant"));
		
		IntentFilter filter = new IntentFilter("on_user_scenes_switch");
		client.registerReceiver(refreshReceiver, filter);
		
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.assistant_fragments
				, null);
		
		return (ViewGroup) view;
	}
	
	@Override
	public void onDestroy() {
		client.unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		updateTitle(hidden);
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		initGrid(view);
		// The order matters: loadApps calls setAdapter on appGrid, which initGrid must assign
		// first.
		loadApps();
		super.onViewCreated(view, savedInstanceState);
	}

}
