/*
 * Animation listener that removes the finished slide-in animation from the big icon on the login
 * screen.
 */
package unnamed;

import android.view.animation.Animation;

import com.welnotra.ui.login.Login;

/**
 * Leaves the big icon in place once it has slid in.
 */
public class SlideInAnimationListener
  implements Animation.AnimationListener
{
  final Login login;

  public SlideInAnimationListener(Login login)
  {
    this.login = login;
  }

  public void onAnimationEnd(Animation animation)
  {
    // clearAnimation detaches the finished animation; the view's visibility is not changed.
    Login.getHideIcon(login).clearAnimation();
  }

  public void onAnimationRepeat(Animation animation) {}

  public void onAnimationStart(Animation animation) {}
}
