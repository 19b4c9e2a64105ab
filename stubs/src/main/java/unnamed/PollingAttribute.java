// Stand-in for a jbosh internal (asmack's BOSH client) used by BoshSessionInfo in package unnamed: the
// 'polling' attribute of a session creation response, a whole number of at least 0.
package unnamed;

import asmack.com.kenai.jbosh.BOSHException;

final class PollingAttribute extends BaseBoshBody {
	private PollingAttribute(String str) throws BOSHException {
		super(str);
		checkMinValue(0);
	}

	static PollingAttribute parse(String str) throws BOSHException {
		return str == null ? null : new PollingAttribute(str);
	}
}
