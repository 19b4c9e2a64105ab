/*
 * Shows a confirmation alert whose mode, force flag and message come from the launching Intent,
 * and leads to a login or a logout flow. onCreate reads the extras and shows a dialog that cannot
 * be cancelled, with the positive button always present and the negative one only when force is
 * false. Both button listeners receive this activity. runLoginAction and runLogoutAction each
 * start Logout with a different KEY_MODEL value and then finish this screen. Static helpers expose
 * the private mode and both actions to code outside the class.
 */
package com.welnotra.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.login.Logout;

import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialogClickListener;

/**
 * 确认对话框界面，接收启动参数并弹出提示
 */
public class ConfirmActivity extends Activity {
    public static final String START_MODE = "START_MODE";
    public static final String START_FORCE = "START_FORCE";
    public static final String START_MESSAGE = "START_MESSAGE";
    public static final int MODE_LONGINAUTO = 0;
    public static final int MODE_LONGOUT = 1;
    /**
     * Defaults to MODE_LONGOUT, the same fallback onCreate passes to getIntExtra when the extra is
     * absent.
     */
    private int mode=MODE_LONGOUT;
    private String message="";
    private boolean force=true;
    private AlertDialog.Builder dialog=null;
    private DialogInterface.OnClickListener positiveListener=new ConfirmDialogClickListener(this);
	private DialogInterface.OnClickListener negativeListener=new ConfirmCancelListener(this);
	
    @Override
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	this.mode=getIntent().getIntExtra(ConfirmActivity.START_MODE, MODE_LONGOUT);
    	this.force=getIntent().getBooleanExtra(ConfirmActivity.START_FORCE, true);
    	this.message=getIntent().getStringExtra(ConfirmActivity.START_MESSAGE);
    	// A missing START_MESSAGE extra becomes an empty string, so setMessage always gets a
    	// non-null text.
    	if(this.message==null)
    		this.message="";
    	dialog=new AlertDialog.Builder(this);
    	dialog.setMessage(message);
    	dialog.setPositiveButton("确定", positiveListener);
    	// The force flag defaults to true, so the dialog offers only the confirm button unless the
    	// caller passes START_FORCE=false.
    	if(!force)
    		dialog.setNegativeButton("不，稍后再说", negativeListener);
    	// Back-key presses and taps outside the dialog do not dismiss it, so the user must press
    	// one of its buttons.
    	dialog.setCancelable(false);
    	dialog.show();
    }
    
    private void runLoginAction(){
    	Intent intent=new Intent(this,Logout.class);
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_MODEL", 2);
        String account = WelnotraApplication.getUserAccount();
		String password = WelnotraApplication.getUserPassword();
		// Account and password are only added when they are non-empty, so Logout sees the keys
		// absent rather than empty.
		if(account!=null && !"".equals(account))
			bundle.putString("account", account);
		if (password != null && !"".equals(password))
			bundle.putString("passwd", password);
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing right after startActivity keeps this dialog screen off the back stack behind
        // Logout.
        finish();
    }
    
    private void runLogoutAction(){
    	Intent intent=new Intent(this,Logout.class);
        intent.putExtra("KEY_MODEL", 3);
        // Forwards bundle_key_request_data unchanged from this activity's own Intent; if it was
        // absent, null is put.
        intent.putExtra("bundle_key_request_data", getIntent().getSerializableExtra("bundle_key_request_data"));
        startActivity(intent);
        finish();
    }

	public static int getMode(ConfirmActivity confirmActivity) {
		return confirmActivity.mode;
	}
	public static void triggerLogin(ConfirmActivity confirmActivity) {
		confirmActivity.runLoginAction();
	}
    public static void triggerLogout(ConfirmActivity confirmActivity) {
		confirmActivity.runLogoutAction();
	}
}
