/*
 * When a SwitchView's slide animation ends, the listener clears the animation from the button,
 * sets the view's gravity to 3 (Gravity.LEFT) so layout keeps the button on the left, and marks
 * the animation finished.
 */
package unnamed;

import android.view.animation.Animation;

import com.welnotra.ui.view.SwitchView;

public class SwitchLeftAnimationListener implements Animation.AnimationListener {
   final SwitchView switchView;

   public SwitchLeftAnimationListener(SwitchView view) {
      this.switchView = view;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      SwitchView.getSwitchButton(this.switchView).clearAnimation();
      this.switchView.setGravity(3);
      SwitchView.setAnimationFinished(this.switchView, true);
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }
}
