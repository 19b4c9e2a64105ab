// Stand-in for asmack's jbosh BOSHClient, only as far as the BOSH internals in package unnamed
// (BoshClientRunner, BoshClientRunner2) need it. The app connects over TCP and never opens a BOSH session,
// so this client has none: its response loop (a) and its empty-request sender (b) find nothing to do.
package asmack.com.kenai.jbosh;

public class BOSHClient {
	public static void a(BOSHClient client) {
	}

	public static void b(BOSHClient client) {
	}
}
