/*
 * Handles upload results for the send-notice screen. Message 0 carries an uploaded image path,
 * which is stored in the application cache before the notice is sent. Message 1 reports a failed
 * upload, and message 2 removes the attached image.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.SendNoticeView;

public class SendNoticeHandler extends Handler {
    final SendNoticeView owner;

    public SendNoticeHandler(SendNoticeView owner) {
        this.owner = owner;
    }

    public void handleMessage(Message msg) {

        switch (msg.what) {

            case 2:

                SendNoticeView.removeImage(owner);

                break;


            case 1:
                // On failure, the loading dialog (if any) is closed and the send button is
                // re-enabled so sending can be tried again.
                if (SendNoticeView.getLoadingDialog(owner) != null)
                    SendNoticeView.getLoadingDialog(owner).dismiss();


                SendNoticeView.getSendButton(owner).setEnabled(true);

                Toast.makeText(owner, "图片上传失败！请重新发送.", 1)

                        .show();

                break;

            case 0:
                // A 0 message without a path does nothing.
                if (msg.obj != null) {

                    String path = (String) msg.obj;

                    WelnotraApplication.mCacheData.setImageUploadUrl(path);

                    SendNoticeView.sendNotice(owner);

                }

                break;

            default:

                break;

        }


        super.handleMessage(msg);

    }
}
