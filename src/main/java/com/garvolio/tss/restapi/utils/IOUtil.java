/*
 * Stream helpers: close methods that print rather than throw IOException, a skip that keeps going
 * when skip moves nothing, copy loops that move bytes through a fixed buffer and rethrow failures
 * as UncheckedIOException, and readers that collect a stream into a byte array or UTF-8 String.
 * copy and toByteArray leave their streams open, while copyAsString closes its input.
 */
package com.garvolio.tss.restapi.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;

/**
 * IO Utils
 * 
 * 
 */
public class IOUtil {
    public static void close(InputStream in) {
        if (null != in) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void close(InputStream in, OutputStream out) {
        // in is closed before out; an IOException from either is printed, not thrown.
        try {
            if (null != in) {
                in.close();
            }
            if (null != out) {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void close(OutputStream out) {
        if (null != out) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Skips n bytes, or up to the end of the stream, however few bytes each skip moves.
     */
    public static void skip(InputStream in, long n) throws IOException {
        while (n > 0) {
            long skipped = in.skip(n);
            if (skipped <= 0) {
                // A zero skip can mean end of stream or a stream that will not skip, so one byte
                // is read to tell them apart: with n at 5, a byte read brings n to 4.
                if (in.read() < 0) {
                    break;
                }
                skipped = 1;
            }
            n -= skipped;
        }
    }

    public static void copy(InputStream is, OutputStream os) {
        copy(is, os, 2048);
    }

    public static void copy(InputStream is, OutputStream os, int bufferSize) {
        byte[] buffer = new byte[bufferSize];
        int count;
        try {
            // Runs until -1. An IOException is rethrown unchecked, so callers never get partial
            // data as if it were complete.
            while ((count = is.read(buffer, 0, buffer.length)) != -1) {
                os.write(buffer, 0, count);
            }
            os.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void copy(byte[] source, OutputStream os) {
        // A null source throws NullPointerException from the ByteArrayInputStream constructor.
        copy(new ByteArrayInputStream(source), os, 2048);
    }

    public static void copy(byte[] source, OutputStream os, int bufferSize) {
        copy(new ByteArrayInputStream(source), os, bufferSize);
    }

    public static Object copyAsString(InputStream in) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];
        int n = 0;
        try {
            // Stops when read returns -1 or 0; the input is closed in the finally block whether
            // the loop ends normally or not.
            while ((n = in.read(buffer)) > 0) {
                baos.write(buffer, 0, n);
            }
            baos.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            close(in);
        }

        byte[] buf = baos.toByteArray();
        String rv = null;
        try {
            // UTF-8 is a charset every Java platform must support, so the catch is not reached and
            // rv is a String in practice.
            rv = new String(buf, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return rv;
    }

    public static byte[] toByteArray(InputStream is) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        copy(is, os, 2048);
        // Errors during the copy are thrown as UncheckedIOException.
        return os.toByteArray();
    }

    public static byte[] toByteArray(InputStream is, int bufferSize) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        copy(is, os, bufferSize);
        return os.toByteArray();
    }
}
