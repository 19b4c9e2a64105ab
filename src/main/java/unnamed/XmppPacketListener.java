/*
 * Filters incoming XMPP packets, treating each one as a Message. Packets sent by this connection's
 * own user are dropped, messages that carry an error are not forwarded, and all others go to the
 * application's XMPP message center.
 */
package unnamed;

import asmack.org.jivesoftware.smack.PacketListener;
import asmack.org.jivesoftware.smack.packet.Message;
import asmack.org.jivesoftware.smack.packet.Packet;
import asmack.org.jivesoftware.smack.packet.XMPPError;

import com.welnotra.base.WelnotraApplication;
import com.welnotra.service.XmppConnectionAdapter;

public class XmppPacketListener implements PacketListener {

    final XmppConnectionAdapter adapter;

    public XmppPacketListener(XmppConnectionAdapter adapter) {
        this.adapter = adapter;

    }

    @Override
    public void processPacket(Packet packet) {
        // The cast expects this listener to receive only Message packets; any other packet type
        // would throw ClassCastException.
        Message rcv = (Message) packet;
        // 忽略自己发出的消息
        if (!rcv.getFrom().equals(XmppConnectionAdapter.getConnection(adapter).getUser())) {
            XMPPError error = rcv.getError();
            if (error != null) {
                if (error.getCondition().equals("remote-server-not-found")) {
                }
            } else {
                WelnotraApplication.getCurrentApplicationMyself().getXmppMessageCenter()
                        .receiveMessageFromServer(rcv);
            }
        }
    }

}
