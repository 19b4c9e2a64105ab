/*
 * Wraps an input stream and hands each byte that read returns to one MD5 digest object, whose
 * getHash and getHashString results are passed back unchanged. Bytes passed over by the inherited
 * skip never reach the digest.
 */
package com.garvolio.tss.restapi.io;

import com.garvolio.tss.restapi.utils.MD5;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * MD5 inputStream
 * 
 */
public class MD5InputStream extends FilterInputStream {

    private MD5 digest = new MD5();

    /**
     * Creates a new input stream with a checksum.
     * 
     * @param in
     *            the input stream
     */
    public MD5InputStream(InputStream in) {
        super(in);
    }

    public byte[] getHash() {
        return digest.getHash();
    }

    public String getHashString() {
        return digest.getHashString();
    }

    @Override
    public int read() throws IOException {
        int ch = -1;
        if ((ch = in.read()) != -1) {
            digest.update((byte) (ch & 0xFF));
        }
        return ch;
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        // Hashes only the size bytes actually delivered, never len; at end of stream the digest is
        // left untouched.
        int size = in.read(buf, off, len);
        if (size != -1) {
            digest.update(buf, off, size);
        }
        return size;
    }

}
