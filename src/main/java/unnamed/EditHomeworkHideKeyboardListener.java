/*
 * On click, first hides the soft keyboard bound to the content input's window token, then asks
 * EditHomework to show the photo popup.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welnotra.ui.EditHomework;

public class EditHomeworkHideKeyboardListener implements View.OnClickListener {
  final EditHomework editHomework;

  public EditHomeworkHideKeyboardListener(EditHomework  editHomeworkParam)
  {
    editHomework = editHomeworkParam;
  }

  public void onClick(View v) {
    InputMethodManager imm = (InputMethodManager)editHomework.getSystemService(Activity.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(editHomework.contentInput.getWindowToken(), 0);
    EditHomework.triggerShowPhotoPopup(editHomework);
  }
}
