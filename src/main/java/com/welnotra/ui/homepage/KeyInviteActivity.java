/*
 * Asks contacts who have not installed the app to do so; the starting intent supplies a serialized
 * contact list and whether the invitees are teachers, and the screen shows their count. Pressing
 * the invite button builds one OnekeyPush system message addressed to every contact. That message
 * is handed, with the bound service's connection, to InviteTask. The service is bound in onStart
 * and unbound in onDestroy, and invite shows a toast instead of sending when no connection is
 * available.
 */
package com.welnotra.ui.homepage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualatec.microschool.base.common.ReceiverType;
import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.ContactViewData;
import com.welnotra.data.MessageBizType;
import com.welnotra.data.MessageType;
import com.welnotra.data.OnekeyPush;
import com.welnotra.data.UserRole;
import com.welnotra.datainfo.MessageUser;
import com.welnotra.service.WelnotraServiceConnection;
import com.welnotra.service.business.module.SendChatBusinessModule;
import com.welnotra.ui.dialog.LoadingDialog;
import com.welnotra.ui.util.UIUtil;

import java.util.List;

import unnamed.CancelInviteClickListener;
import unnamed.InviteClickListener2;
import unnamed.InviteTask;
import unnamed.KeyInviteHandler;

public class KeyInviteActivity extends Activity {

    /**
     * Intent boolean extra; when it is absent the screen treats invitees as parents.
     */
    public static final String KEY_IS_TEACHER_INVITE = "KEY_IS_TEACHER_INVITE";
    private final String logTag = "KeyInviteActivity";
    private boolean isTeacherInvite = false;
    private static SendChatBusinessModule sendChatModule = new SendChatBusinessModule();
    private TextView countText;
    private TextView titleText;
    private Button inviteButton;
    private Button cancelButton;
    private final Handler handler = new KeyInviteHandler(this);
    private List<ContactViewData> contacts;
    private WelnotraServiceConnection serviceConnection = new WelnotraServiceConnection();
    private boolean isServiceBound = false;
    private String tipText = "";
    private Context context;
    private com.welnotra.ui.dialog.LoadingDialog loadingDialog = null;

    /**
     * Static accessors let outside helper classes reach private state; context and loadingDialog
     * are set only once onCreate has run.
     */
    public static Context getContextOf(KeyInviteActivity act) {
        return act.context;
    }

    public static Handler getHandlerOf(KeyInviteActivity act) {
        return act.handler;
    }

    public static com.welnotra.ui.dialog.LoadingDialog getLoadingDialogOf(KeyInviteActivity act) {
        return act.loadingDialog;
    }

    public void invite() {
        // With no connection from the bound service, the user only gets a toast and nothing is
        // sent.
        if (serviceConnection.getmConnection() == null) {
            UIUtil.showShortToast(context, "连接已经断开，请检查网络");
        } else {
            // An empty contact list sends nothing and shows nothing.
            if (this.contacts.size() > 0) {
                OnekeyPush push = new OnekeyPush();
                // Only teacher invites set userType; parent invites leave it unset here.
                if (isTeacherInvite) {
                    push.userType = String.valueOf(UserRole.UserType.teacher.getCode());
                }
                MessageUser sender = new MessageUser();
                sender.userId = WelnotraApplication.getUsersConfig().userId;
                sender.schoolId = WelnotraApplication.getCurSchoolId();
                sender.userNick = WelnotraApplication.getUsersConfig().userNick;
                push.sender = sender;
                // Teacher receivers carry the sender's schoolId and the contact's name. Parent
                // receivers instead use the student name as nick and the contact's targetId as
                // studentId, with no schoolId.
                if (isTeacherInvite) {
                    for (int i = 0; i < this.contacts.size(); i++) {
                        MessageUser user = new MessageUser();
                        user.schoolId = sender.schoolId;
                        user.userId = this.contacts.get(i).userID;
                        user.userNick = this.contacts.get(i).contactName;
                        user.receiverType = ReceiverType.other.getCode();
                        push.receivers.add(user);
                    }
                } else {
                    for (int i = 0; i < this.contacts.size(); i++) {
                        MessageUser user = new MessageUser();
                        user.userId = this.contacts.get(i).userID;
                        user.userNick = this.contacts.get(i).studentName;
                        user.studentId = this.contacts.get(i).targetId;
                        user.receiverType = ReceiverType.other.getCode();
                        push.receivers.add(user);
                    }
                }
                push.setBizOperate("oneKeyPush");
                push.setBizType("ChatService");
                push.setMessageType(MessageType.sysMessage);
                push.setMessageBizType(MessageBizType.message);
                try {
                    // The push is passed to the task as the only element of a BaseData array; the
                    // task is given the application and the current connection before execute.
                    InviteTask task = new InviteTask(this, null);
                    task.setWxApp((WelnotraApplication) this.getApplication());
                    task.setXmppConnection(serviceConnection.getmConnection());
                    task.execute(new BaseData[]{push});
                } catch (Exception e) {
                    Log.e(logTag, "send onekeypush error.", e);
                    loadingDialog.updateStatusText("发送失败");
                    UIUtil.showShortToast(context, "发送失败");
                    if (loadingDialog.isShowing()){
                        loadingDialog.dismiss();;
                    }
                }
            }
        }
    }

    public void inviteCancel() {
        this.finish();
    }

    View.OnClickListener inviteClickListener = new InviteClickListener2(this);
    View.OnClickListener cancelClickListener = new CancelInviteClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.key_parents_invite);
        countText = (TextView) findViewById(R.id.countText);
        inviteButton = (Button) findViewById(R.id.btnNext);
        inviteButton.setOnClickListener(inviteClickListener);
        cancelButton = (Button) findViewById(R.id.btnBackList);
        cancelButton.setOnClickListener(cancelClickListener);
        titleText = (TextView) findViewById(R.id.title_info_contact_name);
        titleText.setText("邀请家长");
        loadingDialog = new LoadingDialog(this, R.style.MyDialogStyle);
        isTeacherInvite = this.getIntent().getBooleanExtra(KEY_IS_TEACHER_INVITE, false);
        // The intent must carry extras holding this list, because getExtras() is read without a
        // null check and launching without extras throws here.
        this.contacts = (List<ContactViewData>) this.getIntent().getExtras()
                .getSerializable("bundle_key_contact_list_data");
        // Called after countText is found, since it writes the prompt into it.
        updateTipText();
        loadingDialog = new LoadingDialog(this, R.style.MyDialogStyle);
        this.context = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only when bindService reported success, then resets the flag.
        if (isServiceBound) {
            this.unbindService(serviceConnection);
            isServiceBound = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag keeps repeated onStart calls from binding twice; it stays true across onStop,
        // so the binding lasts until onDestroy.
        if (!this.isServiceBound) {
            isServiceBound = this.bindService(WelnotraApplication.WELNOTRA_SERVICE_INTENT,
                    serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private void updateTipText() {
        // Example: three contacts in a teacher invite give a prompt with 3 before the teacher
        // wording and APPNAME; an empty list leaves the layout's text untouched.
        if (this.contacts.size() > 0) {
            if (this.isTeacherInvite) {
                this.tipText = "有" + String.valueOf(contacts.size()) + "位老师未安装"
                        + WelnotraApplication.APPNAME + "客户端，赶快推荐安装吧！";
            } else {
                this.tipText = "有" + String.valueOf(contacts.size()) + "位家长未安装"
                        + WelnotraApplication.APPNAME + "客户端，赶快推荐安装吧！";
            }
            this.countText.setText(tipText);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
