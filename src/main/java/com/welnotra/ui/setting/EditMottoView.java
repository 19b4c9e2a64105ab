/*
 * Lets the user edit their personal motto. onCreate fills the text field from the stored user
 * config. The action button sends the edited text to a web service on an async task, which reports
 * back through the handler. The static accessors give that handler the private field, the loading
 * dialog and the result path. The result goes back to the calling activity as an OK result whose
 * extras hold the motto under "bundle_key_ui_motto".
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
import com.welnotra.data.UserRole.UserType;
import com.welnotra.ui.async.AsyncInvokeWebServiceTask;
import com.welnotra.ui.dialog.LoadingDialog;

import unnamed.EditMottoHandler;

public class EditMottoView extends Activity {
    private EditText mottoEdit;
    private LoadingDialog loadingDialog = null;

    /**
     * Built with this activity and passed to every AsyncInvokeWebServiceTask, so web service
     * replies arrive here.
     */
    private Handler handler = new EditMottoHandler(this);

    // accessors used by the web service handler
    public static LoadingDialog getLoadingDialog(EditMottoView view) {
        return view.loadingDialog;
    }

    public static void sendResult(EditMottoView view, String motto) {
        view.sendMottoResult(motto);
    }

    /**
     * setResult runs before finish so the caller receives the extras; the slide animation plays as
     * the activity closes.
     */
    private void sendMottoResult(String motto) {
        Bundle extras = new Bundle();
        extras.putString("bundle_key_ui_motto", motto);

        Intent intent = new Intent();
        intent.putExtras(extras);
        this.setResult(Activity.RESULT_OK, intent);

        this.finish();
        this.overridePendingTransition(R.anim.in_from_left,
                R.anim.out_from_right);
    }

    public static EditText getMottoEdit(EditMottoView view) {
        return view.mottoEdit;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_titlebar:
                // Finishing without setResult leaves the caller with Android's default
                // RESULT_CANCELED.
                this.finish();
                this.overridePendingTransition(R.anim.in_from_left,
                        R.anim.out_from_right);
                break;
            case R.id.button_head_operation:
                String motto = this.mottoEdit.getText().toString();
                if (motto != null) {
                    WelnotraApplication.getUserType();
                    // The update is keyed by the configured user id and fills only
                    // personalSignature, leaving other user fields at whatever UpdateUserData
                    // defaults to.
                    UpdateUserData updateUserData = new UpdateUserData(WelnotraApplication.getUsersConfig().userId);
                    updateUserData.user.personalSignature = motto;
                    new AsyncInvokeWebServiceTask(handler)
                            .execute(updateUserData);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.app_user_motto);

        this.mottoEdit = (EditText) this
                .findViewById(R.id.et_head);

        String motto = WelnotraApplication.getUsersConfig().personalSignature;
        if (WelnotraApplication.getUserType() != UserType.patriarch.getCode()) {
            UserType.teacher.getCode();
        }
        // A stored literal "null", an empty string or null all show an empty field; otherwise the
        // cursor goes to the end, e.g. "Hi" gives selection 2.
        if ("null".equals(motto) || "".equals(motto) || null == motto) {
            this.mottoEdit.setText("");
        } else {
            this.mottoEdit.setText(motto);
            this.mottoEdit.setSelection(motto.length());
        }

        this.loadingDialog = new LoadingDialog(this,
                R.style.ThemeDialog);
    }

}
