/*
 * Stand-in for the app's modified asmack (Smack) XMPP client: told when a connection closes, by
 * disconnect() (connectionClosed) or by a stream error or a dropped socket (connectionClosedOnError).
 * This client does not reconnect by itself, so the reconnect calls come only from its users.
 */
package asmack.org.jivesoftware.smack;

public interface ConnectionListener {

	void connectionClosed();

	void connectionClosedOnError(Exception e);

	void reconnectingIn(int seconds);

	void reconnectionFailed(Exception e);

	void reconnectionSuccessful();
}
