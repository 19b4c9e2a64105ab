/*
 * Runs the login as a LoginAsyncTask for the Appstart activity. Each progress value is forwarded
 * as an empty message to the activity's handler, and cancellation stops the background service.
 * The final result goes to onLoginResult, which does nothing here.
 */
package unnamed;

import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.service.LoginAsyncTask;
import com.welnotra.ui.Appstart;

public class AppstartLoginTask extends LoginAsyncTask {
    final Appstart activity;

    public AppstartLoginTask(Appstart paramAppstart) {
        this.activity = paramAppstart;
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        Log.d("WelnotraService", "app onCancelled, ready to stop welnotra service.");
        this.activity.stopService(WelnotraApplication.WELNOTRA_SERVICE_INTENT);
    }

    protected void onLoginProgress(Integer[] paramArrayOfInteger) {
        // Only the first progress value is used, and it becomes the message's what code; for
        // example, publishing 3 sends message 3.
        int i = paramArrayOfInteger[0].intValue();
        Appstart.getHandler(this.activity).sendEmptyMessage(i);
    }

    protected void onLoginResult(Boolean paramBoolean) {
    }

    @Override
    protected void onPostExecute(Boolean paramObject) {
        onLoginResult(paramObject);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... paramArrayOfObject) {
        onLoginProgress(paramArrayOfObject);
    }
}
