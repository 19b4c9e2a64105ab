/*
 * Passes each incoming XMPP packet, cast to a chat Message, to the application's message center.
 */
package unnamed;

import asmack.org.jivesoftware.smack.PacketListener;
import asmack.org.jivesoftware.smack.packet.Message;
import asmack.org.jivesoftware.smack.packet.Packet;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.ui.login.LoadingActivity;

public class MessagePacketListener
  implements PacketListener
{
  final LoadingActivity activity;

  public MessagePacketListener(LoadingActivity activity)
  {
    this.activity = activity;
  }
  
  public void processPacket(Packet packet)
  {
    // Expects only Message packets; any other packet type makes the cast throw ClassCastException.
    Message message = (Message)packet;
    WelnotraApplication.getCurrentApplicationMyself().getXmppMessageCenter().receiveMessageFromServer(message);
  }
}
