/*
 * Click handler for the top-right dialog that opens the OfficeInfo screen and then finishes the
 * dialog, so going back skips it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welnotra.ui.MainTopRightDialog;
import com.welnotra.ui.homepage.OfficeInfo;

public class MainTopRightDialogOfficeInfoListener implements View.OnClickListener{
  final MainTopRightDialog mainDialog;

  public MainTopRightDialogOfficeInfoListener(MainTopRightDialog mainDialogParam)
  {
    mainDialog = mainDialogParam;
  }

  @Override
  public void onClick(View v) {
    Intent in = new Intent(mainDialog, OfficeInfo.class);
    mainDialog.startActivity(in);
    mainDialog.finish();
  }
}
