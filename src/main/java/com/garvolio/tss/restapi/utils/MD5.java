/*
 * Computes MD5 incrementally. update puts bytes one at a time into the 64-byte buffer held by
 * MD5Context, and each time a block fills, transform mixes it into the four-word state. getHash
 * pads a second instance whose context is filled from this one, so the padding bytes go through
 * that instance instead of this one and more bytes can be added afterwards. getHashString turns
 * the 16 digest bytes into hex, and the static overload digests a string's UTF-8 bytes in one
 * call.
 */
package com.garvolio.tss.restapi.utils;

import java.nio.charset.StandardCharsets;

import unnamed.MD5Context;
import unnamed.MD5ContextToken;

/**
 * MD5 (RFC 1321). The running state, the 64-byte block buffer and the byte count live in
 * MD5Context.
 */
public class MD5 {

    /**
     * Rotation amounts, four per round: step i uses SHIFT[(i / 16) * 4 + i % 4], so step 17, in
     * round 1, uses SHIFT[5].
     */
    private static final int[] SHIFT = { 7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16, 23, 6, 10, 15, 21 };

    private static final int[] SINE = new int[64];

    static {
        for (int i = 0; i < 64; i++) {
            // |sin(i+1)| * 2^32 is below 2^32; going through long keeps the integer part exact,
            // and the int cast keeps the low 32 bits, so values above 2^31 wrap to negative ints.
            SINE[i] = (int) (long) (Math.abs(Math.sin(i + 1)) * 4294967296.0);
        }
    }

    private final MD5Context context = new MD5Context(this, new MD5ContextToken());

    public void update(byte b) {
        byte[] buffer = MD5Context.getBuffer(context);
        // The byte count mod 64 is the next free slot; writing slot 63 completes a block, which is
        // transformed, and the next byte starts again at slot 0.
        int index = (int) (MD5Context.getByteCount(context) & 63);
        buffer[index] = b;
        MD5Context.addLength(context, 1);
        if (index == 63) {
            transform(MD5Context.getState(context), buffer);
        }
    }

    public void update(byte[] data, int offset, int length) {
        for (int i = offset; i < offset + length; i++) {
            update(data[i]);
        }
    }

    /**
     * The digest of the bytes so far; more bytes may be added afterwards.
     */
    public byte[] getHash() {
        MD5 last = new MD5();
        MD5Context.copyFrom(last.context, context);
        // The length in bits is taken before any padding is added; for example, 3 message bytes
        // give 24.
        long bits = MD5Context.getByteCount(context) << 3;
        last.update((byte) 0x80);
        // Padding runs until the count mod 64 is 56, leaving 8 bytes for the length. With 55
        // message bytes the 0x80 alone reaches 56; with 56 bytes, 63 zeros follow and the data
        // spills into a second block.
        while ((MD5Context.getByteCount(last.context) & 63) != 56) {
            last.update((byte) 0);
        }
        // The length goes in least significant byte first; the eighth length byte fills the block
        // and triggers the final transform.
        for (int i = 0; i < 8; i++) {
            last.update((byte) (bits >>> (8 * i)));
        }
        int[] state = MD5Context.getState(last.context);
        byte[] hash = new byte[16];
        for (int i = 0; i < 16; i++) {
            // The output is little-endian within each word: byte i is byte i mod 4 of state word i
            // / 4.
            hash[i] = (byte) (state[i >> 2] >>> (8 * (i & 3)));
        }
        return hash;
    }

    /**
     * The digest as 32 lower-case hex digits.
     */
    public String getHashString() {
        StringBuilder hex = new StringBuilder(32);
        for (byte b : getHash()) {
            // Masking after the shift drops sign extension from negative bytes, and forDigit
            // returns lower-case letters for 10 to 15.
            hex.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        }
        return hex.toString();
    }

    /**
     * The hex digest of the UTF-8 bytes of str.
     */
    public static String getHashString(String str) {
        MD5 md5 = new MD5();
        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        md5.update(bytes, 0, bytes.length);
        return md5.getHashString();
    }

    private static void transform(int[] state, byte[] block) {
        int[] x = new int[16];
        for (int i = 0; i < 16; i++) {
            // Builds each 32-bit word with the lowest byte first; & 0xff keeps negative bytes from
            // sign-extending over the upper bits.
            x[i] = (block[4 * i] & 0xff) | (block[4 * i + 1] & 0xff) << 8
                    | (block[4 * i + 2] & 0xff) << 16 | (block[4 * i + 3] & 0xff) << 24;
        }
        int a = state[0], b = state[1], c = state[2], d = state[3];
        for (int i = 0; i < 64; i++) {
            int f, g;
            // i >> 4 is the round number: 16 steps use each of the four mixing functions, and g
            // picks which message word that step reads.
            switch (i >> 4) {
            case 0:
                f = (b & c) | (~b & d);
                g = i;
                break;
            case 1:
                f = (d & b) | (~d & c);
                g = (5 * i + 1) & 15;
                break;
            case 2:
                f = b ^ c ^ d;
                g = (3 * i + 5) & 15;
                break;
            default:
                f = c ^ (b | ~d);
                g = (7 * i) & 15;
            }
            // Shifts the registers so the new a is the old d, d is the old c, c is the old b, and
            // b gets the rotated sum.
            int next = d;
            d = c;
            c = b;
            b += Integer.rotateLeft(a + f + SINE[i] + x[g], SHIFT[(i >> 4) << 2 | (i & 3)]);
            a = next;
        }
        // Adds the block's result to the running state; int overflow gives the required mod 2^32
        // addition.
        state[0] += a;
        state[1] += b;
        state[2] += c;
        state[3] += d;
    }
}
