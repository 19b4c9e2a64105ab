/*
 * Handles taps in the fragment's app grid. It first logs an analytics event named after the tapped
 * app, then dispatches on the app's appType. Type 0 opens the app's HTML5 URL in the web
 * container, type 1 starts a native activity with optional extras, and type 3 launches an
 * installed external package or opens its download link. The tapped entry is read from the app
 * adapter for the name and from the app list for everything else, both by the same position, so
 * the two must stay in the same order.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mobclick.android.MobclickAgent;
import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.square.AppInfo;
import com.welnotra.ui.webapp.CommonHtml5ContainerActivity;
import com.welnotra.ui.wxclient.fragments.EduAssistantFragmentWo;

public class EduAssistantWoItemClickListener implements AdapterView.OnItemClickListener {
	final EduAssistantFragmentWo fragment;

	public EduAssistantWoItemClickListener(EduAssistantFragmentWo fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AppInfo aPPInfo = EduAssistantFragmentWo.getAppAdapter(
				fragment).getAppInfo(position);
		// Each known app-name literal maps to one analytics event id. The two schedule names share
		// the Curriculum id, and an unmatched name logs no event.
		if ("每周食谱".equals(aPPInfo.appName))
			MobclickAgent.onEvent(EduAssistantFragmentWo.getClient(fragment), "Recipe");
		else if ("家园联系册".equals(aPPInfo.appName))
			MobclickAgent.onEvent(EduAssistantFragmentWo.getClient(fragment), "ContactHome");
		else if ("育儿宝典".equals(aPPInfo.appName))
			MobclickAgent.onEvent(EduAssistantFragmentWo.getClient(fragment), "ChildCareIn");
		else if ("活动表".equals(aPPInfo.appName) || "课程表".equals(aPPInfo.appName))
			MobclickAgent.onEvent(EduAssistantFragmentWo.getClient(fragment), "Curriculum");
		else if ("成绩单".equals(aPPInfo.appName))
			MobclickAgent.onEvent(EduAssistantFragmentWo.getClient(fragment), "Score");
		else if ("老师介绍".equals(aPPInfo.appName))
			MobclickAgent.onEvent(EduAssistantFragmentWo.getClient(fragment), "TeacherShow");
		else if ("名校资源".equals(aPPInfo.appName))
			MobclickAgent.onEvent(EduAssistantFragmentWo.getClient(fragment), "Video");

		if (((AppInfo) (EduAssistantFragmentWo.getAppList(fragment).get(position))).appType == 0) {
			String url = ((AppInfo) (EduAssistantFragmentWo.getAppList(
					fragment).get(position))).html5_url;
			// A null or empty URL makes the tap a no-op, with no transition animation.
			if (url != null && url.length() > 0) {
				Intent intent = new Intent(EduAssistantFragmentWo.getClient(fragment),
						CommonHtml5ContainerActivity.class);
				intent.putExtra("web_app_url", url);
				fragment.startActivity(intent);
				EduAssistantFragmentWo.getClient(fragment).overridePendingTransition(
						R.anim.act_main_to_common_enter,
						R.anim.act_main_to_common_exit);
			}
		} else if (((AppInfo) (EduAssistantFragmentWo.getAppList(fragment).get(position))).appType == 1) {
			// The target activity class comes from the AppInfo entry, and its extras bundle is
			// copied in only when it is non-null.
			Intent intent = new Intent(EduAssistantFragmentWo.getClient(fragment),
					((AppInfo) (EduAssistantFragmentWo.getAppList(fragment)
							.get(position))).activity);
			if (((AppInfo) (EduAssistantFragmentWo.getAppList(fragment).get(position))).extra != null)
				intent.putExtras(((AppInfo) (EduAssistantFragmentWo.getAppList(fragment).get(position))).extra);
			// The homework app is started for a result with request code 1, and only if the
			// contacts check passes. The transition call below still runs even when nothing was
			// started.
			if ("发作业".equals(((AppInfo) EduAssistantFragmentWo.getAppList(
					fragment).get(position)).appName)) {
				if (WelnotraApplication.isContactsOk(EduAssistantFragmentWo.getClient(fragment),
						WelnotraApplication.getUsersConfig().userId))
					fragment.startActivityForResult(intent, 1);
			} else {
				fragment.startActivity(intent);
			}
			EduAssistantFragmentWo.getClient(fragment).overridePendingTransition(R.anim.act_main_to_common_enter,
					R.anim.act_main_to_common_exit);
		} else if (((AppInfo) (EduAssistantFragmentWo.getAppList(fragment).get(position))).appType == 3) {
			AppInfo appInfo = ((AppInfo) (EduAssistantFragmentWo
					.getAppList(fragment).get(position)));
			String packageName = appInfo.packageName;
			// An entry with no package name does nothing. A null activity name opens the app's
			// download URL instead; otherwise the named activity of that package is started.
			if (packageName != null && packageName.length() > 0) {
				String activityName = EduAssistantFragmentWo.findActivityName(
						fragment, packageName);
				if (activityName == null) {
					String downloadUrl = appInfo.downloadUrl;
					EduAssistantFragmentWo.openLink(fragment, downloadUrl);
				} else {
					EduAssistantFragmentWo.startApp(fragment, packageName,
							activityName);
				}
			}
		} else if (((AppInfo) (EduAssistantFragmentWo.getAppList(fragment).get(position))).appType == 2) {
		}
	}
};
