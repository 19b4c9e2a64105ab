/*
 * Runs the login request in the background and reports to the loading screen through its handler.
 * Before the request it posts the "准备登录" (preparing to log in) status, and each progress step
 * becomes a what-0 status message. On success it starts the loaders, checks the user table and
 * moves to the main page. On failure it posts the error text with what 1, so LoadingHandler toasts
 * it and closes the screen.
 */
package unnamed;

import android.os.Message;

import com.welnotra.datainfo.UserInfo;
import com.welnotra.ui.async.AsyncLoginToServerTask;
import com.welnotra.ui.login.LoadingActivity;

// 异步登陆，成功则进入应用主页，失败则给出提示
public class LoginTask
  extends AsyncLoginToServerTask
{
  final LoadingActivity activity;

  private LoginTask(LoadingActivity activity)
  {
    this.activity = activity;
  }

  public LoginTask(LoadingActivity activity, LoginTask ignored)
  {
    this(activity);
  }
  
  protected void handleLoginResult(Boolean success)
  {
    // Calls the parent's onPostExecute directly, because this class's own override would call back
    // into this method.
    super.onPostExecute(success);
    // success must be non-null, since it is unboxed here.
    if (success.booleanValue())
    {
      UserInfo userInfo = (UserInfo)this.responseData;
      LoadingActivity.startLoaders(this.activity, userInfo);
      LoadingActivity.getApp(this.activity).checkUserTable();
      this.activity.startGotoMain();
    }
    else
    {
      Message message = new Message();
      message.what = 1;
      message.obj = this.errorMsg;
      LoadingActivity.getLoadingHandler(this.activity).sendMessage(message);
    }
    
  }
  
  protected void handleProgress(Integer... progress)
  {
    super.onProgressUpdate(progress);
    int step = progress[0].intValue();
    Message message = new Message();
    message.what = 0;
    // Steps 1 to 6 map to connecting, connected, connection failed, authenticating, authenticated
    // and authentication failed; any other step leaves obj null.
    switch (step)
    {
    default: 
      break;
    case 1: 
      message.obj = "开始连接";
      break;
    case 2: 
      message.obj = "连接正常";
      break;
    case 3: 
      message.obj = "连接失败";
      break;
    case 4: 
      message.obj = "正在认证";
      break;
    case 5: 
      message.obj = "认证通过";
      break;
    case 6: 
      message.obj = "认证失败";
    }
    LoadingActivity.getLoadingHandler(this.activity).sendMessage(message);
  }
  
  protected void onCancelled()
  {
    super.onCancelled();
  }
  
  protected void onPostExecute(Boolean result)
  {
    Boolean success = result;
    handleLoginResult(success);
  }
  
  protected void onPreExecute()
  {
    super.onPreExecute();
    Message message = new Message();
    message.what = 0;
    message.obj = "准备登录";
    LoadingActivity.getLoadingHandler(this.activity).sendMessage(message);
  }
  
  protected void onProgressUpdate(Integer... values)
  {
    Integer[] progress = values;
    handleProgress(progress);
  }
}
