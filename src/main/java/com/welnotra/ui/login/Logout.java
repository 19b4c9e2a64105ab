/*
 * Logs the current user out. onCreate clears the main WelnotraClient if there is one, keeps the
 * previous credentials and reads the mode, which only changes the title text. onStart binds the
 * Welnotra service. When it connects, LogoutServiceConnection stores the XMPP facade and
 * connection adapter and, unless a notice dialog is showing, calls sendLogoutRequest, which runs
 * LogoutTask with a LogoutHandler. The static getters and call* methods give those outside classes
 * access to private state and steps, and onDestroy unbinds the service.
 */
package com.welnotra.ui.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.LogoutData;
import com.welnotra.data.MessageBizType;
import com.welnotra.data.MessageType;
import com.welnotra.data.PCPWChangeNotice;
import com.welnotra.data.UpdateContactsData;
import com.welnotra.data.UserRole.UserType;
import com.welnotra.service.XmppConnectionAdapter;
import com.welnotra.service.aidl.IXmppFacade;
import com.welnotra.ui.activitystack.ActivityStack;
import com.welnotra.ui.dialog.LoadingDialog;
import com.welnotra.ui.wxclient.WelnotraClient;

import unnamed.LogoutConfirmListener;
import unnamed.LogoutHandler;
import unnamed.LogoutTask;

public class Logout extends Activity {

	public static final String KEY_MODE = "KEY_MODEL";
	/**
	 * getDeleteMessage returns one of these two texts for UpdateContactsData; APPNAME is read when
	 * the class loads.
	 */
	private static final String patriarchDeleteMessage = "对不起，您的"+WelnotraApplication.APPNAME+"账户已被删除，如有疑问，请联系您孩子的班主任老师，感谢您对"+WelnotraApplication.APPNAME+"的支持！";
    private static final String teacherDeleteMessage = "对不起，您的"+WelnotraApplication.APPNAME+"账户已被删除，如有疑问，请联系您的客户经理，感谢您对"+WelnotraApplication.APPNAME+"的支持！";
	
