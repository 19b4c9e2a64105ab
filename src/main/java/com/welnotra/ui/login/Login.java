/*
 * Runs the sign-in screen: it reads the account and password fields, checks them, and starts
 * LoadingActivity with request code 1, passing either an MD5 hash of the typed password or the
 * stored oldPassword unchanged. When LoadingActivity succeeds, WelcomeLoadedView saves the account
 * and opens either a first-run guide page or the main client. Password retrieval and account
 * activation both run on background threads and share one anonymous XMPP connection, which is
 * opened on first use and disconnected in onDestroy. The public static methods at the end let
 * listener classes in another package read private views and call private methods.
 */
package com.welnotra.ui.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import asmack.org.jivesoftware.smack.PacketListener;
import asmack.org.jivesoftware.smack.XMPPConnection;
import asmack.org.jivesoftware.smack.XMPPException;
import asmack.org.jivesoftware.smack.filter.PacketTypeFilter;
import asmack.org.jivesoftware.smack.packet.Message;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.AccountActivationData;
import com.welnotra.data.BaseData;
import com.welnotra.data.GetPasswordData;
import com.welnotra.data.MessageBizType;
import com.welnotra.data.MessageType;
import com.welnotra.data.UserAccountData;
import com.welnotra.data.UserRole;
import com.welnotra.ui.Whatsnew_p;
import com.welnotra.ui.Whatsnew_t;
import com.welnotra.ui.activitystack.ActivityStack;
import com.welnotra.ui.async.AsyncInvokeWebServiceTask;
import com.welnotra.ui.util.UIUtil;
import com.welnotra.ui.view.KeyboardLayout;
import com.welnotra.ui.wxclient.WelnotraClient;
import com.welnotra.util.MD5;
import com.welnotra.util.UnitTransformUtil;
import com.welnotra.utils.AccountFile;
import com.welnotra.R;

import java.util.Map;

import unnamed.LoginHandler;
import unnamed.HideKeyboardOnClickListener;
import unnamed.HideKeyboardOnTapListener;
import unnamed.LoginKeyboardListener;
import unnamed.ShowHistoryClickListener;
import unnamed.ClearAccountClickListener;
import unnamed.LoginKeyboardStateListener;
import unnamed.AccountTextWatcher;
import unnamed.AccountClickListener;
import unnamed.AccountFocusListener;
import unnamed.PasswordTextWatcher;
import unnamed.ShowIconAnimationListener;
import unnamed.PasswordFocusListener;
import unnamed.LayoutRunnable;
import unnamed.ForgotPasswordConfirmListener;
import unnamed.ForgotPasswordCancelListener;
import unnamed.SlideInAnimationListener;
import unnamed.HideIconAnimationListener;
import unnamed.SlideOutAnimationListener;
import unnamed.DefaultClickListener;
import unnamed.GetPasswordClickListener;
import unnamed.ForgetPasswordClickListener;
import unnamed.ActivateClickListener;
import unnamed.ResponsePacketListener;
import unnamed.AccountListAdapter;

/**
 * <p>
 * Title: 登陆界面Activity
 * </p>
 * <p>
 * Description: 登陆界面Activity类
 * </p>
 * 
 */
public class Login extends Activity {

	/** 当前登录界面实例 */
	public static Login instance = null;

	/** 输入的用户帐号 */
	private EditText accountEdit;

	/** 输入的密码 */
	private EditText passwordEdit;

	/** 清除账号密码按钮 */
	private ImageButton clearPasswordButton;

	/** 用来取密码的按钮 */
	private TextView passwordButton;
	
	/** 激活按钮 */
	private TextView activateButton;

	/** 连接 */
	private XMPPConnection connection;

	/**
	 * Passed to AsyncInvokeWebServiceTask in requestPassword, so the result of a get-password
	 * request is delivered to LoginHandler.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new LoginHandler(this);

	/** 记住用户帐号 */
	private String account = null;

	/** 密码 */
	private String password = null;

