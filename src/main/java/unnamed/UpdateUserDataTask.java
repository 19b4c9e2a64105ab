/*
 * Sends a user-profile update to the web service off the main thread and reports progress to a
 * Handler by message code: 1 before starting, then 3 on success or 2 on failure. onPreExecute and
 * onPostExecute run on the main thread and the service call runs on a worker thread, so the
 * handler always gets 1 before the result.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.UpdateUserData;
import com.welnotra.datainfo.UserInfo;
import com.welnotra.operate.WebServiceClient;
import com.welnotra.ui.wxclient.ProfileBase;

public class UpdateUserDataTask extends AsyncTask {
   private WebServiceClient client = null;
   protected Handler handler = null;
   private BaseData result = null;
   final ProfileBase profile;

   public UpdateUserDataTask(ProfileBase base, Handler resultHandler) {
      this.profile = base;
      this.handler = resultHandler;
      this.client = new WebServiceClient();
   }

   protected void sendResult(Boolean success) {
      boolean succeeded = success.booleanValue();
      super.onPostExecute(success);
      Message message = new Message();
      if(succeeded) {
         message.what = 3;
         message.obj = this.result;
      } else {
         message.what = 2;
      }

      this.handler.sendMessage(message);
   }

   /**
    * params[0] must be a UserInfo, and its userId keys the request. A response with a non-null
    * error code and a state other than "success" fails and passes the error description to
    * ProfileBase.setAccountName. A null error code counts as success whatever the state. Any
    * exception fails, and its text is passed the same way.
    */
   protected Boolean updateUserData(Object ... params) {
      UserInfo info = (UserInfo)params[0];
      try {
         UpdateUserData request = new UpdateUserData(info.userId);
         request.user = info;
         this.client.setServiceUrl(WelnotraApplication.DEFAULT_WEB_SERVICE_ROUTE_URL);
         BaseData response = this.client.syncCallService(request);
         boolean updated;
         if(response == null) {
            updated = false;
         } else if(response.getErrorCode() != null && !response.getState().equals("success")) {
            ProfileBase.setAccountName(this.profile, response.getErrorDesc());
            updated = false;
         } else {
            updated = true;
         }

         return Boolean.valueOf(updated);
      } catch (Exception e) {
         ProfileBase.setAccountName(this.profile, "异常: " + e.toString());
         return Boolean.valueOf(false);
      }
   }

   @Override
   protected Object doInBackground(Object ... params) {
      return this.updateUserData(params);
   }

   @Override
   protected void onPostExecute(Object success) {
      this.sendResult((Boolean)success);
   }

   @Override
   protected void onPreExecute() {
      super.onPreExecute();
      Message message = new Message();
      message.what = 1;
      this.handler.sendMessage(message);
   }
}
