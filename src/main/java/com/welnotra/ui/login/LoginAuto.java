/*
 * Runs a login with no screen of its own. The account and password come from the launching intent
 * and go to LoadingActivity under request 1, and the result decides what happens next. On success
 * the user either goes through ResetPassword under request 2, whose new password starts the
 * loading step again, or the account is saved and the guide screen or WelnotraClient opens. On
 * failure the activity finishes and, unless LoginCanback started it, opens Login again. The
 * account and password fields carry over between these rounds and change after a reset.
 */
package com.welnotra.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.welnotra.R;
import com.welnotra.base.ApplicationState;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.UserAccountData;
import com.welnotra.data.UserRole;
import com.welnotra.ui.Whatsnew_p;
import com.welnotra.ui.Whatsnew_t;
import com.welnotra.ui.wxclient.WelnotraClient;
import com.welnotra.util.MD5;
import com.welnotra.utils.AccountFile;
import com.welnotra.utils.AccountFile.AccountInfo;

import java.util.Map;

public class LoginAuto extends Activity {
	private String account = null;// 用户输入的账号
	private String password = null;// 用户输入的密码
	/**
	 * When true, a failed login only finishes this activity and leaves the next step to the
	 * LoginCanback that started it.
	 */
	private boolean startFromLoginCanback = false; // 本页面是否是从LoginCanback页面启动
	public static String START_FROM_LOGINCANBACK = "START_FROM_LOGINCANBACK"; // 本页面是否是从LoginCanback页面启动

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The keys "account" and "passwd" must match what callers send; LoginCanback sends the
		// password already passed through MD5.generateMD5, and either value is null when absent.
		account = getIntent().getStringExtra("account");
		password = getIntent().getStringExtra("passwd");
		startFromLoginCanback = getIntent().getBooleanExtra(START_FROM_LOGINCANBACK, false);

