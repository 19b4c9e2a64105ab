// Stand-in for a jbosh internal (asmack's BOSH client) used by BoshSessionInfo in package unnamed: the
// 'hold' attribute of a session creation response, a whole number of at least 0.
package unnamed;

import asmack.com.kenai.jbosh.BOSHException;

final class HoldAttribute extends BaseBoshBody {
	private HoldAttribute(String str) throws BOSHException {
		super(str);
		checkMinValue(0);
	}

	static HoldAttribute parse(String str) throws BOSHException {
		return str == null ? null : new HoldAttribute(str);
	}
}
