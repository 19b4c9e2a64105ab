/*
 * Stand-in for the app's modified asmack (Smack) XMPP client: gets the packets its filter accepts.
 */
package asmack.org.jivesoftware.smack;

import asmack.org.jivesoftware.smack.packet.Packet;

public interface PacketListener {

	void processPacket(Packet packet);
}
