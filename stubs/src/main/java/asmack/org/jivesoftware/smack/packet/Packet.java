/*
 * Stand-in for the app's modified asmack (Smack) XMPP client: the base of every stanza.
 */
package asmack.org.jivesoftware.smack.packet;

/**
 * Smack's Packet also has a packet ID, generated when unset. This one has none, so messages are
 * written without an id attribute.
 */
public abstract class Packet {

	private String from;
	private String to;
	private XMPPError error;

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public XMPPError getError() {
		return error;
	}

	public void setError(XMPPError error) {
		this.error = error;
	}

	/** The stanza as it goes over the stream. */
	public abstract String toXML();
}
