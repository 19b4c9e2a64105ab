/*
 * Closes the top-right dialog activity after setting result code 2 for whichever caller started it
 * for a result.
 */
package unnamed;

import android.view.View;

import com.welnotra.ui.MainTopRightDialog;

public class MainTopRightDialogCloseListener implements View.OnClickListener{
  final MainTopRightDialog mainDialog;

  public MainTopRightDialogCloseListener(MainTopRightDialog mainDialogParam)
  {
    mainDialog = mainDialogParam;
  }

  @Override
  public void onClick(View v) {
    mainDialog.setResult(2);
    mainDialog.finish();
  }
}