	/** 按钮倒计时 */
	private Login$TimeCount activateTimer = null;

	/** 按钮倒计时 */
	private Login$TimeCount passwordTimer = null;

	/** 接收忘记密码及激活结果的广播接收者 */
	private Login$LoginAccountReceiver accountReceiver = new Login$LoginAccountReceiver(this);

	/** 进入登录页面的来源 */
	public final static String KEY_START_FROM = "KEY_START_FROM";
	/**
	 * These two values are the only ones the code tests, but onCreate stores -1 when the extra is
	 * missing, so startFrom can hold neither of them.
	 */
	public final static int START_FROM_NEWLOGIN = 0;
	public final static int START_FROM_LOGOUT = 1;
	/**
	 * This default holds only until onCreate replaces it with the KEY_START_FROM extra.
	 */
	private int startFrom = START_FROM_NEWLOGIN;

	/** 进入此页面之前是否有密码数据 */
	private String oldPassword = null;

	/** 键盘显示视图 */
	private KeyboardLayout keyboardLayout;

	/** 消息过滤 */
	private PacketTypeFilter messageFilter;

	/** 顶部整个内容视图 */
	private ViewGroup contentLayout;

	/** 显示下拉按钮 */
	private ImageButton toggleButton;

	/** 帐号下拉列表 */
	private ListView accountListView;

	/** 界面动画布局 */
	private ScrollView scrollView;

	/** 帐号和密码布局 */
	private ViewGroup loginPanel;

	/** 注册按钮布局 */
	private ViewGroup registerPanel;

	/** ListView适配器 */
	private AccountListAdapter accountAdapter;

	/** 下拉框是否显示中 */
	private boolean dropdownShown = false;

	/** 小圈圈图标 */
	private ImageView showIcon;

	/** 大圈圈图标 */
	private ImageView hideIcon;

	/** 小圈圈动画 */
	private Animation showIconAnimation;

	/** 大圈圈下滑动画 */
	private Animation slideInAnimation;

	/** 大圈圈图标动画 */
	private Animation hideIconAnimation;

	/** 登录页面下滑动画 */
	private Animation slideOutAnimation;

	/** 小圈圈动画的监听 */
	private Animation.AnimationListener showIconListener = new ShowIconAnimationListener(this);

	/** 大圈圈下滑动画的监听 */
	private Animation.AnimationListener slideInListener = new SlideInAnimationListener(this);

	/** 大圈圈图标动画的监听 */
	private Animation.AnimationListener hideIconListener = new HideIconAnimationListener(this);

	/** 登录页面下滑动画的监听 */
	private Animation.AnimationListener slideOutListener = new SlideOutAnimationListener(this);

	@Override
	public void onBackPressed() {
		// super finishes this screen first. The main activity is then finished too when the user
		// came here by logging out or has no configured account, which leaves nothing behind this
		// screen.
		super.onBackPressed();
		if (startFrom == START_FROM_LOGOUT || !WelnotraApplication.isAccountConfigured()) {
			ActivityStack.finishMainWelnotra();
		}
	}

	private void postLayoutTask() {
		// The Handler is created on the UI thread inside initView, so LayoutRunnable runs on that
		// thread after onCreate has returned, not during view setup.
		Handler mHandler = new Handler();
		mHandler.post(new LayoutRunnable(this));
	}

	private int dipToPx(float dip) {
		// The float pixel value is truncated by the cast, e.g. 10 dip at density 1.5 gives 15, and
		// at 1.33 gives 13.
		return (int) UnitTransformUtil.dip2px(this, dip);
	}

	private void showDropdown(boolean show) {
		// While the account list is open, the login and register panels are INVISIBLE rather than
		// GONE, so they keep their space. Closing the list sets it GONE.
		if (show) {
			toggleButton.setBackgroundResource(R.drawable.login_dropup_selector);
			accountListView.setVisibility(View.VISIBLE);
			loginPanel.setVisibility(View.INVISIBLE);
			registerPanel.setVisibility(View.INVISIBLE);
		} else {
			toggleButton.setBackgroundResource(R.drawable.login_dropdown_selector);
			accountListView.setVisibility(View.GONE);
			loginPanel.setVisibility(View.VISIBLE);
			registerPanel.setVisibility(View.VISIBLE);
		}
	}

