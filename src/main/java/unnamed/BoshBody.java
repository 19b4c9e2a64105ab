/*
 * Wraps a BOSH body XML string as a body of type 1; parse returns null for null input instead of
 * constructing one.
 */
package unnamed;

import asmack.com.kenai.jbosh.BOSHException;

final class BoshBody extends BaseBoshBody {

    private BoshBody(final String xmlStr)
            throws BOSHException {
        super(xmlStr);
        setBodyType(1);
    }

    static BoshBody parse(final String xml)
            throws BOSHException {
        if (xml == null) {
            return null;
        }
        return new BoshBody(xml);
    }

}
