/*
 * Handles the homework send button. With a chosen image, it reuses a cached upload URL or starts
 * ImageUploadTask. Without an image, it requires non-empty text before sending.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.EditHomework;

public class EditHomeworkSubmitListener  implements View.OnClickListener{
  final EditHomework editHomework;

  public EditHomeworkSubmitListener(EditHomework  editHomeworkParam)
  {
    editHomework = editHomeworkParam;
  }

  public void onClick(View v) {
    // The send button stays disabled while sending; it is only re-enabled when the content was empty
    boolean enableFlag = false;

    if(WelnotraApplication.mCacheData.getImageIconUri() != null){
      // A URL cached from an earlier successful upload means the image is not uploaded again.
      if(WelnotraApplication.mCacheData.getImageUploadUrl() != null){
        EditHomework.triggerSendHomeworks(editHomework);
      }else{
        // The upload result reaches EditHomeworkHandler, which stores the URL and then sends.
        new ImageUploadTask(editHomework).execute(new String[]{WelnotraApplication.mCacheData.getImageIconUri().getPath()});
      }

    }else{
      if(editHomework.contentInput.getText().toString().equals("")){
        Toast.makeText(editHomework.getApplicationContext(), "作业内容不能为空！", Toast.LENGTH_SHORT).show();
        enableFlag = true;
      }else{
        EditHomework.triggerSendHomeworks(editHomework);
      }
    }
    EditHomework.getSendButton(editHomework).setEnabled(enableFlag);
  }

}
