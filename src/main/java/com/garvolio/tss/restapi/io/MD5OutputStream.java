/*
 * Writes each byte to the wrapped stream and then to one MD5 digest object, so the hash getters
 * reflect everything written through this stream.
 */
package com.garvolio.tss.restapi.io;

import com.garvolio.tss.restapi.utils.MD5;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * MD5 OutputStream
 * 
 */
public class MD5OutputStream extends FilterOutputStream {

    private MD5 digest = new MD5();

    public MD5OutputStream(OutputStream out) {
        super(out);
    }

    public byte[] getHash() {
        return digest.getHash();
    }

    public String getHashString() {
        return digest.getHashString();
    }

    @Override
    public void write(int b) throws IOException {
        // The wrapped write comes first; if it throws, the byte is not hashed.
        out.write(b);
        digest.update((byte) (b & 0xFF));
    }

    @Override
    public void write(byte[] buf, int off, int len) throws IOException {
        out.write(buf, off, len);
        digest.update(buf, off, len);
    }

}
