/*
 * Runs the screen where a user resets a password for an account passed in through the launching
 * intent. onCreate reads the account and an optional prompt from the intent extras, and initViews
 * binds the form. The click handler either closes the screen, starts SendAuthTokenTask, or checks
 * the form and then starts ResetPasswordTask. State comes back through ResetPasswordHandler, which
 * is built with this activity. The static accessors expose the private fields, the client and the
 * handler to code outside the class.
 */
package com.welnotra.ui.login;

import com.welnotra.R;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welnotra.operate.WebServiceClient;
import com.welnotra.ui.dialog.LoadingDialog;

import unnamed.ResetPasswordHandler;
import unnamed.ResetPasswordTask;
import unnamed.SendAuthTokenTask;

public class ResetPassword extends Activity {
	
	/**
	 * Extra keys: onCreate reads the prompt text and the account from the launching intent under
	 * KEY_PROMPT and KEY_USER_ACCOUNT.
	 */
	public static final String KEY_PROMPT = "KEY_PROMPT"; 
	public static final String KEY_USER_ACCOUNT = "KEY_USER_ACCOUNT";
	public static final String KEY_NEW_PASSWORD = "KEY_NEW_PASSWORD";
	/**
	 * Each activity instance has its own client, and outside code reaches it only through
	 * getWebServiceClient.
	 */
	private WebServiceClient webServiceClient = new WebServiceClient();
	
	private String userAccount = null;
	/**
	 * Nothing in this class assigns newPassword directly; it is written only through the static
	 * setNewPassword.
	 */
	private String newPassword;
	private String prompt;
	/** 服务器返回的错误描述 */
	private String errorDesc;
	
	/**
	 * These stay null until initViews runs, so the static getters return null before then.
	 */
	private EditText accountInput, codeInput, passwordInput, confirmInput;
	private TextView promptView;
	private LoadingDialog loadingDialog = null;
	
	/**
	 * Must run after setContentView, because every findViewById here looks in the reset_pwd
	 * layout.
	 */
	private void initViews(){
		loadingDialog = new LoadingDialog(this,
				R.style.MyErrorDialog);
		// The loading dialog cannot be dismissed with the back key; whoever shows it must also
		// dismiss it.
		loadingDialog.setCancelable(false);
		
		promptView = (TextView) findViewById(R.id.reset_pwd_prompt);
		// The prompt row is shown only when a non-empty prompt was passed; null or "" hides it
		// completely.
		if(prompt != null && prompt.length()>0){
			promptView.setVisibility(View.VISIBLE);
			promptView.setText(prompt);
		}else{
			promptView.setVisibility(View.GONE);
		}
		
		accountInput = (EditText) findViewById(R.id.reset_pwd_account);
		accountInput.setText(userAccount);
		codeInput = (EditText) findViewById(R.id.reset_pwd_code);
		passwordInput = (EditText) findViewById(R.id.reset_pwd_new);
		confirmInput = (EditText) findViewById(R.id.reset_pwd_confirm);
	}
	
	/**
	 * Rules are checked in a fixed order, and only the first one that fails shows a toast. For
	 * example, account "12345" with an empty code reports the account length, not the missing
	 * code. Returns true only when every rule passes.
	 */
	private boolean validateInput(){
		String account = this.accountInput.getText().toString();
		String code = this.codeInput.getText().toString();
		String pwd = this.passwordInput.getText().toString();
		String confirm = this.confirmInput.getText().toString();
		boolean result = false;
		if(account == null || "".equals(account)){
			Toast.makeText(this, "帐号不能为空!", Toast.LENGTH_LONG).show();
		}else if(account.length() < 6){
			Toast.makeText(this, "请输入正确的帐号!", Toast.LENGTH_LONG).show();
		}else if(code == null || "".equals(code)){
			Toast.makeText(this, "验证码不能为空!", Toast.LENGTH_LONG).show();
		}else if(code.length() != 6){
			Toast.makeText(this, "请输入正确的验证码!", Toast.LENGTH_LONG).show();
		}else if(pwd == null || "".equals(pwd)){
			Toast.makeText(this, "请设置新密码!", Toast.LENGTH_LONG).show();
		}else if(pwd.length() < 6){
			Toast.makeText(this, "密码不能小于6位!", Toast.LENGTH_LONG).show();
		}else if("123456".equals(pwd)){
			Toast.makeText(this, "您的密码安全度低，请重新设置!", Toast.LENGTH_LONG).show();
		}else if(confirm == null || "".equals(confirm)){
			Toast.makeText(this, "请再输入一次新密码!", Toast.LENGTH_LONG).show();
		}else if(!pwd.equals(confirm)){
			Toast.makeText(this, "与新密码不符,请再次确认!", Toast.LENGTH_LONG).show();
		}else{
			result = true;
		}
		
		return result;
	}
	
