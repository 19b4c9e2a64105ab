/*
 * Stand-in for the app's modified asmack (Smack) XMPP client: where and how XMPPConnection connects.
 * This client always speaks plain TCP without SASL or TLS and loads no roster, so those settings are
 * only kept.
 */
package asmack.org.jivesoftware.smack;

public class ConnectionConfiguration {

	public enum SecurityMode {
		required, enabled, disabled
	}

	private final String host;
	private final int port;
	private final String serviceName;
	private boolean debuggerEnabled;
	private boolean sendPresence = true;
	private boolean saslAuthenticationEnabled = true;
	private boolean reconnectionAllowed = true;
	private SecurityMode securityMode = SecurityMode.enabled;
	private boolean rosterLoadedAtLogin = true;
	private int connectionTimeOut = 5000;

	public ConnectionConfiguration(String host, int port, String serviceName) {
		this.host = host;
		this.port = port;
		this.serviceName = serviceName;
	}

	public String getHost() { return host; }
	public int getPort() { return port; }
	public String getServiceName() { return serviceName; }

	/**
	 * Smack acts on these settings (TLS, SASL, presence, roster, reconnection, debugger). Here
	 * each one only sets a field that nothing reads.
	 */
	public void setDebuggerEnabled(boolean b) { debuggerEnabled = b; }
	public void setSendPresence(boolean b) { sendPresence = b; }
	public void setSASLAuthenticationEnabled(boolean b) { saslAuthenticationEnabled = b; }
	public void setReconnectionAllowed(boolean b) { reconnectionAllowed = b; }
	public void setSecurityMode(SecurityMode mode) { securityMode = mode; }
	public void setRosterLoadedAtLogin(boolean b) { rosterLoadedAtLogin = b; }
	public int getConnectionTimeOut() { return connectionTimeOut; }
	public void setConnectionTimeOut(int millis) { connectionTimeOut = millis; }
}
