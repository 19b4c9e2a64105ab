// Stand-in for asmack's jbosh AbstractBody (written from the BOSH internals in package unnamed): a BOSH
// <body/> element, of which those internals read attributes.
package asmack.com.kenai.jbosh;

public abstract class AbstractBody {
	/** @return the attribute's value, or null when the body does not have it */
	public abstract String getAttribute(BodyQName name);
}
