/*
 * Drives the launch splash screen. It reads optional account and password extras, moves the
 * application state from preloading to loading, starts the background service and then posts a
 * helper runnable, with a delay only for operator code "1". Helper classes built around this
 * activity reach its private state and page launchers through the static accessors. The service
 * connection calls checkUpdate before it starts login. Each open*Page method forwards the
 * credentials where present, starts the next activity and finishes this one.
 */
package com.welnotra.ui;

import com.welnotra.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mobclick.android.MobclickAgent;
import com.welnotra.base.ApplicationState;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.service.aidl.IXmppFacade;
import com.welnotra.ui.login.Login;
import com.welnotra.ui.login.Logout;
import com.welnotra.ui.wxclient.WelnotraClient;

import unnamed.AppstartAnimationListener;
import unnamed.AppstartLoginHandler;
import unnamed.AppstartLoginTask;
import unnamed.AppstartServiceBinder;
import unnamed.AppstartUpdateListener;
import unnamed.ExitDialogClickListener;

public class Appstart extends Activity {

	private ViewGroup splashView;
	private Animation splashAnimation;
	/**
	 * Only written and read by helpers through setPendingPage and getPendingPage.
	 */
	private int pendingPage;

	/**
	 * Created with the activity and handed to helpers by getServiceConnection; onDestroy passes it
	 * to unbindService.
	 */
	private Appstart$LoginServiceConnection serviceConnection = new Appstart$LoginServiceConnection(this);

	IXmppFacade xmppFacade;
	AppstartLoginTask loginTask;

	private String account = null;
	private String passwd = null;
	private boolean animated = false;

	/**
	 * Set by helpers through setBound. onDestroy unbinds only while it is true and then clears it,
	 * so a second unbind is not attempted.
	 */
	private boolean bound;

