/*
 * Wraps a response body stream without overrides, so every read, skip and close goes straight to
 * the wrapped stream.
 */
package com.garvolio.tss.restapi.io;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * The body of an octet-stream response, handed to the caller, who closes it.
 */
public class HttpInputStream extends FilterInputStream {

    public HttpInputStream(InputStream in) {
        super(in);
    }
}
