/*
 * Stand-in for the app's modified asmack (Smack) XMPP client: a chat's message listener.
 */
package asmack.org.jivesoftware.smack;

import asmack.org.jivesoftware.smack.packet.Message;

public interface MessageListener {

	void processMessage(Chat chat, Message message);
}