	public static final int MODE_NONE = 0;// 空模式
	public static final int MODE_SWITCH_ACCOUNT = 1;// 切换账号模式
	public static final int MODE_RELOGIN = 2;// 重新登陆模式
	public static final int MODE_LOGOUT = 3;// 退出模式
   
    
	/**
	 * Set from KEY_MODE in onCreate; a missing or unknown value keeps the "退出登录" title.
	 */
	private int mode = MODE_NONE;
	// 服务对象
	private LogoutServiceConnection serviceConnection = new LogoutServiceConnection(Logout.this);
	// 服务是否绑定
	private boolean serviceBound = false;
	// 加载中组件
	private LoadingDialog loadingDialog = null;
	private String account = null;// 用户账号
	private String password = null;// 用户密码
	private String modeTitle = "退出登录";
	private String savedAccount;
	private String savedPassword;
	private ProgressDialog progressDialog;
	private final  Handler handler = new LogoutHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These steps run in every mode, whether or not a notice dialog follows.
		WelnotraApplication.getCurrentApplicationMyself().isStart =false;
		// 如果存在主页面，做清理动作
		WelnotraClient welnotraClient = ActivityStack.getMainWelnotra();
		if (welnotraClient != null) {
			welnotraClient.appClear();
		}
		// Read before the logout so a failed login in onActivityResult can fill Login with the
		// previous credentials.
		this.savedAccount = WelnotraApplication.getUsersConfig().userAccount; 
		this.savedPassword =WelnotraApplication.getUsersConfig().userPassword;
		account = getIntent().getStringExtra("account");// 用户账号;
		password = getIntent().getStringExtra("passwd");// 用户密码;
		mode = getIntent().getIntExtra(KEY_MODE, MODE_NONE);
		switch (mode) {
		case MODE_SWITCH_ACCOUNT:
			modeTitle = "账户切换";
			break;
		case MODE_RELOGIN:
			modeTitle = "重新登陆";
			break;
		case MODE_LOGOUT:
		default:
			modeTitle = "退出登录";
			break;
		}
		// 传入了请求数据时，显示提示信息
		BaseData responseData = (BaseData) getIntent().getSerializableExtra("bundle_key_request_data");
        // A request-data extra turns the screen into a notice: a dialog that cannot be cancelled,
        // with one confirm button. While it exists, onServiceConnected does not send the logout
        // request itself.
        if(responseData!=null){
            String teacherRemovedMsg = getDeleteMessage(responseData);
            progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(teacherRemovedMsg);
			progressDialog.setButton("确定", new LogoutConfirmListener(this));
			progressDialog.setCancelable(false);
			progressDialog.show();
        }
		// Created here but not shown; outside classes reach it through getLoadingDialog.
		loadingDialog = new LoadingDialog(this, R.style.LoadingDialog);
		loadingDialog.setCancelable(false);
	}
	
	 //从responseData获取提醒字符串
    private String getDeleteMessage(BaseData data){
    	// A PCPWChangeNotice gives its own getDesc text. An UpdateContactsData gives the patriarch
    	// or teacher deletion text, chosen by the current user type. Any other data, or any other
    	// user type, gives the initial text.
    	String temp = "";
    	if(data instanceof PCPWChangeNotice){
    		PCPWChangeNotice desc = (PCPWChangeNotice)data;
    		temp = desc.getDesc();
    	}else if(data instanceof UpdateContactsData){
    		int userType=WelnotraApplication.getUserType();
    		if(userType==UserType.patriarch.getCode()){
    			return patriarchDeleteMessage;
    		}else if(userType==UserType.teacher.getCode()){
    			return teacherDeleteMessage;
    		}	
    	}
    	return temp;
    }
    private void clearStackAndFinish(){
        ActivityStack.clear();
        finish();
    }

    // 供外部回调类访问本页面的成员
    public static LoadingDialog getLoadingDialog(Logout logout) {
        return logout.loadingDialog;
    }

    public static String getModeTitle(Logout logout) {
        return logout.modeTitle;
    }

    public static LogoutServiceConnection getServiceConnection(Logout logout) {
        return logout.serviceConnection;
    }

    public static int getMode(Logout logout) {
        return logout.mode;
    }

    public static void callReturnToLogin(Logout logout) {
        logout.returnToLogin();
    }

    public static String getAccount(Logout logout) {
        return logout.account;
    }

    public static String getPassword(Logout logout) {
        return logout.password;
    }

    public static void callClearStackAndFinish(Logout logout) {
        logout.clearStackAndFinish();
    }

    public static ProgressDialog getProgressDialog(Logout logout) {
        return logout.progressDialog;
    }

    public static void callSendLogoutRequest(Logout logout) {
        logout.sendLogoutRequest();
    }
   
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1: {
			// Any non-OK result opens Login with the saved credentials, and the activity stack is
			// cleared in every case.
			if(resultCode != RESULT_OK){
				Intent intent2 = new Intent(this, Login.class);
				Toast.makeText(this, "需要重新登录", Toast.LENGTH_LONG).show();
				Bundle bundle = new Bundle();
				bundle.putSerializable("account", this.savedAccount); 
				bundle.putSerializable("oldpasswd", this.savedPassword); 
				intent2.putExtras(bundle);
				startActivity(intent2);
			}
			clearStackAndFinish();
		}
			break;

		}
	}

	

	/**
	 * 绑定服务，服务连接后发送注销用户信息
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// serviceBound stops a second bind when onStart runs again. Binding goes through the
		// application context, BIND_AUTO_CREATE creates the service if needed, and the returned
		// flag records whether binding worked.
		if (!serviceBound)
			serviceBound = getApplicationContext().bindService(WelnotraApplication.WELNOTRA_SERVICE_INTENT,
					serviceConnection, Service.BIND_AUTO_CREATE);
	}

	/**
	 * 绑定服务回调对象
	 */
	public class LogoutServiceConnection implements ServiceConnection {
		final Logout logout;				
		public LogoutServiceConnection(Logout logout) {
			this.logout = logout;
		}

		private IXmppFacade xmppFacade;// AIDL对象

		private XmppConnectionAdapter connection;

		public XmppConnectionAdapter getmConnection() {
			return connection;
		}

		public IXmppFacade getmXmppFacade() {
			return xmppFacade;
		}

		@Override
		public void onServiceConnected(ComponentName className,
				IBinder service) {
			// service已经绑定

			xmppFacade = IXmppFacade.Stub.asInterface(service);
			try {
				// The adapter from the facade is cast to XmppConnectionAdapter. Any failure, the
				// cast included, is only logged, and no logout request is sent.
				connection = (XmppConnectionAdapter) xmppFacade.getConnectionAdapter();
				if(logout.progressDialog == null){
				    logout.sendLogoutRequest();
				}
			} catch (Exception e) {
				Log.e("WelnotraService", "onServiceConnected error.", e);
			}
		}

		/**
		 * 服务被终止，在这里做清理操作
		 */
		@Override
		public void onServiceDisconnected(ComponentName className) {
			// After the service goes away, both getters return null.
			xmppFacade = null;
			connection = null;
		}

		public void setmConnection(XmppConnectionAdapter connection) {
			this.connection = connection;
		}

		public void setmXmppFacade(IXmppFacade xmppFacade) {
			this.xmppFacade = xmppFacade;
		}
	}

	/**
	 * 向服务器发送用户退出信息
	 */
	private void sendLogoutRequest() {
		LogoutData data = new LogoutData();
    	data.setMessageType(MessageType.sysMessage);
    	data.setMessageBizType(MessageBizType.login);
		// The request carries only the user id, with sysMessage and login types. LogoutTask gets
		// this activity, the handler and a one-element data array.
		data.userId = WelnotraApplication.getUsersConfig().userId;
		new LogoutTask(this, handler).execute(new BaseData[]{data});
	}
    
    private void returnToLogin(){
    	Intent intent = new Intent(this, Login.class);
    	// KEY_START_FROM 1 equals LoginCanback.START_FROM_LOGOUT. The account is added only when
    	// it is non-empty, and the left-to-right animation replaces the default transition.
    	intent.putExtra("KEY_START_FROM", 1);
    	if(account!= null&& account.length()>0){
    		intent.putExtra("account", account);//从上个页面中传过来的用户账号
    	}
    	startActivity(intent);
		overridePendingTransition(R.anim.in_left2right, R.anim.out_left2right);
    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinds through the same application context used in onStart, and only if binding
		// worked.
		if (serviceBound) {
			getApplicationContext().unbindService(serviceConnection);
			serviceBound = false;
		}

	}
	
   
}
