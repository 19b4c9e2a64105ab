// Stand-in for asmack's jbosh BOSHException (written from the BOSH internals in package unnamed).
package asmack.com.kenai.jbosh;

public class BOSHException extends Exception {
	private static final long serialVersionUID = 1L;

	public BOSHException(String message) {
		super(message);
	}
}
