// Stand-in for a jbosh internal (asmack's BOSH client) used by BoshSessionInfo in package unnamed: the
// 'requests' attribute of a session creation response, a whole number of at least 0.
package unnamed;

import asmack.com.kenai.jbosh.BOSHException;

final class RequestsAttribute extends BaseBoshBody {
	private RequestsAttribute(String str) throws BOSHException {
		super(str);
		checkMinValue(0);
	}

	static RequestsAttribute parse(String str) throws BOSHException {
		return str == null ? null : new RequestsAttribute(str);
	}
}
