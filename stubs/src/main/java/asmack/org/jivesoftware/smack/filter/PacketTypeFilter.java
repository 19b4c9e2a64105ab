/*
 * Stand-in for the app's modified asmack (Smack) XMPP client: lets through packets of one class.
 */
package asmack.org.jivesoftware.smack.filter;

import asmack.org.jivesoftware.smack.packet.Packet;

public class PacketTypeFilter implements PacketFilter {

	private final Class<?> packetType;

	public PacketTypeFilter(Class<?> packetType) {
		this.packetType = packetType;
	}

	public boolean accept(Packet packet) {
		return packetType.isInstance(packet);
	}
}
