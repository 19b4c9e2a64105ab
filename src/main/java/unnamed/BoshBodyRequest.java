package unnamed;

import asmack.com.kenai.jbosh.BOSHException;

/**
 * BOSH request body.
 */
public final class BoshBodyRequest extends BaseBoshBody {

    /**
     * Create a new BOSH body request.
     *
     * @param body body content
     */
    private BoshBodyRequest(String body) throws BOSHException {
        super(body);
        // Type 1 marks this body as a request.
        setType(1);
    }

    /**
     * Creates a request for the given body.
     *
     * @param body body content
     *
     * @return the request, or null if the body is null
     */
    static BoshBodyRequest create(String body) throws BOSHException {
        // A null body gives a null request instead of an exception, so callers must check the
        // result.
        BoshBodyRequest request = null;
        if (body != null) {
            request = new BoshBodyRequest(body);
        }
        return request;
    }
}
