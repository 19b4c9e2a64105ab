/*
 * Asks the server, in the background, to send a verification code for the account entered on the
 * reset screen, and reports each stage through that screen's handler. Handler code 1 goes out
 * before the work starts. The background step calls /user/sendAuthToken synchronously with only
 * the account. Progress flags become what-3 handler messages carrying a status text. A toast with
 * fixed text reports success or failure, and handler code 2 is sent last.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.welnotra.data.BaseData;
import com.welnotra.data.MessageBizType;
import com.welnotra.data.MessageType;
import com.welnotra.data.SendAuthTokenData;
import com.welnotra.ui.login.ResetPassword;

public class SendAuthTokenTask extends AsyncTask<String, Integer, Boolean>
{
    final ResetPassword resetPassword;

    private SendAuthTokenTask(ResetPassword paramResetPassword)    {
        resetPassword = paramResetPassword;
    }

    // The second argument is ignored.
    public SendAuthTokenTask(ResetPassword paramResetPassword, SendAuthTokenTask ignored) {
        this(paramResetPassword);
    }

    protected Boolean sendAuthToken(String[] params)
    {
        publishProgress(new Integer[] { Integer.valueOf(1) });
        SendAuthTokenData sAuthTokenData = new SendAuthTokenData();
        sAuthTokenData.setMessageType(MessageType.sysMessage);
        sAuthTokenData.setMessageBizType(MessageBizType.getPassword);
        // Only the account is set on the request; the code itself is typed later and sent by
        // ResetPasswordTask.
        sAuthTokenData.setUserAccount(ResetPassword.getUserAccount(resetPassword));
        // The service path is set on the screen's client just before the call, since
        // ResetPasswordTask sets a different path on the client it gets from the same screen.
        ResetPassword.getWebServiceClient(resetPassword).setWebServiceType("/user/sendAuthToken");
        BaseData returnData = ResetPassword.getWebServiceClient(resetPassword).syncCallService(sAuthTokenData);
        Boolean result;

        // An error state reports flag 5 and a null reply reports flag 4. Neither stores error
        // text, because the failure toast here uses a fixed message. Any other reply counts as
        // success, but flag 3 is sent only when the state is exactly success.
        if (returnData != null && "error".equals(returnData.getState())) {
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

    protected void onSendAuthResult(Boolean result)
    {
        super.onPostExecute(result);
        // Unboxing is safe to rely on here because every branch of the background step assigns a
        // non-null result.
        if (result)
            Toast.makeText(resetPassword,
                    "验证码已发送到您手机，请注意查收！验证码有效期10分钟。",
                    Toast.LENGTH_LONG).show();
        else {
            Toast.makeText(resetPassword,
                    "发生错误！请重新执行。",
                    Toast.LENGTH_LONG).show();
        }
        // Code 2 is sent after either toast.
        ResetPassword.getHandler(resetPassword).sendEmptyMessage(2);
    }

    protected void showSendProgress(Integer[] values) {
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
                message.obj = "准备获取验证码";
                ResetPassword.getHandler(resetPassword).sendMessage(message);
                break;
            case 2:
                message.what = 3;
                message.obj = "验证码获取中";
                ResetPassword.getHandler(resetPassword).sendMessage(message);
                break;
            case 3:
                message.what = 3;
                message.obj = "获取验证码成功";
                ResetPassword.getHandler(resetPassword).sendMessage(message);
                break;
            case 4:
                message.what = 3;
                message.obj = "获取验证码时出错";
                ResetPassword.getHandler(resetPassword).sendMessage(message);
                break;
            case 5:
                message.what = 3;
                message.obj = "获取验证码应答错误";
                ResetPassword.getHandler(resetPassword).sendMessage(message);
                break;
        }
    }

    protected void onPreExecute() {
        ResetPassword.getHandler(resetPassword).sendEmptyMessage(1);
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(String[] params) {
        return sendAuthToken(params);
    }

    @Override
    protected void onProgressUpdate(Integer[] values) {
        showSendProgress(values);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onSendAuthResult(result);
    }
}
