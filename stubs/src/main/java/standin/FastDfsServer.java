/*
 * Stand-in for a FastDFS tracker + storage server (FastDFS itself is neither on Maven Central nor
 * in Debian). It speaks, on 127.0.0.1, the binary commands that fastdfs-client-java 1.27 sends for
 * ImageClient's calls: tracker query-store without group (101, 106) and query-update (103); storage upload (11), set metadata
 * (13, overwrite) and query file info (22); quit (82). One group, "group1", one store path (M00);
 * files and their metadata are kept on disk under the given root directory.
 */
package standin;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;

public class FastDfsServer implements Closeable {
	static final String GROUP = "group1";
	static final byte RESP = 100, QUIT = 82;
	static final byte ENOENT = 2, EIO = 5, EINVAL = 22;

	private final File root;
	private final ServerSocket tracker, storage;
	private final AtomicInteger seq = new AtomicInteger();

	/** Ports 0 take free ones. */
	public FastDfsServer(File root, int trackerPort, int storagePort) throws IOException {
		this.root = root;
		InetAddress lo = InetAddress.getByName("127.0.0.1");
		tracker = new ServerSocket(trackerPort, 50, lo);
		storage = new ServerSocket(storagePort, 50, lo);
		accept(tracker, true);
		accept(storage, false);
	}

	public int getTrackerPort() {
		return tracker.getLocalPort();
	}

	public int getStoragePort() {
		return storage.getLocalPort();
	}

	@Override
	public void close() throws IOException {
		tracker.close();
		storage.close();
	}