		startLoadingActivity();
	}
	private void startLoadingActivity() {
		// With no network the activity finishes with a toast and sets no result, so a caller
		// waiting on it gets a non-OK result.
		if (!WelnotraApplication.isNetworkAvailable()) {
			String err = getResources()
					.getString(R.string.network_disconnect_label);
			Toast.makeText(getApplicationContext(), err, Toast.LENGTH_SHORT)
					.show();
			finish();
		} else {
			// 设置当前应用处于登录中的状态
			WelnotraApplication.setApplicationState(ApplicationState.appLoading);
			Intent intent = new Intent(this, LoadingActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("CAN_CANCEL_KEY", false);
			bundle.putSerializable("USER", account);
			bundle.putSerializable("PASSWORD", password);
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1: {
				if (resultCode == RESULT_OK) {
					if(WelnotraApplication.isPSEUDO_PASSWORD()){
						startResetPassword("尊敬的用户您好：\n当前原始密码安全度低，为了您的账户安全，首次登录请先修改登录密码！");
					}else{
						WelcomeLoadedView();
					}
				} 
				else {	    
					 // Finishing here sets no result, so a LoginCanback caller sees a failure;
					 // only when this activity was started some other way does it open Login, with
					 // KEY_START_FROM 1 and the account only if it is non-empty.
					 finish();
	                 if(!startFromLoginCanback){
	                 	Intent intent= new Intent(this, Login.class);
	                 	intent.putExtra("KEY_START_FROM", 1);
	                 	if(account!= null&& account.length()>0){
	                 		intent.putExtra("account", account);//从上个页面中传过来的用户账号
	                 	}
		                startActivity(intent);
	                 }
				}
			}
				break;
			case 2: {
				if (resultCode == RESULT_OK) {
					// The plain new password goes through MD5.generateMD5 so it takes the same
					// form the first round used, and the account is read again from the user
					// config before the loading step runs again.
					String newPassword = data.getStringExtra("KEY_NEW_PASSWORD");
					password=MD5.generateMD5(newPassword);
					account = WelnotraApplication.getUsersConfig().userAccount;
					startLoadingActivity();
				} 
			}
				break;
		}
	}
	private void startResetPassword(String prompt){
		Intent intent = new Intent(this, ResetPassword.class);
		intent.putExtra("KEY_USER_ACCOUNT", WelnotraApplication.getUsersConfig().userAccount);
		intent.putExtra("KEY_PROMPT", prompt);
		startActivityForResult(intent, 2);
	}
	/**
     * 欢迎界面加载完成，保存账号信息并切换到引导页或主界面
     */
	public void WelcomeLoadedView() {
		// 自动保存 用户账号 头像
		AccountInfo accountInfo = new AccountInfo();
		accountInfo.userAccount = account;
		accountInfo.userPassword = password;
		accountInfo.userName = WelnotraApplication.getUsersConfig().userNick;
		accountInfo.userId = WelnotraApplication.getUsersConfig().userId;
		// An id that starts with the patriarch type code shows the first student's icon when there
		// are students, and the user's own icon when there are none; every other id uses its own
		// icon.
		if(accountInfo.userId.startsWith(UserRole.UserType.patriarch.getCode()+"")){
			if(WelnotraApplication.getUsersConfig().students != null
					&& WelnotraApplication.getUsersConfig().students.size() > 0){
				accountInfo.iconUrl = WelnotraApplication.getUsersConfig().students.get(0).userIcon;
			}else{
				accountInfo.iconUrl = WelnotraApplication.getUsersConfig().userIcon;
			}
		}else{
			accountInfo.iconUrl = WelnotraApplication.getUsersConfig().userIcon;
		}
		
		
		AccountFile.saveAccountInfo(this, accountInfo);

		Map<String, UserAccountData> accountDataMap = WelnotraApplication.mCacheData.getUserAccountManager();

		String currVersion = WelnotraApplication.getCurrentApplicationMyself().getAppVersionName();
		UserAccountData ua = accountDataMap.get(WelnotraApplication.getUsersConfig().userId);
		// The cache map is keyed by userId. No entry: the guide screen opens and a new entry
		// stores the version, guide flag 1 and userMobile. Same version: WelnotraClient opens on
		// page 1. Different version: the same screen opens and the entry gets the new version.
		if (ua == null) {//首次登陆,展示引导界面
			// 查询用户账号 是否展示过引导界面
			Intent mainIntent = null;
			if (WelnotraApplication.getUserType() == UserRole.UserType.patriarch.getCode()) {// 家长
				mainIntent = new Intent(this, Whatsnew_t.class);
			} else {// 教师
				mainIntent = new Intent(this, Whatsnew_p.class);
			}
			Bundle b = new Bundle();
			b.putInt("nType", 0);
			mainIntent.putExtras(b);
			startActivity(mainIntent);

			WelnotraApplication.setWelcomeLoaded(true);// 记录引导页面已经展示过
			UserAccountData uad = new UserAccountData();
			uad.setUserID(WelnotraApplication.getUsersConfig().userId);// 存储ID;
			uad.setUserAccount(WelnotraApplication.getUsersConfig().userMobile);// 存储用户账号
			uad.setGuidePageGone(1);
			uad.setVersions(currVersion);
			WelnotraApplication.mCacheData.addUserAccountIntoManager(uad);
		} else if (currVersion.equals(ua.getVersions())) {//非首次登陆&&版本没有改变，直接进微校主页
			Intent intent = new Intent(this, WelnotraClient.class);
			Bundle b = new Bundle();
			b.putInt("ui_mainweixiao_page_index", 1);
			intent.putExtras(b);
			startActivity(intent);
		} else { // 非首次登陆&&版本已改变，进微校主页
			Intent intent = new Intent(this, WelnotraClient.class);
			Bundle b = new Bundle();
			b.putInt("ui_mainweixiao_page_index", 1);
			intent.putExtras(b);
			startActivity(intent);
			// 更新版本信息 和引导界面已展示标记
			ua.setGuidePageGone(1);
			ua.setVersions(currVersion);
			WelnotraApplication.mCacheData.addUserAccountIntoManager(ua);
		}
		// RESULT_OK tells a caller such as LoginCanback that login finished, so it does not open
		// Login again.
		setResult(RESULT_OK);
		finish();
	}
}
