/*
 * Binds the Appstart activity to the background service once and records in the activity whether
 * bindService succeeded, so a later run does not bind again.
 */
package unnamed;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.Appstart;

public class AppstartServiceBinder implements Runnable {
    final Appstart activity;

    public AppstartServiceBinder(Appstart paramAppstart) {
        this.activity = paramAppstart;
    }

    @Override
    public void run() {
        boolean flag = Appstart.isBound(this.activity);
        // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if it is not already
        // running.
        if (!flag)
            Appstart.setBound(this.activity, this.activity.bindService(WelnotraApplication.WELNOTRA_SERVICE_INTENT, Appstart.getServiceConnection(this.activity), 1));
    }
}
