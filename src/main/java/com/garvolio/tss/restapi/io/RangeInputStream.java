/*
 * Reads a window of a stream: the constructors skip a number of leading bytes with IOUtil.skip,
 * then read counts delivered bytes in length and reports end of stream once that count passes
 * limit, where -1 means no limit. For example, new RangeInputStream(in, 100, 10) drops 100 bytes
 * and then yields the next 10.
 */
package com.garvolio.tss.restapi.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import com.garvolio.tss.restapi.utils.IOUtil;

/**
 * Range
 * 
 */
public class RangeInputStream extends FilterInputStream {

    private long length;

    private long limit = -1;

    private long offset;

    public RangeInputStream(InputStream in) {
        super(in);
    }

    public RangeInputStream(InputStream in, long length) throws IOException {
        super(in);
        this.offset = length;
        IOUtil.skip(in, length);
    }

    public RangeInputStream(InputStream in, long length, long limit)
            throws IOException {
        // The delegated constructor already skips, so limit counts only bytes after the skipped
        // ones.
        this(in, length);
        this.offset = length;
        this.limit = limit;

    }

    public long getLength() {
        return length;
    }

    @Override
    public int read() throws IOException {
        int ch = in.read();
        // The count grows before the check, so with limit 3 the fourth call sees length 4 and
        // returns -1.
        length++;
        return (ch != -1 && ((-1 == limit) || length <= limit)) ? ch : -1;
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        int retVal = in.read(buf, off, len);
        if (retVal != -1) {
            length += retVal;
            // A read that crosses the limit returns only the bytes that lay inside the limit.
            // Example: limit 10 and two reads of 8 bytes give 8 bytes and then 2.
            if (-1 != limit && length > limit) {
                long before = length - retVal;
                retVal = before < limit ? (int) (limit - before) : -1;
            }
        }
        return retVal;
    }
}
