// Stand-in for a jbosh internal (asmack's BOSH client) that the BOSH classes in package unnamed extend: an
// integer-valued attribute of a BOSH <body/>, parsed from its text. Written from those subclasses.
package unnamed;

import asmack.com.kenai.jbosh.BOSHException;

public abstract class BaseBoshBody extends ValueWrapper<Integer> {
	private int type;

	protected BaseBoshBody(String str) throws BOSHException {
		super(parseInt(str));
	}

	private static Integer parseInt(String str) throws BOSHException {
		try {
			return Integer.valueOf(str.trim());
		} catch (NumberFormatException e) {
			throw new BOSHException("Could not parse an integer from the value provided: " + str);
		}
	}

	public final int intValue() {
		return getValue();
	}

	protected final void setType(int type) {
		this.type = type;
	}

	protected final void setBodyType(int type) {
		this.type = type;
	}

	protected final void checkMinValue(int min) throws BOSHException {
		if (getValue() < min) {
			throw new BOSHException("Illegal attribute value '" + getValue() + "' provided, must be >= " + min);
		}
	}

	protected final void checkMinimum(int min) throws BOSHException {
		checkMinValue(min);
	}

	protected final void checkValue(int min) throws BOSHException {
		checkMinValue(min);
	}
}
