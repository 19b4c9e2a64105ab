/*
 * Animation listener for the Login screen that acts only when an animation ends: it hides one
 * icon, shows the other, and starts the slide-out animation on the shown one.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.welnotra.ui.login.Login;

/**
 * When the big icon's animation ends, the small icon replaces it and slides out.
 */
public class HideIconAnimationListener
  implements Animation.AnimationListener
{
  final Login login;

  public HideIconAnimationListener(Login login)
  {
    this.login = login;
  }

  public void onAnimationEnd(Animation animation)
  {
    Login.getHideIcon(login).setVisibility(View.GONE);
    // The icon is made visible before its animation starts, so the slide-out can be seen.
    Login.getShowIcon(login).setVisibility(View.VISIBLE);
    Login.getShowIcon(login).startAnimation(Login.getSlideOutAnimation(login));
  }

  public void onAnimationRepeat(Animation animation) {}

  public void onAnimationStart(Animation animation) {}
}
