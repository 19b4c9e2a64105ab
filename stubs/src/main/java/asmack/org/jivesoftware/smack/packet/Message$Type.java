/*
 * Stand-in for the app's modified asmack (Smack) XMPP client: the message types under the name
 * Message$Type, which operate/AssessmentOrAttendanceOperate imports; they are Message.Type's values.
 */
package asmack.org.jivesoftware.smack.packet;

public final class Message$Type {

	public static final MessageTypes.Type normal = MessageTypes.Type.normal;
	public static final MessageTypes.Type chat = MessageTypes.Type.chat;
	public static final MessageTypes.Type groupchat = MessageTypes.Type.groupchat;
	public static final MessageTypes.Type headline = MessageTypes.Type.headline;
	public static final MessageTypes.Type error = MessageTypes.Type.error;

	private Message$Type() {
	}
}
