/*
 * When a SwitchView's slide animation ends, the listener removes the animation from the button,
 * sets the view's gravity to 5 (Gravity.RIGHT) so layout holds the button at the right edge, and
 * marks the animation finished.
 */
package unnamed;

import android.view.animation.Animation;

import com.welnotra.ui.view.SwitchView;

public class SwitchRightAnimationListener implements Animation.AnimationListener {
   final SwitchView switchView;

   public SwitchRightAnimationListener(SwitchView view) {
      this.switchView = view;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      SwitchView.getSwitchButton(this.switchView).clearAnimation();
      this.switchView.setGravity(5);
      SwitchView.setAnimationFinished(this.switchView, true);
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }
}