	private void toggleDropdown() {
		// The flag and the views must change together. closeDropdown and onKeyDown also set both.
		dropdownShown = !dropdownShown;
		showDropdown(dropdownShown);
	}

	private void animateIcon(boolean show) {
		if (show) {
			// The small-icon animation starts only while the large icon is not visible, and the
			// large-icon animation only while the small one is not. clearAnimation makes any
			// running animation restart from the beginning.
			if (hideIcon.getVisibility() != View.VISIBLE) {
				showIcon.clearAnimation();
				showIcon.startAnimation(showIconAnimation);
			}
		} else {
			if (showIcon.getVisibility() != View.VISIBLE) {
				hideIcon.clearAnimation();
				hideIcon.startAnimation(hideIconAnimation);
			}
		}
	}

	private void initTimers() {
		/** 超时定时器 */
		activateTimer = new Login$TimeCount(this, 60000, 1000, activateButton,  "激活"+ WelnotraApplication.APPNAME);
		/** 超时定时器 */
		passwordTimer = new Login$TimeCount(this, 60000, 1000, passwordButton, "获取密码");

		// These listener fields are set by field initializers when the object is built, so they
		// are already non-null when onCreate reaches here.
		activateButton.setOnClickListener(activateClickListener);
		passwordButton.setOnClickListener(getPasswordClickListener);
	}

	private boolean isPseudoPassword() {
		return WelnotraApplication.isPSEUDO_PASSWORD();
	}

	/** 恢复帐号输入框 */
	private void restoreAccountState(Bundle extras) {
		// With null extras, the earlier account and password values stay as they were, which
		// matters when onNewIntent arrives without extras. A missing key in non-null extras makes
		// the field null.
		if (extras != null) {
			oldPassword = extras.getString("oldpasswd");
			account = extras.getString("account");
			password = extras.getString("passwd");
		}
		if (account != null) {
			accountEdit.setText(account);
		} else {
			accountEdit.setText("");
		}

		// A null oldPassword is the normal path. A non-null oldPassword means a stored credential
		// is reused, and the field checks in login_mainweixiao are skipped.
		if (oldPassword == null) {
			if (password != null && password.length() > 0) {
				passwordEdit.setText(password);
				clearPasswordButton.setVisibility(View.VISIBLE);
			} else {
				passwordEdit.setText("");
				clearPasswordButton.setVisibility(View.GONE);
			}

			// A pseudo password forces a reset before any login. The result comes back to
			// onActivityResult as request 2, which fills in the new password and then logs in. The
			// return skips the auto-login below.
			if (isPseudoPassword()) {
				account = WelnotraApplication.getUserAccount();
				accountEdit.setText(account);
				// 修改密码
				String prompt = "尊敬的用户您好：\n当前原始密码安全度低，为了您的账户安全，首次登录请先修改登录密码！";
				startResetPassword(prompt, account);
				return;
			}
			// Auto-login happens only when both values are non-empty. login_mainweixiao reads the
			// edit fields again, so the values travel through the text just set.
			if (account != null && account.length() > 0 && password != null && password.length() > 0) {
				login_mainweixiao(null);
			}
		} else {
			// The field shows the stored value. login_mainweixiao later sends oldPassword as it is
			// instead of hashing the field text.
			String pw = oldPassword;
			passwordEdit.setText("");
			passwordEdit.setText(oldPassword);
			oldPassword = pw;
			clearPasswordButton.setVisibility(View.VISIBLE);
		}
	}

