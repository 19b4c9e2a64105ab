/*
 * Animation listener that removes the finished slide-out animation from the small icon on the
 * login screen.
 */
package unnamed;

import android.view.animation.Animation;

import com.welnotra.ui.login.Login;

/**
 * Leaves the small icon in place once it has slid out.
 */
public class SlideOutAnimationListener
  implements Animation.AnimationListener
{
  final Login login;

  public SlideOutAnimationListener(Login login)
  {
    this.login = login;
  }

  public void onAnimationEnd(Animation animation)
  {
    // clearAnimation detaches the finished animation; visibility is left as it is.
    Login.getShowIcon(login).clearAnimation();
  }

  public void onAnimationRepeat(Animation animation) {}

  public void onAnimationStart(Animation animation) {}
}
