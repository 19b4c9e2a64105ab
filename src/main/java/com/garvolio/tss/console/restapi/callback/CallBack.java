/*
 * Declares one callback method that receives an output stream to write into.
 */
package com.garvolio.tss.console.restapi.callback;

import java.io.OutputStream;

public interface CallBack {

	public void doRequest(OutputStream out);
}