	/** 初始化视图 */
	public void initView() {
		showIcon = (ImageView) findViewById(R.id.layout_login_show_icon);
		hideIcon = (ImageView) findViewById(R.id.layout_login_hide_icon);

		showIconAnimation = AnimationUtils.loadAnimation(this, R.anim.login_show_icon_animation);
		showIconAnimation.setAnimationListener(showIconListener);

		slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.login_slide_in_animation);
		slideInAnimation.setAnimationListener(slideInListener);

		hideIconAnimation = AnimationUtils.loadAnimation(this, R.anim.login_hide_icon_animation);
		hideIconAnimation.setAnimationListener(hideIconListener);

		slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.login_slide_out_animation);
		slideOutAnimation.setAnimationListener(slideOutListener);

		// The toucher, keyboard layout and content layout each get a click listener. Together with
		// the keyboard-state listener, these handle keyboard hiding and the history dropdown when
		// the user taps outside the fields.
		scrollView = (ScrollView) findViewById(R.id.layout_login_scroll);
		((FrameLayout) findViewById(R.id.layout_login_toucher)).setOnClickListener(new HideKeyboardOnClickListener(this));

		keyboardLayout = (KeyboardLayout) findViewById(R.id.layout_login_keyboard);
		keyboardLayout.setOnClickListener(new HideKeyboardOnTapListener(this));
		keyboardLayout.setOnkbdStateListener(new LoginKeyboardListener(this));

		contentLayout = (ViewGroup) findViewById(R.id.layout_login_content);
		contentLayout.setOnClickListener(new ShowHistoryClickListener(this));

		toggleButton = (ImageButton) findViewById(R.id.login_toggle);
		accountListView = (ListView) findViewById(R.id.login_accountlist);
		loginPanel = (ViewGroup) findViewById(R.id.login_accountpanel);
		registerPanel = (ViewGroup) findViewById(R.id.login_registerpanel);
		// Posted only after the toggle, list and panels are found, so the runnable can use them
		// when it runs later.
		postLayoutTask();

		clearPasswordButton = (ImageButton) findViewById(R.id.login_clear_password_button);
		clearPasswordButton.setOnClickListener(new ClearAccountClickListener(this));

		ViewGroup forgetpass = (ViewGroup) findViewById(R.id.login_registerpanel_forget_password);
		forgetpass.setOnClickListener(new ForgetPasswordClickListener(this));
		// With operator code "1" the forgot-password entry is hidden; its click listener is still
		// attached.
		if ("1".equals(WelnotraApplication.OPERATORS_CODE)) {
			forgetpass.setVisibility(View.GONE);
		}

		// The static instance gives other classes access to the current screen.
		instance = this;
		keyboardLayout = (KeyboardLayout) findViewById(R.id.layout_login_keyboard);
		keyboardLayout.setOnkbdStateListener(new LoginKeyboardStateListener(this));

		activateButton = (TextView) findViewById(R.id.login_button_activate);
		// The activate button starts hidden, although initTimers still attaches its click listener
		// and countdown.
		activateButton.setVisibility(View.GONE);
		
		passwordButton = (TextView) findViewById(R.id.login_button_get_password);
		accountEdit = (EditText) findViewById(R.id.login_username);
		accountEdit.addTextChangedListener(new AccountTextWatcher(this));
		accountEdit.setOnClickListener(new AccountClickListener(this));
		accountEdit.setOnFocusChangeListener(new AccountFocusListener(this));

		passwordEdit = (EditText) findViewById(R.id.login_password);
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
		passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));

		initTimers();

		// One receiver is registered for two actions. The single unregisterReceiver in onDestroy
		// removes both filters.
		registerReceiver(accountReceiver, new IntentFilter("forgetPassword"));
		registerReceiver(accountReceiver, new IntentFilter("requestOrder"));
	}

	private boolean isValidAccount(String account) {
		// Accepts 1 to 30 characters inclusive: an 11-digit number passes, while "" and a
		// 31-character string fail.
		return (account.length() >= 1 && account.length() <= 30);
	}

	/**
	 * 跳转到欢迎页
	 */
	@SuppressWarnings("deprecation")
	public void WelcomeLoadedView() {
		// Runs only after LoadingActivity returns RESULT_OK for request 1. Account info is saved
		// only for a typed password, storing its MD5 hash, so a reused oldPassword login does not
		// rewrite the saved entry.
		if (oldPassword == null) {
			// 以自定义的 AccountInfo 对象， 记录当前登录的用户信息
			AccountFile.AccountInfo activityAccount = new AccountFile.AccountInfo();
			activityAccount.userAccount = WelnotraApplication.getUsersConfig().userAccount;
			password = passwordEdit.getText().toString(); // 获取用户界面上输入的密码
			activityAccount.userPassword = MD5.generateMD5(password); // MD5 加密
			activityAccount.userName = WelnotraApplication.getUsersConfig().userNick;
			activityAccount.userId = WelnotraApplication.getUsersConfig().userId;
			// 家长帐号使用第一个学生的头像
			if (activityAccount.userId.startsWith(String.valueOf(UserRole.UserType.patriarch.getCode()))) {
				if (null != WelnotraApplication.getUsersConfig().students && WelnotraApplication.getUsersConfig().students.size() > 0) {
					activityAccount.iconUrl = WelnotraApplication.getUsersConfig().students.get(0).userIcon;
				} else {
					activityAccount.iconUrl = WelnotraApplication.getUsersConfig().userIcon;
				}
			} else {
				activityAccount.iconUrl = WelnotraApplication.getUsersConfig().userIcon;
			}
			AccountFile.saveAccountInfo(this, activityAccount);
		}

		// The per-user cache, keyed by userId, decides the route. No entry means a first login. An
		// entry with a different stored version name, or with the same one, both lead to the main
		// client on page index 1.
		Map<String, UserAccountData> mapUserAccount = WelnotraApplication.mCacheData.getUserAccountManager();
		String myversionName = WelnotraApplication.getCurrentApplicationMyself().getAppVersionName();
		UserAccountData user = mapUserAccount.get(WelnotraApplication.getUsersConfig().userId);

		if (user == null) {// 如果为空，则说明此用户第一次登陆
			Intent intent;
			// The guide page is chosen by getUserType, not by the userId prefix used above.
			if (WelnotraApplication.getUserType() == UserRole.UserType.patriarch.getCode()) {
				intent = new Intent(this, Whatsnew_t.class); // 如果第一次登陆是家长
			} else {
				intent = new Intent(this, Whatsnew_p.class);
			}
			Bundle bundle = new Bundle();
			bundle.putInt("nType", 0);
			intent.putExtras(bundle);
			startActivity(intent);
			WelnotraApplication.setWelcomeLoaded(true);

			// Records the user with the current version name, so the next login with the same
			// version skips the guide.
			UserAccountData userAccount = new UserAccountData();
			userAccount.setUserID(WelnotraApplication.getUsersConfig().userId);
			userAccount.setUserAccount(WelnotraApplication.getUsersConfig().userMobile);
			userAccount.setGuidePageGone(1);
			userAccount.setVersions(myversionName);// 更新版本信息
			WelnotraApplication.mCacheData.addUserAccountIntoManager(userAccount);

		} else {
			// After an app update, the stored version name is refreshed so this branch is taken
			// once per new version.
			if (!myversionName.equals(user.getVersions())) {
				Intent intent;
				intent = new Intent(this, WelnotraClient.class);
				Bundle bundle = new Bundle();
				bundle.putInt("ui_mainweixiao_page_index", 1);
				intent.putExtras(bundle);
				startActivity(intent);
				user.setGuidePageGone(1);
				user.setVersions(myversionName);
				WelnotraApplication.mCacheData.addUserAccountIntoManager(user);
			} else {
				Intent intent = new Intent(this, WelnotraClient.class);
				Bundle bundle = new Bundle();
				bundle.putInt("ui_mainweixiao_page_index", 1);
				intent.putExtras(bundle);
				startActivity(intent);
			}

		}
		// Finishing here removes the login screen from the back stack whichever route was taken.
		finish();
	}

	View.OnClickListener defaultClickListener = new DefaultClickListener(this);

	/**
	 * <p>
	 * Title: getPasswordClickListener
	 * </p>
	 * <p>
	 * Description: 获取密码点击事件
	 * </p>
	 */
	private View.OnClickListener getPasswordClickListener = new GetPasswordClickListener(this);

	/**
	 * Attached to activateButton in initTimers.
	 */
	View.OnClickListener activateClickListener = new ActivateClickListener(this);

	/** 后台操作结果接收包监听 */
	public PacketListener packetListener = new ResponsePacketListener(this);

	/** 请求新密码 */
	private void requestPasswordFromInput() {
		// Checks run in this order: account length, then network. The countdown starts before the
		// thread, so the button is timed even if the request later fails.
		account = accountEdit.getText().toString();
		if (!isValidAccount(account)) {
			Toast.makeText(getApplicationContext(), "您输入的帐号错误，请重新输入！", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!WelnotraApplication.isNetworkAvailable()) {
			String warning = getResources().getString(R.string.network_invalid_warning);
			Toast.makeText(getApplicationContext(), warning, Toast.LENGTH_SHORT).show();
			return;
		}

		passwordTimer.start();
		// 连接服务器是网络操作，不能在 UI 线程上进行
		new Thread() {
			public void run() {
				try {
					// The connection is shared with requestActivation. The packet listener, which
					// accepts Message packets only through messageFilter, is added once, when the
					// connection is first created.
					if (connection == null) {
						connection = openAnonymousConnection();
						connection.addPacketListener(packetListener, messageFilter);
					}
					requestPassword(connection, account);
				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(), String.format("获取密码失败！(%s)", e.getMessage()), Toast.LENGTH_SHORT).show();
							passwordButton.setText("激活" + WelnotraApplication.APPNAME);
							passwordButton.setEnabled(true);
						}
					});
				}
			}
		}.start();
	}

	private XMPPConnection openAnonymousConnection() throws XMPPException {
		// connect and loginAnonymously throw XMPPException on failure, and the caller's catch
		// handles it. On failure the connection field stays null, so the next attempt opens a new
		// one.
		XMPPConnection connection = WelnotraApplication.getAnonymousConnection();
		connection.connect();
		connection.loginAnonymously();
		return connection;
	}

	private void requestPassword(XMPPConnection connection, String account) {
		// The request is sent through AsyncInvokeWebServiceTask, which reports its result to
		// handler.
		GetPasswordData getpasswdData = new GetPasswordData(account);
		getpasswdData.setMessageType(MessageType.getPassword);
		getpasswdData.setMessageBizType(MessageBizType.getPassword);
		AsyncInvokeWebServiceTask asyncInvokeWebServiceTask = new AsyncInvokeWebServiceTask(handler);
		asyncInvokeWebServiceTask.execute(new BaseData[] { getpasswdData });
	}

	/**
	 * 激活帐号
	 * 
	 * @param connection
	 * @param account
	 * @throws XMPPException
	 */
	private void activateAccount(XMPPConnection connection, String account) throws XMPPException {
		// The message is sent over the anonymous connection with an empty sender. Replies arrive
		// as Message packets at packetListener.
		AccountActivationData accountactivationData = new AccountActivationData(account);
		accountactivationData.setMessageType(MessageType.activateAccount);
		accountactivationData.setMessageBizType(MessageBizType.activateAccount);
		accountactivationData.setSender("");
		WelnotraApplication.getCurrentApplicationMyself().getXmppMessageCenter().sendMessageToServer(connection, accountactivationData, false);
	}

	/** 用户按钮点击登录 */
	public void login_mainweixiao(View v) {

		// The network check comes first, so with no network even a valid form is rejected before
		// the fields are read.
		if (!WelnotraApplication.isNetworkAvailable()) {
			String warning = getResources().getString(R.string.network_invalid_warning);
			Toast.makeText(getApplicationContext(), warning, Toast.LENGTH_SHORT).show();
			return;
		}

		account = accountEdit.getText().toString();
		password = passwordEdit.getText().toString();
		// Field checks apply only when no stored password is reused. For example, "12345" (5
		// characters) is rejected, while a 6-character password is accepted.
		if (oldPassword == null) {
			if (!isValidAccount(account)) {
				Toast.makeText(getApplicationContext(), "您输入的帐号错误，请重新输入！", Toast.LENGTH_SHORT).show();
				return;
			}
			if ("".equals(account) || "".equals(password)) { //当账号或密码有一个为空时，弹出提示消息Dialog。
				new AlertDialog.Builder(this).setIcon(getResources().getDrawable(R.drawable.block)).setTitle("请注意").setMessage("帐号和密码不能为空！")
						.create().show();
				return;
			}
			if (password.length()<6) {
				UIUtil.showShortToast(this, "密码长度必须大于6！");
				return;
			}
		}
		Intent intent = new Intent(this, LoadingActivity.class);
		Bundle bundle = new Bundle();
		// CAN_CANCEL_KEY is set to false only for the two known start values; with startFrom -1
		// the key is left out.
		if (startFrom == START_FROM_NEWLOGIN || startFrom == START_FROM_LOGOUT) {
			bundle.putBoolean("CAN_CANCEL_KEY", false);
		}
		bundle.putSerializable("USER", account);
		if (oldPassword != null) {
			bundle.putSerializable("PASSWORD", oldPassword);
		} else {
			// Only the MD5 hash of the typed password leaves this screen; oldPassword is passed on
			// unchanged.
			bundle.putSerializable("PASSWORD", MD5.generateMD5(password));
		}
		intent.putExtras(bundle);

		// Request code 1 is matched in onActivityResult, which calls WelcomeLoadedView on
		// RESULT_OK.
		startActivityForResult(intent, 1);
	}

	/** 重置密码 */
	private void startResetPassword(String prompt, String accountnumber) {
		// Request code 2. Its result is handled in onActivityResult, which logs in with the new
		// password.
		Intent intent = new Intent(this, ResetPassword.class);
		intent.putExtra("KEY_USER_ACCOUNT", accountnumber);
		intent.putExtra("KEY_PROMPT", prompt);
		startActivityForResult(intent, 2);
	}

	/** 重置密码 */
	private void startResetPasswordFromField(String prompt) {
		Intent intent = new Intent(this, ResetPassword.class);
		// Same as startResetPassword, but the account is taken from the input field instead of a
		// parameter.
		intent.putExtra("KEY_USER_ACCOUNT", accountEdit.getText().toString());
		intent.putExtra("KEY_PROMPT", prompt);
		startActivityForResult(intent, 2);
	}

	/** 登录及修改密码返回 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK is ignored for both request codes, so the screen stays
		// as it was.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				WelcomeLoadedView();
			}
			break;

		case 2:
			if (resultCode == RESULT_OK) {
				String newPassword = data.getStringExtra("KEY_NEW_PASSWORD");
				// A null or empty new password hides the clear button. login_mainweixiao then
				// reads the field again and runs its own checks.
				passwordEdit.setText(newPassword);
				if (newPassword != null && newPassword.length() > 0) {
					clearPasswordButton.setVisibility(View.VISIBLE);
				} else {
					clearPasswordButton.setVisibility(View.GONE);
				}
				login_mainweixiao(null);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_version2);
		// With no KEY_START_FROM extra this gives -1.
		startFrom = getIntent().getIntExtra(KEY_START_FROM, -1);
		initView();
		// This may start an auto-login or the reset screen right away. messageFilter is created
		// afterwards and is read only when the connection is first opened on a background thread.
		restoreAccountState(getIntent().getExtras());

		messageFilter = new PacketTypeFilter(Message.class);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Disconnects the shared anonymous connection and sets it to null.
		unregisterReceiver(accountReceiver);
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// While the account list is open, Back only closes the list and the key is consumed;
		// otherwise the default handling applies.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && dropdownShown) {
			dropdownShown = false;
			showDropdown(false);
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/** 收到新的Intent时恢复帐号状态 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new extras can trigger an auto-login or a forced reset again, just as they do in
		// onCreate.
		restoreAccountState(intent.getExtras());
	}

	/** 弹出忘记密码提示框 */
	private void showForgotPasswordDialog() {
		// The positive and negative buttons are handled by ForgotPasswordConfirmListener and
		// ForgotPasswordCancelListener.
		new AlertDialog.Builder(Login.this).setTitle(WelnotraApplication.APPNAME + "提醒").setMessage("忘记密码？").setIcon(R.drawable.ucenter_promt_small)
				.setPositiveButton("确定", new ForgotPasswordConfirmListener(this)).setNegativeButton("取消", new ForgotPasswordCancelListener(this)).create().show();
	}

	// 供 unnamed 中的监听类访问本页面的成员
	public static ScrollView getScrollView(Login login) {
		return login.scrollView;
	}

	public static EditText getAccountEdit(Login login) {
		return login.accountEdit;
	}

	public static EditText getPasswordEdit(Login login) {
		return login.passwordEdit;
	}

	public static ImageButton getClearPasswordButton(Login login) {
		return login.clearPasswordButton;
	}

	public static AccountListAdapter getAccountAdapter(Login login) {
		// This stays null until setupAccountList has run.
		return login.accountAdapter;
	}

	public static ImageView getShowIcon(Login login) {
		return login.showIcon;
	}

	public static ImageView getHideIcon(Login login) {
		return login.hideIcon;
	}

	public static Animation getSlideInAnimation(Login login) {
		return login.slideInAnimation;
	}

	public static Animation getSlideOutAnimation(Login login) {
		return login.slideOutAnimation;
	}

	public static void animateIcon(Login login, boolean show) {
		login.animateIcon(show);
	}

	public static int dipToPx(Login login, float dip) {
		return login.dipToPx(dip);
	}

	public static void toggleDropdown(Login login) {
		login.toggleDropdown();
	}

	/** 收起帐号下拉列表 */
	public static void closeDropdown(Login login) {
		// Sets the flag and the views together, the same way onKeyDown does.
		login.dropdownShown = false;
		login.showDropdown(false);
	}

	/** 用保存过的帐号建立下拉列表 */
	public static void setupAccountList(Login login) {
		// The list is rebuilt from the accounts saved by AccountFile, which WelcomeLoadedView
		// writes after each successful login that uses a typed password.
		login.accountAdapter = new AccountListAdapter(login, AccountFile.getAccountList(login, null));
		login.accountListView.setAdapter(login.accountAdapter);
	}

	public static void requestPasswordFromInput(Login login) {
		login.requestPasswordFromInput();
	}

	/** 激活输入框中的帐号 */
	public static void requestActivation(Login login) {
		// Unlike requestPasswordFromInput, this sends the field text without the length or network
		// checks, and starts the countdown before the thread.
		login.account = login.accountEdit.getText().toString();
		login.activateTimer.start();
		// 连接服务器是网络操作，不能在 UI 线程上进行
		new Thread() {
			public void run() {
				try {
					// This uses the same lazily opened connection as the password request, so the
					// packet listener is added only once between the two paths.
					if (login.connection == null) {
						login.connection = login.openAnonymousConnection();
						login.connection.addPacketListener(login.packetListener, login.messageFilter);
					}
					login.activateAccount(login.connection, login.account);
				} catch (final Exception e) {
					// On failure only a Toast is shown, on the UI thread.
					login.runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(login.getApplicationContext(), String.format("激活失败！(%s)", e.getMessage()), Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}.start();
	}

	public static void startResetPasswordFromField(Login login, String prompt) {
		login.startResetPasswordFromField(prompt);
	}

	public static void showForgotPasswordDialog(Login login) {
		login.showForgotPasswordDialog();
	}
}
