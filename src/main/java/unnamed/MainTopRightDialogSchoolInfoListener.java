/*
 * Click handler for the top-right dialog that opens the HomeSchoolInfo screen and then finishes
 * the dialog, removing it from the back stack.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welnotra.ui.MainTopRightDialog;
import com.welnotra.ui.homepage.HomeSchoolInfo;

public class MainTopRightDialogSchoolInfoListener implements View.OnClickListener{
  final MainTopRightDialog mainDialog;

  public MainTopRightDialogSchoolInfoListener(MainTopRightDialog mainDialogParam)
  {
    mainDialog = mainDialogParam;
  }

  @Override
  public void onClick(View v) {
    Intent in = new Intent(mainDialog, HomeSchoolInfo.class);
    mainDialog.startActivity(in);
    mainDialog.finish();
  }
}