	/**
	 * The lint suppression only hides the warning; the handler keeps a reference to this activity.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new AppstartLoginHandler(this);
	private Runnable navigateRunnable = new AppstartServiceBinder(this);

	protected Context mContext;

	/**
	 * Reads the default display's metrics on each call. onCreate stores the result in the
	 * application only when the application is a WelnotraApplication.
	 */
	public int getDensityDpi() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.densityDpi;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appstart);
		WelnotraApplication.getCurrentApplicationMyself().isStart = false;

		MobclickAgent.onError(this);
		MobclickAgent.setDefaultReportPolicy(this, 1);
		MobclickAgent.updateOnlineConfig(this);

		// Either extra may be null; the login and logout pages receive only non-empty values.
		account = getIntent().getStringExtra("account");
		passwd = getIntent().getStringExtra("passwd");

		WelnotraApplication.setApplicationState(ApplicationState.appPreLoading);
		// Animation is enabled only when the operator code is exactly "1"; any other value leaves
		// splashAnimation null.
		animated = WelnotraApplication.OPERATORS_CODE.equals("1") ? true : false;
		initViews();

		if (getApplication() instanceof WelnotraApplication) {
			WelnotraApplication
					.setDensityDpi(Appstart.this.getDensityDpi());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bound) {
			unbindService(serviceConnection);
			bound = false;
		}
	}

	private void initViews() {
		splashView = (ViewGroup) findViewById(R.id.splash_main);
		// splashAnimation stays null unless animated is true, so startSplashAnimation is only
		// usable when isAnimated returns true.
		if (animated) {
			splashAnimation = AnimationUtils.loadAnimation(this,
					R.anim.appstart_splash);
			splashAnimation.setAnimationListener(new AppstartAnimationListener(
					this));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		startService(WelnotraApplication.WELNOTRA_SERVICE_INTENT);
		WelnotraApplication.setApplicationState(ApplicationState.appLoading);
		// For operator code "1" the runnable waits 2000 ms. Otherwise it is posted with no delay,
		// but it still runs after onStart returns.
		long delayMills = WelnotraApplication.OPERATORS_CODE.equals("1") ? 2000L : 0;
		new Handler().postDelayed(navigateRunnable, delayMills);
		Log.i("Appstart", "OSVersion = "
				+ WelnotraApplication.getCurrentApplicationMyself()
						.getOSVersionName());
		Log.i("Appstart", "APPVersion = "
				+ WelnotraApplication.getCurrentApplicationMyself()
						.getAppVersionName());
		Log.i("Appstart", "PhoneBrand = "
				+ WelnotraApplication.getCurrentApplicationMyself()
						.getPhoneBrandModel());
	}

	private void openLoginPage(Bundle bundle) {
		Intent intent = new Intent(this, Login.class);
		if (account != null && !"".equals(account)) {
			bundle.putString("account", account);
		}
		if (passwd != null && !"".equals(passwd)) {
			bundle.putString("passwd", passwd);
		}
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		// Finishing removes the splash from the back stack, so Back from the next page does not
		// return here.
		finish();
	}

	private void openMainPage(Bundle bundle) {
		Intent intent = new Intent(this, WelnotraClient.class);
		// The main page is always opened with index 1 under this key.
		bundle.putInt("ui_mainweixiao_page_index", 1);
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		finish();
	}

	private void showUpgradeDialog(String version) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(2130837936);
		builder.setTitle(R.string.app_about);
		builder.setMessage("用户您好，新版" + WelnotraApplication.APPNAME
				+ "已发布上线，新增更多优质功能，诚邀您立即升级体验！");
		// This is the only button, and with setCancelable(false) the dialog can be left only
		// through ExitDialogClickListener, which receives the version.
		builder.setNegativeButton("立即升级", new ExitDialogClickListener(this,
				version));
		builder.setCancelable(false);
		// Skips the dialog when the activity is finishing, because a dialog cannot attach to a
		// window that is going away.
		if (!isFinishing()) {
			builder.show();
		}
	}

	private void openLogoutPage(Bundle bundle) {
		Intent intent = new Intent(this, Logout.class);
		// KEY_MODEL goes on the intent directly, and putExtras later merges the bundle alongside
		// it. Unlike the other pages, no transition animation is overridden.
		intent.putExtra("KEY_MODEL", 2);
		if (account != null && !"".equals(account)) {
			bundle.putString("account", account);
		}
		if (passwd != null && !"".equals(passwd)) {
			bundle.putString("passwd", passwd);
		}
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	private void startSplashAnimation() {
		// Clearing first makes the animation restart from its beginning if it was already running.
		splashView.clearAnimation();
		splashView.startAnimation(splashAnimation);
	}

	final boolean checkUpdate() {
		boolean needToUpdate = false;
		String latestVersion = MobclickAgent.getConfigParams(this,
				"AndroidUpdateVersion");
		// A missing or empty parameter means no update, so false is returned and login proceeds.
		if (latestVersion != null && latestVersion.length() > 0) {
			WelnotraApplication app = WelnotraApplication
					.getCurrentApplicationMyself();
			// Dot-separated parts are compared numerically where both are digits, so "1.10"
			// sorts after "1.9"; other parts compare case-insensitively.
			if (compareVersions(app.getAppVersionName(), latestVersion) < 0) {
				needToUpdate = true;
			}
			if (needToUpdate) {
				// Automatic popup is turned off and a listener is set, so AppstartUpdateListener
				// handles the result; the update is restricted to Wi-Fi.
				MobclickAgent.setUpdateOnlyWifi(true);
				MobclickAgent.updateAutoPopup = false;
				MobclickAgent
						.setUpdateListener(new AppstartUpdateListener(this));
				MobclickAgent.update(this);
			}
		}
		// When true, onServiceConnected returns before starting login.
		return needToUpdate;
	}

	private static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		// Missing parts count as "0", so "1.0" equals "1" and "1.0.1" is greater than "1".
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i] : "0";
			String y = i < pb.length ? pb[i] : "0";
			int c;
			if (x.matches("\\d+") && y.matches("\\d+")) {
				// Leading zeros are stripped, but the lookahead keeps the last digit, so "007"
				// becomes "7" and "000" becomes "0".
				x = x.replaceFirst("^0+(?=\\d)", "");
				y = y.replaceFirst("^0+(?=\\d)", "");
				// With zeros stripped, the longer digit string is the larger number, and equal
				// lengths compare character by character. For example, "10" vs "9" gives 2 - 1 =
				// 1. No parsing is done, so long parts cannot overflow.
				c = x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
			} else {
				c = x.compareToIgnoreCase(y);
			}
			if (c != 0) {
				// Only the sign is meaningful; the magnitude is a length or character difference.
				return c;
			}
		}
		return 0;
	}

	// Accessors used by the helper classes in the unnamed package.

	public static String getAccount(Appstart appstart) {
		return appstart.account;
	}

	public static void setPendingPage(Appstart appstart, int pendingPage) {
		appstart.pendingPage = pendingPage;
	}

	/**
	 * Each launch* accessor starts the next activity and finishes this one.
	 */
	public static void launchMainPage(Appstart appstart, Bundle bundle) {
		appstart.openMainPage(bundle);
	}

	public static void setAccount(Appstart appstart, String account) {
		appstart.account = account;
	}

	public static void setBound(Appstart appstart, boolean bound) {
		appstart.bound = bound;
	}

	public static void launchLoginPage(Appstart appstart, Bundle bundle) {
		appstart.openLoginPage(bundle);
	}

	public static void setPasswd(Appstart appstart, String passwd) {
		appstart.passwd = passwd;
	}

	public static boolean isAnimated(Appstart appstart) {
		return appstart.animated;
	}

	public static void playSplashAnimation(Appstart appstart) {
		appstart.startSplashAnimation();
	}

	public static void launchLogoutPage(Appstart appstart, Bundle bundle) {
		appstart.openLogoutPage(bundle);
	}

	/**
	 * The dialog appears only if the activity is not finishing.
	 */
	public static void promptUpgrade(Appstart appstart, String version) {
		appstart.showUpgradeDialog(version);
	}

	public static boolean isBound(Appstart appstart) {
		return appstart.bound;
	}

	public static Appstart$LoginServiceConnection getServiceConnection(Appstart appstart) {
		return appstart.serviceConnection;
	}

	public static Handler getHandler(Appstart appstart) {
		return appstart.handler;
	}

	public static ViewGroup getSplashView(Appstart appstart) {
		return appstart.splashView;
	}

	public static int getPendingPage(Appstart appstart) {
		return appstart.pendingPage;
	}

}
