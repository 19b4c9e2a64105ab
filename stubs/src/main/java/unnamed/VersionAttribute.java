// Stand-in for a jbosh internal (asmack's BOSH client) used by BoshSessionInfo in package unnamed: the
// 'ver' attribute of a session creation response (BOSH protocol version), kept as text.
package unnamed;

final class VersionAttribute extends ValueWrapper<String> {
	private VersionAttribute(String str) {
		super(str);
	}

	static VersionAttribute parse(String str) {
		// Never throws here; jbosh rejects malformed versions.
		return str == null ? null : new VersionAttribute(str);
	}
}
