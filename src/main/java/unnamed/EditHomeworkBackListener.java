/*
 * Click handler that hands the back action to EditHomework's own back() method and keeps no state
 * of its own.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.EditHomework;

public class EditHomeworkBackListener implements View.OnClickListener {
  final EditHomework editHomework;

  public EditHomeworkBackListener(EditHomework  editHomeworkParam)
  {
    editHomework = editHomeworkParam;
  }

  public void onClick(View v) {
    editHomework.back();
  }
}
