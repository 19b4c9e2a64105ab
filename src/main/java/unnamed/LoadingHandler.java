/*
 * Applies loading-screen updates on the thread that owns the handler. A message with what 0 puts
 * its text into the status view, and what 1 shows it as a short toast and closes the activity. Any
 * other code is ignored. LoginTask sends both codes.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.welnotra.ui.login.LoadingActivity;
import com.welnotra.ui.util.UIUtil;

// 显示加载页面的进度
public class LoadingHandler
  extends Handler
{
  final LoadingActivity activity;

  public LoadingHandler(LoadingActivity activity)
  {
    this.activity = activity;
  }
  
  public void handleMessage(Message message)
  {
    String errorText;
    String statusText;
    switch (message.what)
    {
    default: 
      return;
    case 0: 
      statusText = (String)message.obj;
      LoadingActivity.getStatusText(this.activity).setText(statusText);
      return;
    case 1:
      errorText = (String)message.obj;
      UIUtil.showShortToast(this.activity.getApplicationContext(), errorText);
      this.activity.finish();
      return;
    }
  }
}
