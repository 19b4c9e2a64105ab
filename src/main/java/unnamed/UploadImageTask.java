/*
 * Background task that uploads one local image for the send-notice screen and reports the outcome
 * to the screen's handler. The image path is the first argument. doInBackground runs the upload
 * off the main thread, and onPostExecute handles the result on it.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.welnotra.ui.SendNoticeView;

public class UploadImageTask extends AsyncTask {


    final SendNoticeView owner;

    public UploadImageTask(SendNoticeView owner) {
        this.owner = owner;
    }

    protected String uploadImage(String... params) {
        String localImagePath = params[0];

        return SendNoticeView.uploadImageByPath(owner, localImagePath);

    }

    protected void handleUploadResult(String result) {

        // A non-empty result counts as success and is sent as message 0 with the string as obj;
        // otherwise message 1 reports failure.
        if (!result.equals("")) {

            Message reMsg = SendNoticeView.getHandler(owner).obtainMessage();

            reMsg.what = 0;

            reMsg.obj = result;

            SendNoticeView.getHandler(owner).sendMessage(reMsg);


            Log.d("huanghe", "上传图片成功.");

        } else {

            SendNoticeView.getHandler(owner).sendEmptyMessage(1);

            Log.e("huanghe", "上传图片失败！");

        }

        super.onPostExecute(result);

    }

    @Override
    protected Object doInBackground(Object[] params) {
        return uploadImage((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleUploadResult((String) result);
    }
}
