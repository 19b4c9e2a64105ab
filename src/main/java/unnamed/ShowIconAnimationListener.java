/*
 * Animation listener on the login screen's small icon that swaps it for the big icon and starts
 * the big icon's slide-in as soon as the first animation ends.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.welnotra.ui.login.Login;

/**
 * When the small icon's animation ends, the big icon replaces it and slides in.
 */
public class ShowIconAnimationListener
  implements Animation.AnimationListener
{
  final Login login;

  public ShowIconAnimationListener(Login login)
  {
    this.login = login;
  }

  public void onAnimationEnd(Animation animation)
  {
    Login.getShowIcon(login).setVisibility(View.GONE);
    Login.getHideIcon(login).setVisibility(View.VISIBLE);
    // The slide-in starts only after the big icon is visible, so it plays on screen.
    Login.getHideIcon(login).startAnimation(Login.getSlideInAnimation(login));
  }

  public void onAnimationRepeat(Animation animation) {}

  public void onAnimationStart(Animation animation) {}
}
