/*
 * Stand-in for the app's modified asmack (Smack) XMPP client. Holds the message type enum so that
 * Message inherits it: the app writes it both as Message.Type and as Message$Type (see Message$Type).
 */
package asmack.org.jivesoftware.smack.packet;

public interface MessageTypes {

	enum Type {
		normal, chat, groupchat, headline, error
	}
}
