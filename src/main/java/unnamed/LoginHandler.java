/*
 * Shows password-retrieval results on the login screen as short toasts (duration 0). A message
 * with what 2 reports "获取密码失败" (getting the password failed), and what 3 says the new password was
 * sent by SMS. Other codes do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welnotra.ui.login.Login;

// 此类用来响应多线程发送的信息，主thread接收次信息
public class LoginHandler
  extends Handler
{
  final Login login;

  public LoginHandler(Login login)
  {
    this.login = login;
  }
  
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    default: 
      return;
    case 2: 
      Toast.makeText(this.login.getApplicationContext(), "获取密码失败。", 0).show();
      return;
    case 3:
      Toast.makeText(this.login.getApplicationContext(), "您的新密码已经通过手机短信发出，请注意查收。", 0).show();
      return;
    }
  }
}
