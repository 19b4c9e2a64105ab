// Stand-in for a jbosh internal (asmack's BOSH client) named by BoshSessionInfo in package unnamed: the names
// of the BOSH <body/> attributes of a session creation request and response (XEP-0124).
package unnamed;

import asmack.com.kenai.jbosh.BodyQName;

final class BodyAttributes {
	static final BodyQName ACCEPT = attribute("accept");
	static final BodyQName CHARSETS = attribute("charsets");
	static final BodyQName HOLD = attribute("hold");
	static final BodyQName INACTIVITY = attribute("inactivity");
	static final BodyQName KEY = attribute("key");
	static final BodyQName MAXPAUSE = attribute("maxpause");
	static final BodyQName POLLING = attribute("polling");
	static final BodyQName REQUEST_KEY = attribute("newkey");
	static final BodyQName REQUESTS = attribute("requests");
	static final BodyQName SESSION_ID = attribute("sid");
	static final BodyQName VERSION = attribute("ver");
	static final BodyQName WAIT = attribute("wait");

	private static BodyQName attribute(String name) {
		return new BodyQName("", name);
	}
}
