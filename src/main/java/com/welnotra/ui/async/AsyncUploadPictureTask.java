/*
 * Uploads a bitmap as a user's profile picture in two steps. First the image goes to cloud
 * storage, which returns a URL. Then that URL is sent to the web service as the user's new icon. A
 * Handler gets STATE_INVOKE_BEGINNING before the work starts, and afterwards gets STATE_INVOKE_OK
 * with the URL as the message object or STATE_INVOKE_ERROR. Only the first bitmap passed to
 * execute is used.
 */
package com.welnotra.ui.async;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.UpdateUserData;
import com.welnotra.operate.WebServiceClient;
import com.welnotra.ui.util.ImageUtil;
import com.welnotra.util.StreamUtils;
import com.welnotra.util.TSSCloudStorage;

import java.io.InputStream;

public class AsyncUploadPictureTask extends
		AsyncTask<Bitmap, Integer, Boolean> {
	private static final String TAG = AsyncUploadPictureTask.class
			.getSimpleName();

	public static final int STATE_INVOKE_BEGINNING = 1;
	public static final int STATE_INVOKE_ERROR = 2;
	public static final int STATE_INVOKE_OK = 3;

	private WebServiceClient webServiceClient = null;

	protected Handler handler = null;

	private String photoUrl = null;
	private String userId;
	
	private BaseData response = null;

	public AsyncUploadPictureTask(String uid, Handler handler) {
		this.userId = uid;
		this.handler = handler;
		this.webServiceClient = new WebServiceClient();
	}

	@Override
	protected Boolean doInBackground(Bitmap... bp) {
		Bitmap bitmap = bp[0];

		boolean isSuccessed = false;

		try {
			Log.d("devuser", "开始上传...");
			TSSCloudStorage obj = WelnotraApplication
					.getCloudStorageObj();
			// Without a cloud storage object nothing is uploaded and the task returns false.
			if(obj == null) {
				return false;
			}
			InputStream is = ImageUtil.Bitmap2IS(bitmap);
			
			if (is == null) {
				return false;
			}
			photoUrl = obj.uploadFile(is);
			// The stream is closed once uploadFile returns, before the URL is checked.
			StreamUtils.closeStream(is);
			// An empty URL fails here; a null URL throws on length() and is caught below, so it
			// fails too.
			if (photoUrl.length() <= 0) {
				Log.d("devuser", "上传图片失败");
				return false;
			}
			Log.d("devuser", "上传图片完成 url ="+photoUrl);
			
			UpdateUserData userData = new UpdateUserData(userId);
			userData.user.userIcon = photoUrl;
			
			String serviceUrl = WelnotraApplication.DEFAULT_WEB_SERVICE_ROUTE_URL;
			webServiceClient.setServiceUrl(serviceUrl);
			response = webServiceClient.syncCallService(userData);
			if(response == null) {
				return false;
			}
			// A response passes unless it has an error code and its state is not "success". A
			// response with an error code and state "success" still counts as a successful update.
			if(response.getErrorCode() != null) {
				if (!response.getState().equals("success")) {
					return false;
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "uploading picture error.", e);
			return false;
		}

		isSuccessed = true;
		return isSuccessed;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		Message msg = new Message();
		msg.what = STATE_INVOKE_BEGINNING;
		handler.sendMessage(msg);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		Message msg = new Message();

		if (result) {
			
			msg.what = STATE_INVOKE_OK;
			// The caller gets the uploaded image URL, not the web service response.
			msg.obj = photoUrl;
		} else {
			msg.what = STATE_INVOKE_ERROR;
		}

		handler.sendMessage(msg);
	}
}
