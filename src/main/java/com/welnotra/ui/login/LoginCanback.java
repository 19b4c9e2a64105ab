/*
 * Account-switch login screen. login_mainweixiao checks the typed account and password and, if the
 * network is up, first runs Logout under request 0. When Logout returns OK, LoginAuto starts under
 * request 1 with the typed account, the MD5.generateMD5 form of the typed password and the
 * START_FROM_LOGINCANBACK flag. If LoginAuto fails, Login opens with the credentials saved in
 * onCreate. A broadcast receiver registered in initView shows the results of forget-password and
 * activation requests, and onDestroy unregisters it.
 */
package com.welnotra.ui.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import asmack.org.jivesoftware.smack.PacketListener;
import asmack.org.jivesoftware.smack.XMPPConnection;
import asmack.org.jivesoftware.smack.filter.PacketFilter;
import asmack.org.jivesoftware.smack.filter.PacketTypeFilter;
import asmack.org.jivesoftware.smack.packet.Message;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.ui.util.UIUtil;
import com.welnotra.ui.view.KeyboardLayout;
import com.welnotra.util.MD5;
import com.welnotra.util.UnitTransformUtil;

import unnamed.LoginPacketListener;
import unnamed.OnKeyboardState;

/**
 * 切换帐户的登录界面
 */
public class LoginCanback extends Activity {
	// 结束本页面后，切换到哪一页面
	public static final String KEY_START_FROM = "KEY_START_FROM"; // 本页面是从哪个页面结束的
	public static final int START_FROM_NEWLOGIN = 0; // 新登录
	public static final int START_FROM_LOGOUT = 1; // 登出
	private XMPPConnection connection;
	private EditText accountInput;// 用户输入的账号控件
	private EditText passwordInput;// 用户输入的密码控件
	private String account = null;// 用户输入的账号
	private String password = null;// 用户输入的密码
	
	/**
	 * Set in initView to the most recently created instance; it is never cleared here.
	 */
	public static LoginCanback instance = null;
	/**
	 * Read from the user config in onCreate, before the switch, so a failed switch can send Login
	 * back to the earlier account.
	 */
	private String savedAccount;
	private String savedPassword;
	private LoginAccountReceiver accountReceiver = new LoginAccountReceiver(this);

	public class TimeCount extends CountDownTimer {
		private TextView textView;
		private String text;

		public TimeCount(long millisInFuture, long countDownInterval,
				TextView textView, String text) {
			super(millisInFuture, countDownInterval);
			this.textView = textView;
			this.text = text;
		}

		@Override
		public void onFinish() {
			textView.setText(text);
			textView.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			textView.setEnabled(false);
			// Seconds are cut down to whole numbers: with 59400 ms left the view reads text +
			// "(59秒)". It stays disabled until onFinish puts back the plain text and enables it.
			textView.setText(text + "(" + millisUntilFinished / 1000 + "秒)");
		}
	};

	private ScrollView scrollView;
	private int dipToPx(float dip){
		return (int)UnitTransformUtil.dip2px(this,dip);
    }

	// 供外部监听类访问本页面的成员
	public static int convertDipToPx(LoginCanback canback, float dip) {
		// These static wrappers let classes that hold a LoginCanback reach the private dipToPx and
		// scrollView.
		return canback.dipToPx(dip);
	}

	public static ScrollView getScrollView(LoginCanback canback) {
		return canback.scrollView;
	}

    /* Activity 创建时调用此方法 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_canback);
		savedAccount = WelnotraApplication.getUsersConfig().userAccount;
		savedPassword = WelnotraApplication.getUsersConfig().userPassword;

		initView();

		PacketFilter filter = new PacketTypeFilter(Message.class);
	}

	/** 初始化界面控件 */
	public void initView() {
		
		ViewGroup baiduLayout = (ViewGroup) findViewById(R.id.baidu_layout);
		// baidu_layout is hidden only when OPERATORS_CODE equals "1".
		if ("1".equals(WelnotraApplication.OPERATORS_CODE)) {
			baiduLayout.setVisibility(View.GONE);
		}
		instance = this;
		scrollView = (ScrollView) findViewById(R.id.logincanback_scrollview);
		keyboardLayout = (KeyboardLayout)findViewById(R.id.logincanback_container);
		keyboardLayout.setOnkbdStateListener(new OnKeyboardState(this));
		accountInput = (EditText) this.findViewById(R.id.loginfrom_accountName_edtext);
		passwordInput = (EditText) this.findViewById(R.id.loginfrom_password_edtext);
		// One receiver handles both actions; onReceive tells them apart with getAction.
		registerReceiver(accountReceiver, new IntentFilter("forgetPassword"));
		registerReceiver(accountReceiver, new IntentFilter("requestOrder"));
	}

