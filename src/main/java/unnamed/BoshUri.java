/*
 * Wraps a BOSH body string; create returns null for null input, otherwise it builds one and runs
 * checkValue(1).
 */
package unnamed;

import asmack.com.kenai.jbosh.BOSHException;

public final class BoshUri extends BaseBoshBody {

	/**
	 * The constructor is private, so create is the only way in; a BOSHException from super or
	 * checkValue reaches its caller.
	 */
	static BoshUri create(String content) throws BOSHException {
		if (content == null) {
			return null;
		}
		return new BoshUri(content);
	}

	private BoshUri(String content) throws BOSHException {
		super(content);
		checkValue(1);
	}

}
