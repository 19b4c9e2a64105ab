package unnamed;

import asmack.com.kenai.jbosh.AbstractBody;
import asmack.com.kenai.jbosh.BOSHException;
import asmack.com.kenai.jbosh.BodyQName;

/**
 * Immutable holder for the attributes parsed from a BOSH session creation response. Instances are
 * created by parseCreationResponse.
 */
public final class BoshSessionInfo {

    /**
     * Holder for the parsed sessionId attribute.
     */
    private final StringHolder sessionId;

    /**
     * Parsed wait attribute.
     */
    private final BoshBody wait;

    /**
     * Parsed polling attribute.
     */
    private final PollingAttribute polling;

    /**
     * Parsed inactivity attribute.
     */
    private final BoshWaitBody inactivity;

    /**
     * Parsed hold attribute.
     */
    private final HoldAttribute hold;

    /**
     * Parsed maxpause attribute.
     */
    private final BoshBodyRequest maxPause;

    /**
     * Parsed version attribute.
     */
    private final VersionAttribute version;

    /**
     * Parsed charsets attribute.
     */
    private final CharsetsAttribute charsets;

    /**
     * Parsed accept attribute.
     */
    private final AcceptAttribute accept;

    /**
     * Parsed key attribute.
     */
    private final KeyAttribute key;

    /**
     * Parsed requests attribute.
     */
    private final RequestsAttribute requests;

    /**
     * Indicates the client's key was valid.
     */
    private final boolean keyValid;

    /**
     * Constructor.  Callers are expected to use
     * {@link #parseCreationResponse(AbstractBody, AbstractBody)}
     * instead of this constructor.
     *
     * @param sid     session identifier
     * @param wt      wait value
     * @param po      polling value
     * @param in      inactivity value
     * @param hd      hold value
     * @param mp      maxpause value
     * @param vers    version value
     * @param cs      charsets value
     * @param ac      accept value
     * @param pky     parsed key value
     * @param km      requests value
     * @param kValid  indicates the client's key was valid
     */
    private BoshSessionInfo(
            final StringHolder sid,
            final BoshBody wt,
            final PollingAttribute po,
            final BoshWaitBody in,
            final HoldAttribute hd,
            final BoshBodyRequest mp,
            final VersionAttribute vers,
            final CharsetsAttribute cs,
            final AcceptAttribute ac,
            final KeyAttribute pky,
            final RequestsAttribute km,
            final boolean kValid) {

        sessionId = sid;
        wait = wt;
        polling = po;
        inactivity = in;
        hold = hd;
        maxPause = mp;
        version = vers;
        charsets = cs;
        accept = ac;
        key = pky;
        requests = km;
        keyValid = kValid;
    }

    /**
     * Get the value of the specified
     * {@link AbstractBody#getAttribute(BodyQName) attribute},
     * throwing an exception if missing.
     *
     * @param body body to pull the attribute from
     * @param name attribute name to retrieve
     * @return attribute value; will not be null
     * @throws BOSHException if the attribute value is null
     */
    private static String getRequiredAttribute(
            final AbstractBody body,
            final BodyQName name)
            throws BOSHException {
        // An absent attribute comes back as null, and that is the only case rejected; an empty
        // value is returned as-is.
        String value = body.getAttribute(name);
        if (value == null) {
            throw(new BOSHException(
                    "Connection Manager session creation response did not "
                    + "include required '" + name.getLocalPart()
                    + "' attribute"));
        }
        return value;
    }

    /**
     * Parses the values returned by the connection manager in response to
     * a session creation request.
     *
     * @param request request sent
     * @param response session creation response
     * @return information about the newly created session
     * @throws BOSHException if required data is missing
     */
    public static BoshSessionInfo parseCreationResponse(
            final AbstractBody request,
            final AbstractBody response) throws BOSHException {

        // The key is optional. With no key, pkey may be null, and then the key is not valid.
        String skey = response.getAttribute(BodyAttributes.KEY);
        KeyAttribute pkey = KeyAttribute.parse(skey);
        String rni = request.getAttribute(BodyAttributes.REQUEST_KEY);
        // The key counts as valid only when it equals the request key attribute the client sent; a
        // missing request value makes it false.
        boolean kvalid = pkey != null && pkey.getValue().equals(rni);

        // Only the session id and wait are required. Each other attribute is passed to its parser
        // even when absent, so each parser must accept null.
        return new BoshSessionInfo(
            StringHolder.create(getRequiredAttribute(response, BodyAttributes.SESSION_ID)),
            BoshBody.parse(getRequiredAttribute(response, BodyAttributes.WAIT)),
            PollingAttribute.parse(response.getAttribute(BodyAttributes.POLLING)),
            BoshWaitBody.fromString(response.getAttribute(BodyAttributes.INACTIVITY)),
            HoldAttribute.parse(response.getAttribute(BodyAttributes.HOLD)),
            BoshBodyRequest.create(response.getAttribute(BodyAttributes.MAXPAUSE)),
            VersionAttribute.parse(response.getAttribute(BodyAttributes.VERSION)),
            CharsetsAttribute.parse(response.getAttribute(BodyAttributes.CHARSETS)),
            AcceptAttribute.parse(response.getAttribute(BodyAttributes.ACCEPT)),
            pkey,
            RequestsAttribute.parse(response.getAttribute(BodyAttributes.REQUESTS)),
            kvalid);
    }

    /**
     * Returns the available session identifier.
     *
     * @return available session identifier
     */
    public StringHolder getSessionId() {
        return sessionId;
    }

    /**
     * Returns the parsed polling attribute.
     *
     * @return polling attribute
     */
    public PollingAttribute getPolling() {
        return polling;
    }

    /**
     * Returns the parsed inactivity attribute.
     *
     * @return inactivity attribute
     */
    public BoshWaitBody getInactivity() {
        return inactivity;
    }

    /**
     * Returns the parsed maxpause attribute.
     *
     * @return maxpause attribute
     */
    public BoshBodyRequest getMaxPause() {
        return maxPause;
    }

    /**
     * Returns the parsed charsets attribute.
     *
     * @return character set encoding information
     */
    CharsetsAttribute getCharsets() {
        return charsets;
    }

    /**
     * Returns the parsed accept attribute.
     *
     * @return accept attribute
     */
    public AcceptAttribute getAccept() {
        return accept;
    }

    /**
     * Indicates the returned key was valid, i.e. it matched the value
     * sent in the request.
     *
     * @return true if the key is valid, false otherwise
     */
    public boolean isKeyValid() {
        return keyValid;
    }

}
