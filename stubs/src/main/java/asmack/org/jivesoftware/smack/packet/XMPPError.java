/*
 * Stand-in for the app's modified asmack (Smack) XMPP client: a stanza error, such as
 * "remote-server-not-found" when the server cannot deliver a message.
 */
package asmack.org.jivesoftware.smack.packet;

import asmack.org.jivesoftware.smack.StanzaReader;

public class XMPPError {

	private final String condition;

	public XMPPError(String condition) {
		this.condition = condition;
	}

	public String getCondition() {
		return condition;
	}

	public String toXML() {
		return "<error><" + StanzaReader.escape(condition) + " xmlns=\"urn:ietf:params:xml:ns:xmpp-stanzas\"/></error>";
	}
}
