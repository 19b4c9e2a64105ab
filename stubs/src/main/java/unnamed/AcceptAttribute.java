// Stand-in for a jbosh internal (asmack's BOSH client) used by BoshSessionInfo in package unnamed: the
// 'accept' attribute of a session creation response (content encodings the connection manager accepts), kept as text.
package unnamed;

final class AcceptAttribute extends ValueWrapper<String> {
	private AcceptAttribute(String str) {
		super(str);
	}

	static AcceptAttribute parse(String str) {
		// Keeps the raw text, whereas jbosh splits it into encodings.
		return str == null ? null : new AcceptAttribute(str);
	}
}
