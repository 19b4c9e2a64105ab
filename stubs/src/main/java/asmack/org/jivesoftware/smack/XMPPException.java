/*
 * Stand-in for the app's modified asmack (Smack) XMPP client: a failed connect, login or stream.
 */
package asmack.org.jivesoftware.smack;

public class XMPPException extends Exception {

	private static final long serialVersionUID = 1L;

	public XMPPException(String message) {
		super(message);
	}

	public XMPPException(String message, Throwable cause) {
		super(message, cause);
	}
}
