/*
 * Wraps a BOSH attribute value that is given in seconds and read back in milliseconds; parsing
 * happens in the base class, and the constructor then calls checkMinimum(1). create maps null
 * input to null instead of throwing.
 */
package unnamed;

import asmack.com.kenai.jbosh.BOSHException;

import java.util.concurrent.TimeUnit;

/**
 * Duration attribute given in seconds and read out in milliseconds.
 */
public final class MillisecondDuration extends BaseBoshBody {

    /**
     * Private constructor.
     *
     * @param str String representation of the attribute
     * @throws BOSHException on invalid input
     */
    private MillisecondDuration(final String str) throws BOSHException {
        super(str);
        checkMinimum(1);
    }

    /**
     * Creates a MillisecondDuration object if the provided value is non-null
     * and parses without error.
     *
     * @param str value
     * @return MillisecondDuration that was parsed, or null for null input
     * @throws BOSHException on invalid input
     */
    public static MillisecondDuration create(final String str)
            throws BOSHException {
        return str == null ? null : new MillisecondDuration(str);
    }

    /**
     * Returns the duration in millisecond.
     *
     * @return milli-seconds
     */
    public int getMillis() {
        // Converts seconds to milliseconds with TimeUnit, so a value of 30 gives 30000, then
        // narrows the long result to int.
        return (int) TimeUnit.MILLISECONDS.convert(getValue(), TimeUnit.SECONDS);
    }
}
