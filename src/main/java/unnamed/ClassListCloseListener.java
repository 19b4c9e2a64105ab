/*
 * Closes the class list screen on click and then sets its exit animation.
 * overridePendingTransition takes effect when it is called right after finish, which is why the
 * calls come in this order.
 */
package unnamed;

import android.view.View;

import com.welnotra.R;
import com.welnotra.ui.ClassListCheckView;

public class ClassListCloseListener implements View.OnClickListener {
   final ClassListCheckView listView;

   public ClassListCloseListener(ClassListCheckView listView) {
      this.listView = listView;
   }

   public void onClick(View v) {
      listView.finish();
      listView.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
   }
}
