/*
 * Stand-in for the app's modified asmack (Smack) XMPP client: decides which packets a listener gets.
 */
package asmack.org.jivesoftware.smack.filter;

import asmack.org.jivesoftware.smack.packet.Packet;

public interface PacketFilter {

	boolean accept(Packet packet);
}