	public static WebServiceClient getWebServiceClient(ResetPassword password) {
		return password.webServiceClient;
	}
	
	public static final int STATE_INVOKE_BEGINNING = 1;			//调用开始
	public static final int STATE_INVOKE_OK = 2;				//调用成功　
	public static final int STATE_INVOKE_RESPONSE_OK = 3;		//服务响应　
	public static final int STATE_INVOKE_ERROR = 4;				//调用错误	
	public static final int STATE_INVOKE_RESPONSE_ERROR = 5;	//服务响应错误	
	/**
	 * Built when the field is initialized, with this instance, so each activity gets its own
	 * handler.
	 */
	private final Handler handler = new ResetPasswordHandler(this);
	public static Handler getHandler(ResetPassword password) {
		return password.handler;
	}
	

	public static String getUserAccount(ResetPassword password) {
		return password.userAccount;
	}

	public static LoadingDialog getLoadingDialog(ResetPassword password) {
		return password.loadingDialog;
	}

	public static void setNewPassword(ResetPassword password, String newPassword) {
		password.newPassword = newPassword;
	}

	public static String getNewPassword(ResetPassword password) {
		return password.newPassword;
	}

	public static EditText getCodeInput(ResetPassword password) {
		return password.codeInput;
	}

	public static EditText getPasswordInput(ResetPassword password) {
		return password.passwordInput;
	}

	private void sendVerifyCode(){
		// The verification code is requested without running validateInput, so it works even while
		// the form is empty.
		new SendAuthTokenTask(this,null).execute();
	}
	private void submitReset(){
		boolean verify = validateInput();
		if(verify){
			// The reset task starts only after every field rule in validateInput has passed.
			new ResetPasswordTask(this, null).execute();
		}
	}
	
    /**
     * Chooses the action by view id, and any id it does not list is ignored.
     */
    public void onClick(View v){
    	switch(v.getId()){
    	case R.id.reset_pwd_back:
    		finish();
    		break;
    	case R.id.reset_pwd_send_code:
    		sendVerifyCode();
    		break;
    	case R.id.reset_pwd_button:
    		submitReset();
    		break;
    	default:
    		break;
    	}    	
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_pwd);
		this.userAccount = this.getIntent().getStringExtra(KEY_USER_ACCOUNT);
		this.prompt = this.getIntent().getStringExtra(KEY_PROMPT);
		// finish() does not end this method. initViews still runs after a missing or too-short
		// account, and the account field is filled with whatever value was passed.
		if(this.userAccount == null){
			Toast.makeText(this, "用户帐号不能为空!", Toast.LENGTH_LONG).show();
			finish();
		}else if(this.userAccount.length()<11){
			Toast.makeText(this, "用户帐号不正确!", Toast.LENGTH_LONG).show();
			finish();
		}
		initViews();
	}

	/**
	 * errorDesc is written and read only through these static methods.
	 */
	public static void setErrorDesc(ResetPassword password, String errorDesc) {
		password.errorDesc = errorDesc;
	}

	public static String getErrorDesc(ResetPassword password) {
		return password.errorDesc;
	}
}
