/*
 * Stand-in for the app's modified asmack (Smack) XMPP client: a message stanza carrying the app's
 * extra header fields (msgID, linktype, biztype, bizoperate, servicetype, priority, contenttype,
 * whethersend, offlinecontent) and its body (msgBody), each sent as a child element of <message>.
 */
package asmack.org.jivesoftware.smack.packet;

import asmack.org.jivesoftware.smack.StanzaReader;

public class Message extends Packet implements MessageTypes {

	/** The extra child elements, in the order they are written. */
	static final String[] FIELDS = { "msgID", "linktype", "biztype", "bizoperate", "servicetype",
			"priority", "contenttype", "whethersend", "offlinecontent" };

	private Type type = Type.normal;
	private final String[] values = new String[FIELDS.length];
	private String msgBody;

	public Message() {
	}

	public Message(String to, Type type) {
		setTo(to);
		if (type != null)
			this.type = type;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public String getMsgID() { return values[0]; }
	public void setMsgID(String v) { values[0] = v; }
	public String getLinktype() { return values[1]; }
	public void setLinktype(String v) { values[1] = v; }
	public String getBiztype() { return values[2]; }
	public void setBiztype(String v) { values[2] = v; }
	public String getBizoperate() { return values[3]; }
	public void setBizoperate(String v) { values[3] = v; }
	public String getServicetype() { return values[4]; }
	public void setServicetype(String v) { values[4] = v; }
	public void setPriority(String v) { values[5] = v; }
	public void setContenttype(String v) { values[6] = v; }
	public void setWhethersend(String v) { values[7] = v; }
	public void setOfflinecontent(String v) { values[8] = v; }

	public String getMsgBody() {
		return msgBody;
	}

	public void setMsgBody(String msgBody) {
		this.msgBody = msgBody;
	}

	@Override
	public String toXML() {
		// Unlike Smack's own Message, which also writes the packet's id attribute, this stub
		// writes no id, so stanzas it builds carry none.
		StringBuilder sb = new StringBuilder("<message");
		if (getTo() != null)
			sb.append(" to=\"").append(StanzaReader.escape(getTo())).append('"');
		if (getFrom() != null)
			sb.append(" from=\"").append(StanzaReader.escape(getFrom())).append('"');
		// The type attribute is always written here, even for normal; Smack's Message leaves it
		// out when the type is normal.
		sb.append(" type=\"").append(type.name()).append("\">");
		for (int i = 0; i < FIELDS.length; i++) {
			if (values[i] != null)
				sb.append('<').append(FIELDS[i]).append('>').append(StanzaReader.escape(values[i]))
						.append("</").append(FIELDS[i]).append('>');
		}
		if (msgBody != null)
			sb.append("<body>").append(StanzaReader.escape(msgBody)).append("</body>");
		if (getError() != null)
			sb.append(getError().toXML());
		return sb.append("</message>").toString();
	}

	/** The message that a <message> element read from the stream describes. */
	public static Message fromElement(StanzaReader.Element e) {
		Message m = new Message();
		m.setTo(e.attr("to"));
		m.setFrom(e.attr("from"));
		try {
			if (e.attr("type") != null)
				m.type = Type.valueOf(e.attr("type"));
		} catch (IllegalArgumentException ignored) {
		}
		for (int i = 0; i < FIELDS.length; i++)
			m.values[i] = e.childText(FIELDS[i]);
		m.msgBody = e.childText("body");
		StanzaReader.Element error = e.child("error");
		if (error != null)
			m.setError(new XMPPError(error.children.isEmpty() ? "undefined-condition" : error.children.get(0).name));
		return m;
	}
}
