// Stand-in for a jbosh internal (asmack's BOSH client) used by BoshSessionInfo in package unnamed: the
// 'charsets' attribute of a session creation response (character sets the connection manager accepts), kept as text.
package unnamed;

final class CharsetsAttribute extends ValueWrapper<String> {
	private CharsetsAttribute(String str) {
		super(str);
	}

	static CharsetsAttribute parse(String str) {
		// Keeps the raw text, whereas jbosh splits it into charsets.
		return str == null ? null : new CharsetsAttribute(str);
	}
}
