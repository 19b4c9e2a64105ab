/*
 * Handles homework image-upload results on the EditHomework screen's thread. ImageUploadTask posts
 * what 0 with the uploaded URL, or what 1 on failure. Code 0 caches the URL and sends the
 * homework, 1 re-enables the send button so the user can retry, and 2 clears the chosen image.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.EditHomework;

public class EditHomeworkHandler extends Handler {
  final EditHomework editHomework;

  public EditHomeworkHandler(EditHomework  editHomeworkParam)
  {
    editHomework = editHomeworkParam;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what)
    {
    case 0:
      if((EditHomework.getProgressDialog(editHomework) != null) && (!editHomework.isFinishing()))
      {
        if(EditHomework.getProgressDialog(editHomework).isShowing())
          EditHomework.getProgressDialog(editHomework).dismiss();
      }

      String imgStr = (String)msg.obj;
      if(msg.obj != null){
        // Caching the URL lets a later submit send at once without uploading the same image again.
        WelnotraApplication.mCacheData.setImageUploadUrl(imgStr);
        EditHomework.triggerSendHomeworks(editHomework);
      }
      break;
    case 1:
      if((EditHomework.getProgressDialog(editHomework) != null) && (!editHomework.isFinishing()))
      {
        if(EditHomework.getProgressDialog(editHomework).isShowing())
          EditHomework.getProgressDialog(editHomework).dismiss();
      }

      EditHomework.getSendButton(editHomework).setEnabled(true);
      // Duration 1 is Toast.LENGTH_LONG.
      Toast.makeText(editHomework, "图片上传失败！请重新发送.", 1).show();
      break;
    case 2:
      EditHomework.triggerClearImage(editHomework);
      break;
    default :

      break;
    }
    super.handleMessage(msg);
  }
}
