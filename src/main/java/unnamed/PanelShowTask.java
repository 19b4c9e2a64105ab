/*
 * Shows the chat bottom panel with a slide-up animation after a 200 ms pause. The pause runs on a
 * background thread so the UI is not blocked, and onPostExecute runs on the main thread, where
 * views may be changed.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.welnotra.R;
import com.welnotra.ui.ChatBottomPanel;

public class PanelShowTask extends AsyncTask<Object, Object, Object> {
   final ChatBottomPanel panel;

   private PanelShowTask(ChatBottomPanel panel) {
      this.panel = panel;
   }

   // the second argument is ignored
   public PanelShowTask(ChatBottomPanel panel, PanelShowTask unused) {
      this(panel);
   }

   @Override
   protected Object doInBackground(Object... params) {
      try {
         Thread.sleep(200L);
      } catch (InterruptedException e1) {
         // An interrupted sleep is only logged, and the panel still appears.
         e1.printStackTrace();
      }
      return null;
   }

   @Override
   protected void onPostExecute(Object o) {
      this.panel.bottomPanel.setVisibility(View.VISIBLE);
      Animation anim = AnimationUtils.loadAnimation(this.panel, R.anim.voicebtn_slide_up_in);
      this.panel.bottomPanel.startAnimation(anim);
      super.onPostExecute(o);
   }

}
