// Stand-in for asmack's jbosh BodyQName (written from the BOSH internals in package unnamed): the qualified
// name of a BOSH <body/> attribute, usable as a map key.
package asmack.com.kenai.jbosh;

public final class BodyQName {
	private final String namespaceURI;
	private final String localPart;

	public BodyQName(String namespaceURI, String localPart) {
		this.namespaceURI = namespaceURI;
		this.localPart = localPart;
	}

	public String getLocalPart() {
		return localPart;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BodyQName && ((BodyQName) o).namespaceURI.equals(namespaceURI)
				&& ((BodyQName) o).localPart.equals(localPart);
	}

	@Override
	public int hashCode() {
		return 31 * namespaceURI.hashCode() + localPart.hashCode();
	}

	@Override
	public String toString() {
		return namespaceURI.isEmpty() ? localPart : "{" + namespaceURI + "}" + localPart;
	}
}
