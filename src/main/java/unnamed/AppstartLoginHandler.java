/*
 * Turns login progress codes, delivered as Handler messages on the Appstart activity, into page
 * navigation. handleMessage maps each code to one of three open methods. Each open method either
 * launches its page at once or, when the activity is animated, stores a pending page code and
 * plays the splash animation so that the page is launched when the animation ends. The pending
 * codes it stores (0, 1, 2) are the ones AppstartAnimationListener maps to the main, login and
 * logout pages.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.Appstart;

public class AppstartLoginHandler extends Handler {
    final Appstart activity;

    public AppstartLoginHandler(Appstart paramAppstart) {
        this.activity = paramAppstart;
    }

    private void openLoginScreen(Bundle paramBundle) {
        // Leads to the main page, either through pending code 0 or through a direct launchMainPage
        // call.
        if (Appstart.isAnimated(this.activity)) {
            Appstart.setPendingPage(this.activity, 0);
            Appstart.playSplashAnimation(this.activity);
            return;
        }
        Appstart.launchMainPage(this.activity, paramBundle);
    }

    private void openMainScreen(Bundle paramBundle) {
        // Leads to the login page, either through pending code 1 or through launchLoginPage.
        if (Appstart.isAnimated(this.activity)) {
            Appstart.setPendingPage(this.activity, 1);
            Appstart.playSplashAnimation(this.activity);
            return;
        }
        Appstart.launchLoginPage(this.activity, paramBundle);
    }

    private void openRegisterScreen(Bundle paramBundle) {
        // Leads to the logout page, either through pending code 2 or through launchLogoutPage.
        if (Appstart.isAnimated(this.activity)) {
            Appstart.setPendingPage(this.activity, 2);
            Appstart.playSplashAnimation(this.activity);
            return;
        }
        Appstart.launchLogoutPage(this.activity, paramBundle);
    }

    @Override
    public void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        Bundle localBundle = new Bundle();
        switch (paramMessage.what) {
            case 2: {
                // The relogin flag is read and then cleared, so it affects only one message 2.
                boolean bool = WelnotraApplication.getTeacherGroupRelogin();
                WelnotraApplication.setTeacherGroupRelogin(false);
                // With no database upgrade from 6 to 7 and no pending relogin, startup goes to the
                // main page. Otherwise the stored account is copied into the activity and the
                // bundle, and the logout page is opened.
                if (!WelnotraApplication.getDBUpgradeFrom6To7() && !bool) {
                    openLoginScreen(localBundle);
                    break;
                }
                Appstart.setAccount(this.activity, WelnotraApplication.getUserAccount());
                Appstart.setPasswd(this.activity, WelnotraApplication.getUserPassword());
                localBundle.putString("account", Appstart.getAccount(this.activity));
                // The "passwd" key is filled from the stored user password.
                localBundle.putString("passwd", WelnotraApplication.getUserPassword());
                openRegisterScreen(localBundle);
                break;
            }
            // Codes 3, 4 and 6 all lead to the login page.
            case 3:
                openMainScreen(localBundle);
                break;
            case 4:
                openMainScreen(localBundle);
                break;
            case 5:
                // Code 5 first loads the account from the users config into the activity, then
                // goes to the login page like code 3.
                Appstart.setAccount(this.activity, WelnotraApplication.getUsersConfig().userAccount);
                Appstart.setPasswd(this.activity, "123456");
                openMainScreen(localBundle);
                break;
            case 6:
                openMainScreen(localBundle);
                break;
            // Unknown codes are ignored.
            default:
                break;
        }
    }
}
