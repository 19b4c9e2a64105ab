// Stand-in for a jbosh internal (asmack's BOSH client) used by BoshSessionInfo in package unnamed: the
// 'key' attribute of a session creation response (session key), kept as text.
package unnamed;

final class KeyAttribute extends ValueWrapper<String> {
	private KeyAttribute(String str) {
		super(str);
	}

	static KeyAttribute parse(String str) {
		return str == null ? null : new KeyAttribute(str);
	}
}
