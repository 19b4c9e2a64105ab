/*
 * Lets the user edit their nickname. The box is prefilled from the users config, and submit sends
 * an UpdateUserData with only userNick set through an AsyncInvokeWebServiceTask that carries an
 * EditTeacherNameHandler. That handler reaches back through the static accessors for the dialog
 * and the edit box, and through sendResult, which returns the name in an OK result and finishes.
 * onCreate must run before the accessors return a dialog.
 */
package com.welnotra.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.welnotra.R;
import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.UpdateUserData;
import com.welnotra.ui.async.AsyncInvokeWebServiceTask;
import com.welnotra.ui.dialog.LoadingDialog;

import unnamed.EditTeacherNameHandler;

public class EditTeacherNameView extends Activity {
    /*
     * 当前页面所有控件及变量声明
     */
    private EditText nameEdit;// 输入框
    private LoadingDialog loadingDialog = null;

    /**
     * Created with the activity and passed to each task that onClick starts.
     */
    private Handler handler = new EditTeacherNameHandler(this);

    // accessors used by the web service handler
    public static LoadingDialog getLoadingDialog(EditTeacherNameView view) {
        return view.loadingDialog;
    }

    public static void sendResult(EditTeacherNameView view, String teacherName) {
        view.sendNameResult(teacherName);
    }

    /**
     * The result key bundle_key_ui_teacher_name is what the caller must read. The result is set
     * before finish so that it reaches the caller.
     */
    private void sendNameResult(String teacherName) {
        Bundle extras = new Bundle();
        extras.putString("bundle_key_ui_teacher_name", teacherName);

        Intent intent = new Intent();
        intent.putExtras(extras);
        this.setResult(Activity.RESULT_OK, intent);

        this.finish();
        this.overridePendingTransition(R.anim.in_from_left,
                R.anim.out_from_right);
    }

    public static EditText getNameEdit(EditTeacherNameView view) {
        return view.nameEdit;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Closing here sets no result, so the caller sees the default cancelled outcome.
            case R.id.button_titlebar:
                this.finish();
                this.overridePendingTransition(R.anim.in_from_left,
                        R.anim.out_from_right);
                break;
            case R.id.button_head_operation:
                String name = this.nameEdit.getText().toString();
                if (name != null) {
                    // A new request object is built on each tap, so two quick taps start two
                    // tasks.
                    UpdateUserData updateUserData = new UpdateUserData(WelnotraApplication.getUsersConfig().userId);
                    updateUserData.user.userNick = name;
                    new AsyncInvokeWebServiceTask(this.handler).execute(updateUserData);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.app_user_teacher_info);

        this.nameEdit = (EditText) this.findViewById(R.id.et_head);

        // The string "null", an empty string and null all leave the box blank. Otherwise the text
        // is set and the cursor placed at its end, e.g. a 3-character name gets selection 3.
        String teacherName = WelnotraApplication.getUsersConfig().userNick;
        if ("null".equals(teacherName) || "".equals(teacherName) || null == teacherName) {
            this.nameEdit.setText("");
        } else {
            this.nameEdit.setText(teacherName);
            this.nameEdit.setSelection(teacherName.length());
        }
        // Created after the layout and exposed only through getLoadingDialog.
        this.loadingDialog = new LoadingDialog(this, R.style.ThemeDialog);
    }

}
