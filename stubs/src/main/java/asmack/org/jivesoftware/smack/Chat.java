/*
 * Stand-in for the app's modified asmack (Smack) XMPP client: a chat with one participant. The app
 * names it only as MessageListener's parameter type.
 */
package asmack.org.jivesoftware.smack;

/**
 * Empty here. Smack's Chat has a participant, a thread ID and sendMessage.
 */
public class Chat {
}
