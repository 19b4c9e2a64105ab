/*
 * Confirms the HTTP-auth dialog. On click it takes the configured user id and the MD5 hash of the
 * typed password, passes both to the dialog's web view through onHttpAuth401, and then closes the
 * dialog.
 */
package unnamed;

import android.view.View;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.dialog.AuthDialog;
import com.welnotra.util.MD5;

public class AuthDialogConfirmListener implements View.OnClickListener {
    final AuthDialog dialog;
    
    public AuthDialogConfirmListener(AuthDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        String username = WelnotraApplication.getUsersConfig().userId;
        String pwd = AuthDialog.getInput(dialog).getText().toString();
        AuthDialog.getWebView(dialog).onHttpAuth401(username, MD5.generateMD5(pwd));
        dialog.dismiss();
    }
}
