/*
 * Runs the static BOSHClient.b call on the held client, so that call can be posted or scheduled as
 * a Runnable.
 */
package unnamed;

import asmack.com.kenai.jbosh.BOSHClient;

public class BoshClientRunner2 implements Runnable {
	
	final BOSHClient client;

	public BoshClientRunner2(BOSHClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		BOSHClient.b(client);
	}

}
