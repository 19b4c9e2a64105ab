/*
 * Smack packet listener that ignores its stored LoginCanback and passes every packet, cast to
 * Message, to the application's XMPP message center.
 */
package unnamed;

import asmack.org.jivesoftware.smack.PacketListener;
import asmack.org.jivesoftware.smack.packet.Message;
import asmack.org.jivesoftware.smack.packet.Packet;

import com.welnotra.base.WelnotraApplication;

import com.welnotra.ui.login.LoginCanback;

/**
 * Hands replies to the password and activation requests to the message center, which broadcasts them to the screen.
 */
public class LoginPacketListener
  implements PacketListener
{
  final LoginCanback login;

  public LoginPacketListener(LoginCanback login)
  {
    this.login = login;
  }

  public void processPacket(Packet packet)
  {
    // A packet that is not a Message makes this cast throw ClassCastException.
    WelnotraApplication.getCurrentApplicationMyself().getXmppMessageCenter().receiveMessageFromServer((Message) packet);
  }
}
