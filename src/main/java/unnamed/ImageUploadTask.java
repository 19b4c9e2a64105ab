/*
 * Uploads the homework image off the main thread and reports back through EditHomework's message
 * handler. onPreExecute shows the progress dialog, and doInBackground uploads the file path given
 * as the first parameter. onPostExecute then turns the returned URL into message 0, or into
 * message 1 for an empty result.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.welnotra.ui.EditHomework;

public class ImageUploadTask extends AsyncTask<String, Integer, String> {
    final EditHomework editHomework;

    ImageUploadTask(EditHomework editHomeworkParam)
    {
      editHomework = editHomeworkParam;
    }

    protected String uploadImage(String[] paramArrayOfString)
    {
      // Only the first path is used, so execute must be given at least one.
      String filePath = paramArrayOfString[0];
      return EditHomework.triggerUploadFile(editHomework, filePath);
    }

    protected void onUploadFinished(String uploadedUrl)
    {
      // An empty string marks a failed upload.
      if (! uploadedUrl.equals("")) {
        Message localMessage = EditHomework.getMessageHandler(editHomework).obtainMessage();
        localMessage.what = 0;
        localMessage.obj = uploadedUrl;
        EditHomework.getMessageHandler(editHomework).sendMessage(localMessage);
        // The status text is only set while the screen is alive and the dialog exists and is
        // showing.
        if((!editHomework.isFinishing()) && EditHomework.getProgressDialog(editHomework)!= null && (EditHomework.getProgressDialog(editHomework).isShowing()))
          EditHomework.getProgressDialog(editHomework).updateStatusText("上传图片成功。");
        Log.d("dev_user","上传图片成功.");
      }
      else
      {
        EditHomework.getMessageHandler(editHomework).sendEmptyMessage(1);
      }
      super.onPostExecute(uploadedUrl);
    }

    @Override
    protected String doInBackground(String[] params) {
      return uploadImage(params);
    }

    protected void onPostExecute(String result)
    {
      onUploadFinished(result);
    }

    protected void onPreExecute() {
      super.onPreExecute();
      if((!editHomework.isFinishing()) && (EditHomework.getProgressDialog(editHomework) != null))
      {
        EditHomework.getProgressDialog(editHomework).show();
        EditHomework.getProgressDialog(editHomework).updateStatusText("图片上传中，请稍候...");
      }

    }
  }
