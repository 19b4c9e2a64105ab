/*
 * Click handler that asks EditHomework to open the preview of the chosen image. It holds only the
 * screen reference.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.EditHomework;

public class EditHomeworkShowListener implements View.OnClickListener {
  final EditHomework editHomework;

  public EditHomeworkShowListener(EditHomework  editHomeworkParam)
  {
    editHomework = editHomeworkParam;
  }

  public void onClick(View v) {
    EditHomework.triggerOpenImagePreview(editHomework);
  }
}