	public void login_mainweixiao(android.view.View v) {
		account = accountInput.getText().toString();
		password = passwordInput.getText().toString();
		// 判断输入的帐号格式是否正确
		if (!isValidAccount(account)) {
			Toast.makeText(getApplicationContext(), "您输入的帐号错误，请重新输入！",
					Toast.LENGTH_SHORT).show();
		} else if ("".equals(account) || "".equals(password)) {
			new AlertDialog.Builder(this).setIcon(getResources().getDrawable(R.drawable.error_icon))
			.setTitle("请注意").setMessage("帐号和密码不能为空！").create().show();
		} else if (password.length() < 6) {
			UIUtil.showShortToast(LoginCanback.this, "密码长度必须大于6！");
		} else {
			if (!WelnotraApplication.isNetworkAvailable()) {
				String err = getResources().getString(R.string.network_disconnect_label);
				Toast.makeText(getApplicationContext(), err, Toast.LENGTH_SHORT).show();
			} else {
				// Logout starts without a mode extra, so it runs in MODE_NONE, and its result
				// arrives under request code 0.
				Intent intent = new Intent(this, Logout.class);
				startActivityForResult(intent, 0);
			}
		}
	}
    private boolean isValidAccount(String account){
		// Both bounds count: "a" and a 30-character account pass, while "" and 31 characters fail.
		// The account must not be null.
		return account.length()>= 1 && account.length()<=30;
	}
	// 接收忘记密码和激活请求结果的广播
	public class LoginAccountReceiver extends BroadcastReceiver {
		final LoginCanback loginCanback;
		public LoginAccountReceiver(LoginCanback loginCanback){
			this.loginCanback= loginCanback;
		}
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle;
			final String action = intent.getAction();
			if (action.equals("forgetPassword")) {// 忘记密码
				bundle = intent.getExtras();
				// Both actions expect a serialized BaseData under bundle_key_request_data whose
				// getResponseData carries the state. Only the exact string "success" counts as
				// success; any other state shows getErrorDesc in the toast.
				BaseData requestData = (BaseData) bundle.getSerializable("bundle_key_request_data");
				BaseData responseData = requestData.getResponseData();
				String state = responseData.getState();
				if("success".equals(state)){
					Toast.makeText(loginCanback.getApplicationContext(), "您的新密码已经通过手机短信发出，请注意查收。", Toast.LENGTH_SHORT).show();
					}
				 else {
					Toast.makeText(loginCanback.getApplicationContext(), String.format("获取密码失败！(%s)", responseData.getErrorDesc().toString()), Toast.LENGTH_SHORT).show();

				}
				
			}else if (action.equals("requestOrder")) {// 激活
				bundle = intent.getExtras();
				BaseData requestData = (BaseData) bundle.getSerializable("bundle_key_request_data");
				BaseData responseData = requestData.getResponseData();
				String state = responseData.getState();

				if("success".equals(state)){
					Toast.makeText(loginCanback.getApplicationContext(), "您已激活"+WelnotraApplication.APPNAME+"，请注意查收密码。", Toast.LENGTH_SHORT).show();
					}
				 else {
					Toast.makeText(loginCanback.getApplicationContext(), String.format("激活失败！(%s)", responseData.getErrorDesc().toString()), Toast.LENGTH_SHORT).show();

				}
			}
		}
	}

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Intent i = null;
		switch (requestCode) {
		case 0:// 注销、切换登录窗口
			if (resultCode == RESULT_OK) {
				// The account and password are read from the input fields again at this point, not
				// from the fields set when the button was pressed.
				i = new Intent(this, LoginAuto.class);
				Bundle b = new Bundle();
				b.putSerializable("account", accountInput.getText().toString());
				b.putSerializable("passwd", MD5.generateMD5(passwordInput.getText().toString()));
				b.putBoolean(LoginAuto.START_FROM_LOGINCANBACK, true);
				i.putExtras(b);
				startActivityForResult(i, 1);
			}
			break;
		case 1:
			// Any non-OK result from LoginAuto, a network failure included, opens Login with the
			// saved account under "account" and the saved password under "oldpasswd". This screen
			// finishes either way.
			if (resultCode != RESULT_OK) {
				Intent intent2 = new Intent(this, Login.class);
				Toast.makeText(this, "需要重新登录", Toast.LENGTH_LONG).show();
				Bundle bundle = new Bundle();
				bundle.putSerializable("account", this.savedAccount);
				bundle.putSerializable("oldpasswd", this.savedPassword);
				intent2.putExtras(bundle);
				startActivity(intent2);
			}
			finish();
			break;
		}
	}

	private KeyboardLayout keyboardLayout;

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_tab_left_btn:
				finish();
				break;
			default:
				break;
			}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in initView; a connection is disconnected and dropped only
		// if one is held.
		unregisterReceiver(accountReceiver);
		if(connection != null){
			connection.disconnect();
			connection = null;
		}
	}
	PacketListener packetListener = new LoginPacketListener(this);
}
