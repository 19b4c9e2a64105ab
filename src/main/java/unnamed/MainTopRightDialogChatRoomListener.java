/*
 * Click handler for the top-right dialog that starts the ChatRoom screen and then finishes the
 * dialog activity, so it leaves the back stack.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welnotra.ui.MainTopRightDialog;
import com.welnotra.ui.homepage.ChatRoom;

public class MainTopRightDialogChatRoomListener  implements View.OnClickListener{
  final MainTopRightDialog mainDialog;

  public MainTopRightDialogChatRoomListener(MainTopRightDialog mainDialogParam)
  {
    mainDialog = mainDialogParam;
  }

  @Override
  public void onClick(View v) {
    Intent in = new Intent(mainDialog, ChatRoom.class);
    mainDialog.startActivity(in);
    mainDialog.finish();
  }
}
