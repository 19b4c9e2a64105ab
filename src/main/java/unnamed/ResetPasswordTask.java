/*
 * Runs a password reset request in the background and reports each stage to the reset screen
 * through that screen's handler. Handler code 1 goes out before the work starts. The background
 * step builds a request from the account, the entered verification code and the new password, then
 * calls the /user/resetPassword service synchronously. Progress flags become what-3 handler
 * messages carrying a status text. At the end a toast shows the outcome; on success the new
 * password goes back to the caller and the screen closes. Handler code 2 is sent last in both
 * cases.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.welnotra.data.BaseData;
import com.welnotra.data.MessageBizType;
import com.welnotra.data.MessageType;
import com.welnotra.data.ResetPasswordData;
import com.welnotra.ui.login.ResetPassword;

public class ResetPasswordTask extends AsyncTask<String, Integer, Boolean>
{
    final ResetPassword resetPassword;

    private ResetPasswordTask(ResetPassword paramResetPassword)    {
        resetPassword = paramResetPassword;
    }

    // The second argument is ignored.
    public ResetPasswordTask(ResetPassword paramResetPassword, ResetPasswordTask ignored) {
        this(paramResetPassword);
    }

    @Override
    protected Boolean doInBackground(String[] params) {
        return resetPassword(params);
    }

    @Override
    protected void onProgressUpdate(Integer[] values) {
        showResetProgress(values);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onResetPasswordResult(result);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground. Code 1 here pairs with the code 2 sent
        // after the result is shown.
        ResetPassword.getHandler(resetPassword).sendEmptyMessage(1);
        super.onPreExecute();
    }

    protected Boolean resetPassword(String[] params)
    {
        // Flag 1 becomes the "preparing" status text in showResetProgress.
        publishProgress(new Integer[] { Integer.valueOf(1) });
        ResetPasswordData resetPasswordData = new ResetPasswordData();
        resetPasswordData.setMessageType(MessageType.sysMessage);
        resetPasswordData.setMessageBizType(MessageBizType.getPassword);

        resetPasswordData.setUserAccount(ResetPassword.getUserAccount(resetPassword));
        resetPasswordData.setAuthToken(ResetPassword.getCodeInput(resetPassword).getText().toString());

        resetPasswordData.setNewPassword(ResetPassword.getPasswordInput(resetPassword).getText().toString());

        // The service path is set on the screen's client just before the call, since
        // SendAuthTokenTask sets a different path on the client it gets from the same screen.
        ResetPassword.getWebServiceClient(resetPassword).setWebServiceType("/user/resetPassword");
        BaseData returnData = ResetPassword.getWebServiceClient(resetPassword).syncCallService(resetPasswordData);
        Boolean result;

        // An error state stores the server's error text on the screen for the failure toast and
        // reports flag 5. A null reply reports flag 4. Any other reply counts as success, but flag
        // 3 is sent only when the state is exactly success.
        if (returnData != null && "error".equals(returnData.getState())) {
            ResetPassword.setErrorDesc(resetPassword, returnData.getErrorDesc());
            publishProgress(new Integer[] { Integer.valueOf(5) });
            result = false;
        } else if (returnData == null) {
            publishProgress(new Integer[] { Integer.valueOf(4) });
            result = false;
        } else {
            result = true;
            if ("success".equals(returnData.getState())) {
                publishProgress(new Integer[] { Integer.valueOf(3) });
            }
        }
        return result;
    }

    protected void onResetPasswordResult(Boolean result) {
        super.onPostExecute(result);
        // Unboxing is safe to rely on here because every branch of the background step assigns a
        // non-null result.
        if (result) {
            Toast.makeText(resetPassword, "恭喜!修改密码成功.",
                    Toast.LENGTH_LONG).show();
            // The new password is added to the screen's launching intent under KEY_NEW_PASSWORD
            // and returned with result code -1, the platform's RESULT_OK, before the screen
            // finishes.
            Intent data = resetPassword.getIntent().putExtra("KEY_NEW_PASSWORD", ResetPassword.getPasswordInput(resetPassword).getText().toString());
            resetPassword.setResult(-1, data);
            resetPassword.finish();
        } else {
            // The failure toast shows whatever error text the screen currently holds.
            Toast.makeText(resetPassword,
                    ResetPassword.getErrorDesc(resetPassword), Toast.LENGTH_LONG)
                    .show();
        }

        // Code 2 is sent in both outcomes; on success that happens after finish has been called.
        ResetPassword.getHandler(resetPassword).sendEmptyMessage(2);
    }

    protected void showResetProgress(Integer[] values) {
        super.onProgressUpdate(values);
        // Only the first value is read; every publishProgress call in this class passes exactly
        // one.
        int progressFlag = values[0].intValue();
        Message message = new Message();

        // Each known flag sends a what-3 message whose obj is a status text. Flags outside 1 to 5
        // send nothing.
        switch (progressFlag) {
            case 1:
                message.what = 3;
                message.obj = "准备重置密码";
                ResetPassword.getHandler(resetPassword).sendMessage(message);
                break;
            case 2:
                message.what = 3;
                message.obj = "重置密码中";
                ResetPassword.getHandler(resetPassword).sendMessage(message);
                break;
            case 3:
                message.what = 3;
                message.obj = "重置密码成功";
                ResetPassword.getHandler(resetPassword).sendMessage(message);
                break;
            case 4:
                message.what = 3;
                message.obj = "重置密码时出错";
                ResetPassword.getHandler(resetPassword).sendMessage(message);
                break;
            case 5:
                message.what = 3;
                message.obj = "重置密码应答错误";
                ResetPassword.getHandler(resetPassword).sendMessage(message);
                break;
        }
    }
}
