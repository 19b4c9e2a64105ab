/*
 * Sends the current user's relation to a student to the web service on a worker thread. The task
 * posts code 1 to the handler before the call and 3 on success or 2 on failure afterwards, using
 * the studentId and relation given at construction.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.data.BaseData;
import com.welnotra.data.UpdateUserRelation;
import com.welnotra.operate.WebServiceClient;
import com.welnotra.ui.wxclient.ProfileBase;

public class UpdateUserRelationTask extends AsyncTask {
   final ProfileBase profile;
   private WebServiceClient client = null;
   protected Handler handler = null;
   private String relation;
   private BaseData result = null;
   private String studentId;

   public UpdateUserRelationTask(ProfileBase base, String studentId, String relation, Handler resultHandler) {
      this.profile = base;
      this.studentId = studentId;
      this.relation = relation;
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
    * The varargs are ignored; the request uses the stored fields and the user id from
    * WelnotraApplication.getUsersConfig(). For example, error code "E" with state "fail" fails and
    * sets the error description through ProfileBase.setAccountName, while an exception fails
    * without setting anything.
    */
   protected Boolean updateUserRelation(Object ... params) {
      Boolean success;
      try {
         // This starts true so only the two failure checks below can clear it.
         boolean updated = true;
         UpdateUserRelation request = new UpdateUserRelation(WelnotraApplication.getUsersConfig().userId);
         request.studentId = this.studentId;
         request.relation = this.relation;
         this.client.setServiceUrl(WelnotraApplication.DEFAULT_WEB_SERVICE_ROUTE_URL);
         BaseData response = this.client.syncCallService(request);
         if(response == null) {
            updated = false;
         } else if(response.getErrorCode() != null && !response.getState().equals("success")) {
            ProfileBase.setAccountName(this.profile, response.getErrorDesc());
            updated = false;
         }

         success = Boolean.valueOf(updated);
      } catch (Exception e) {
         success = Boolean.valueOf(false);
      }

      return success;
   }

   @Override
   protected Object doInBackground(Object ... params) {
      return this.updateUserRelation(params);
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