	private void accept(ServerSocket server, boolean isTracker) {
		Thread t = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket s = server.accept();
					Thread c = new Thread(() -> serve(s, isTracker));
					c.setDaemon(true);
					c.start();
				} catch (IOException e) {
					// closed
				}
			}
		}, isTracker ? "fdfs-tracker" : "fdfs-storage");
		t.setDaemon(true);
		t.start();
	}

	/** One connection: header (8-byte body length, command, status), body; until quit or EOF. */
	private void serve(Socket s, boolean isTracker) {
		try (Socket socket = s) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			while (true) {
				long len;
				try {
					len = in.readLong();
				} catch (EOFException e) {
					return;
				}
				byte cmd = in.readByte();
				in.readByte();
				if (cmd == QUIT) {
					return;
				}
				if (isTracker) {
					byte[] body = new byte[(int) len];
					in.readFully(body);
					tracker(cmd, out);
				} else {
					storage(cmd, len, in, out);
				}
				out.flush();
			}
		} catch (IOException e) {
			// connection dropped
		}
	}

	private void tracker(byte cmd, OutputStream out) throws IOException {
		ByteBuffer b;
		if (cmd == 101) { // one store server: group, ip, port, store path index
			b = ByteBuffer.allocate(16 + 15 + 8 + 1);
			b.put(fixed(GROUP, 16)).put(fixed("127.0.0.1", 15)).putLong(getStoragePort()).put((byte) 0);
		} else if (cmd == 106) { // all store servers: group, n * (ip, port), index
			b = ByteBuffer.allocate(16 + 23 + 1);
			b.put(fixed(GROUP, 16)).put(fixed("127.0.0.1", 15)).putLong(getStoragePort()).put((byte) 0);
		} else if (cmd == 103) { // server to update (or query) a file: group, ip, port
			b = ByteBuffer.allocate(16 + 15 + 8);
			b.put(fixed(GROUP, 16)).put(fixed("127.0.0.1", 15)).putLong(getStoragePort());
		} else {
			reply(out, EINVAL, new byte[0]);
			return;
		}
		reply(out, (byte) 0, b.array());
	}

	private void storage(byte cmd, long len, DataInputStream in, OutputStream out) throws IOException {
		if (cmd == 11) { // upload: path index, size, 6-byte ext, content
			in.readByte();
			long size = in.readLong();
			String ext = string(in, 6);
			byte[] content = new byte[(int) size];
			in.readFully(content);
			String name;
			try {
				name = store(content, ext);
			} catch (IOException e) {
				reply(out, EIO, new byte[0]);
				return;
			}
			byte[] n = name.getBytes(StandardCharsets.UTF_8);
			reply(out, (byte) 0, ByteBuffer.allocate(16 + n.length).put(fixed(GROUP, 16)).put(n).array());
		} else if (cmd == 13) { // set metadata: name length, meta length, flag, group, name, meta
			int nameLen = (int) in.readLong();
			int metaLen = (int) in.readLong();
			byte flag = in.readByte();
			string(in, 16);
			File f = file(string(in, nameLen));
			byte[] meta = new byte[metaLen];
			in.readFully(meta);
			if (flag != 'O') {
				reply(out, EINVAL, new byte[0]);
			} else if (!f.isFile()) {
				reply(out, ENOENT, new byte[0]);
			} else {
				Files.write(new File(f.getPath() + "-m").toPath(), meta);
				reply(out, (byte) 0, new byte[0]);
			}
		} else if (cmd == 22) { // query file info: group, name -> size, create time, crc32, ip
			string(in, 16);
			File f = file(string(in, (int) len - 16));
			if (!f.isFile()) {
				reply(out, ENOENT, new byte[0]);
				return;
			}
			byte[] content = Files.readAllBytes(f.toPath());
			CRC32 crc = new CRC32();
			crc.update(content);
			ByteBuffer b = ByteBuffer.allocate(40);
			b.putLong(content.length).putLong(f.lastModified() / 1000).putLong((int) crc.getValue());
			b.put(fixed("127.0.0.1", 16));
			reply(out, (byte) 0, b.array());
		} else {
			in.skipBytes((int) len);
			reply(out, EINVAL, new byte[0]);
		}
	}

	/**
	 * Writes the file and names it "M00/00/00/" + base64(ip, time, size, crc32) + base64(sequence
	 * number, 0, size) + "." + ext; a name longer than 44 characters makes the client ask the
	 * storage for the file info (command 22) instead of decoding it from the name.
	 */
	private String store(byte[] content, String ext) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(content);
		int now = (int) (System.currentTimeMillis() / 1000);
		ByteBuffer id = ByteBuffer.allocate(20).put(new byte[] { 127, 0, 0, 1 }).putInt(now)
				.putLong(content.length).putInt((int) crc.getValue());
		ByteBuffer extra = ByteBuffer.allocate(12).putInt(seq.incrementAndGet()).putInt(0).putInt(content.length);
		Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
		String name = "M00/00/00/" + b64.encodeToString(id.array()) + b64.encodeToString(extra.array())
				+ (ext.isEmpty() ? "" : "." + ext);
		File f = file(name);
		if (!f.getParentFile().isDirectory() && !f.getParentFile().mkdirs()) {
			throw new IOException("cannot create " + f.getParent());
		}
		Files.write(f.toPath(), content);
		return name;
	}

	/** "M00/xx/yy/name" lives in root/data/xx/yy/name */
	private File file(String name) {
		if (!name.startsWith("M00/") || name.contains("..")) {
			return new File(root, "none");
		}
		return new File(new File(root, "data"), name.substring(4));
	}

	private static void reply(OutputStream out, byte status, byte[] body) throws IOException {
		out.write(ByteBuffer.allocate(10 + body.length).putLong(body.length).put(RESP).put(status).put(body).array());
	}

	private static byte[] fixed(String s, int len) {
		byte[] b = new byte[len];
		byte[] src = s.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(src, 0, b, 0, Math.min(len, src.length));
		return b;
	}

	private static String string(InputStream in, int len) throws IOException {
		byte[] b = new byte[len];
		new DataInputStream(in).readFully(b);
		return new String(b, StandardCharsets.UTF_8).trim();
	}

	/** args: [root dir (default fastdfs-data)] [tracker port (default 22122)] [storage port (default 23000)] */
	public static void main(String[] args) throws Exception {
		File root = new File(args.length > 0 ? args[0] : "fastdfs-data");
		int trackerPort = args.length > 1 ? Integer.parseInt(args[1]) : 22122;
		int storagePort = args.length > 2 ? Integer.parseInt(args[2]) : 23000;
		FastDfsServer server = new FastDfsServer(root, trackerPort, storagePort);
		System.out.println("FastDFS stand-in: tracker 127.0.0.1:" + server.getTrackerPort() + ", storage 127.0.0.1:"
				+ server.getStoragePort() + ", files in " + root.getAbsolutePath());
		Thread.currentThread().join();
	}
}
