/*
 * Runs the last step of the Appstart splash. When the splash animation ends, the splash view is
 * hidden and the page code stored earlier in the activity picks the page to launch.
 */
package unnamed;

import android.os.Bundle;
import android.view.animation.Animation;

import com.welnotra.ui.Appstart;

public class AppstartAnimationListener implements Animation.AnimationListener {
    final Appstart activity;

    public AppstartAnimationListener(Appstart appstart) {
        activity = appstart;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Visibility 8 is View.GONE, so the splash view also stops taking layout space.
        Appstart.getSplashView(activity).setVisibility(8);
        Bundle localBundle = new Bundle();
        // Codes 0, 1 and 2 launch the main, login and logout pages with an empty bundle, and any
        // other code launches nothing.
        switch (Appstart.getPendingPage(activity)) {
            case 0:
                Appstart.launchMainPage(activity, localBundle);
                break;
            case 1:
                Appstart.launchLoginPage(activity, localBundle);
                break;
            case 2:
                Appstart.launchLogoutPage(activity, localBundle);
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
