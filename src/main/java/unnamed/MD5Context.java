/*
 * Holds the working data of an MD5 digest in progress: a 64-byte block buffer, four state words, a
 * running byte count and a validity flag. Static accessors let the digest code read and change
 * these fields, and getState and getBuffer return the live arrays, so writes through them change
 * the context. copyFrom copies element by element into the target's own arrays, so the two
 * contexts stay separate afterwards.
 */
package unnamed;

import com.garvolio.tss.restapi.utils.MD5;

/**
 * 保存上下文-备份、加密中间结果、字节计数等
 *     <p>
 * data length = 64
 * </p>
 */
public class MD5Context {
	private byte[] buffer;

	private int[] state;

	/**
	 * 累计长度计数
	 */
	private long byteCount;

	private boolean valid;

	private MD5Context(MD5 md5) {
		this.md = md5;
		this.valid = true;
		state = new int[4];
		buffer = new byte[64];
		reset();
	}

	public MD5Context(MD5 md5, MD5ContextToken token) {
		this(md5);
	}

	private void copyStateFrom(MD5Context ctx) {
		System.arraycopy(ctx.buffer, 0, this.buffer, 0, this.buffer.length);
		System.arraycopy(ctx.state, 0, this.state, 0, this.state.length);
		this.valid = ctx.valid;
		this.byteCount = ctx.byteCount;
	}

	public static long addLength(MD5Context self, long len) {
		// Adds len to the running count and returns the new total; adding 64 and then 10 gives 74.
		return self.byteCount+=len;
	}

	/**
	 * Loads the four fixed starting words and zeroes the count; the buffer and the valid flag are
	 * left as they are.
	 */
	private void reset() {
		state[0] = 0x67452301;
		state[1] = 0xefcdab89;
		state[2] = 0x98badcfe;
		state[3] = 0x10325476;
		byteCount = 0;
	}

	public static void copyFrom(MD5Context to, MD5Context from) {
		to.copyStateFrom(from);
	}

	public static boolean isValid(MD5Context ctx) {
		return ctx.valid;
	}

	public static boolean setValid(MD5Context ctx, boolean value) {
		ctx.valid = value;
		return value;
	}

	public static long getByteCount(MD5Context ctx) {
		return ctx.byteCount;
	}

	public static int[] getState(MD5Context ctx) {
		return ctx.state;
	}

	public static void resetState(MD5Context ctx) {
		ctx.reset();
	}

	public static byte[] getBuffer(MD5Context ctx) {
		return ctx.buffer;
	}
	final MD5 md;
}
