/*
 * Supplies a BOSH response body and a response code; either call may throw BOSHException.
 */
package unnamed;

import asmack.com.kenai.jbosh.AbstractBody;
import asmack.com.kenai.jbosh.BOSHException;

public interface BoshBodyProvider {

    AbstractBody getBody() throws BOSHException;

    int getResponseCode() throws BOSHException;
}
