/*
 * Stand-in for the app's modified asmack (Smack) XMPP client: one TCP connection to the XMPP server
 * named by a ConnectionConfiguration. It speaks the small XMPP-like stream written down in the header
 * comment of standin.WelnotraServer: stream header, jabber:iq:auth login (user and password, or
 * anonymous), <message> stanzas both ways, <stream:error/> and the closing </stream:stream>.
 * A reader thread turns incoming messages into Message objects and hands them, in order and on one
 * listener thread, to each PacketListener whose filter accepts them. ConnectionListeners hear of
 * disconnect() (connectionClosed), a server stream error ("stream:error (conflict)") and a dropped
 * socket (connectionClosedOnError). It never reconnects by itself.
 */
package asmack.org.jivesoftware.smack;

import asmack.org.jivesoftware.smack.filter.PacketFilter;
import asmack.org.jivesoftware.smack.packet.Message;
import asmack.org.jivesoftware.smack.packet.Packet;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class XMPPConnection {

	private static final AtomicInteger ids = new AtomicInteger();

	private final ConnectionConfiguration config;
	private final Map<PacketListener, PacketFilter> packetListeners = new ConcurrentHashMap<PacketListener, PacketFilter>();
	private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<ConnectionListener>();
	private final BlockingQueue<StanzaReader.Element> iqReplies = new LinkedBlockingQueue<StanzaReader.Element>();

	private Socket socket;
	private Writer writer;
	private ExecutorService listenerExecutor;
	private volatile boolean connected;
	private volatile boolean authenticated;
	private volatile String user;

	public XMPPConnection(ConnectionConfiguration config) {
		this.config = config;
	}

	/** Opens the socket and the stream, and starts reading. */
	public synchronized void connect() throws XMPPException {
		if (connected)
			return;
		int timeout = config.getConnectionTimeOut() > 0 ? config.getConnectionTimeOut() : 5000;
		Socket s = new Socket();
		try {
			s.connect(new InetSocketAddress(config.getHost(), config.getPort()), timeout);
			s.setSoTimeout(timeout);
			Writer w = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
			w.write("<?xml version='1.0'?><stream:stream to=\"" + StanzaReader.escape(config.getServiceName())
					+ "\" xmlns=\"jabber:client\" xmlns:stream=\"http://etherx.jabber.org/streams\" version=\"1.0\">");
			w.flush();
			StanzaReader reader = new StanzaReader(new InputStreamReader(new BufferedInputStream(s.getInputStream()), StandardCharsets.UTF_8));
			StanzaReader.Element header = reader.next();
			if (header == null || !"stream:stream".equals(header.name))
				throw new IOException("the server did not open a stream");
			s.setSoTimeout(0);
			socket = s;
			writer = w;
			iqReplies.clear();
			ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
				Thread t = new Thread(r, "smack listener " + config.getHost() + ":" + config.getPort());
				t.setDaemon(true);
				return t;
			});
			listenerExecutor = executor;
			connected = true;
			authenticated = false;
			Thread readerThread = new Thread(() -> readStanzas(s, reader, executor), "smack reader " + config.getHost() + ":" + config.getPort());
			readerThread.setDaemon(true);
			readerThread.start();
		} catch (IOException e) {
			try {
				s.close();
			} catch (IOException ignored) {
			}
			throw new XMPPException("Could not connect to " + config.getHost() + ":" + config.getPort() + " (" + e.getMessage() + ")", e);
		}
	}

	/**
	 * When the configuration asks for it, Smack's login sends an available presence after
	 * authenticating. This one never sends any presence.
	 */
	public void login(String username, String password, String resource) throws XMPPException {
		String query = "<query xmlns=\"jabber:iq:auth\"><username>" + StanzaReader.escape(username) + "</username><password>"
				+ StanzaReader.escape(password) + "</password><resource>" + StanzaReader.escape(resource) + "</resource></query>";
		authenticate(query);
	}

	public void loginAnonymously() throws XMPPException {
		authenticate("<query xmlns=\"jabber:iq:auth\"/>");
	}

	private void authenticate(String query) throws XMPPException {
		if (!connected)
			throw new IllegalStateException("Not connected to server.");
		if (authenticated)
			throw new IllegalStateException("Already logged in to server.");
		String id = "auth_" + ids.incrementAndGet();
		write("<iq type=\"set\" id=\"" + id + "\">" + query + "</iq>");
		long end = System.currentTimeMillis() + Math.max(config.getConnectionTimeOut(), 5000);
		try {
			while (true) {
				StanzaReader.Element reply = iqReplies.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
				if (reply == null || "closed".equals(reply.name))
					throw new XMPPException(reply == null ? "No response from the server." : "Connection closed.");
				if (!id.equals(reply.attr("id")))
					continue;
				if (!"result".equals(reply.attr("type"))) {
					StanzaReader.Element error = reply.child("error");
					throw new XMPPException(error == null || error.children.isEmpty() ? "not-authorized" : error.children.get(0).name);
				}
				StanzaReader.Element result = reply.child("query");
				user = result == null ? null : result.childText("jid");
				authenticated = true;
				return;
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new XMPPException("Interrupted while logging in.", e);
		}
	}

	/**
	 * Smack's disconnect sends an unavailable presence before closing the stream. This one writes
	 * only the closing stream tag.
	 */
	public void disconnect() {
		Socket s;
		synchronized (this) {
			if (!connected)
				return;
			connected = false;
			authenticated = false;
			s = socket;
			try {
				write("</stream:stream>");
			} catch (RuntimeException ignored) {
			}
		}
		close(s);
		notifyListeners(listenerExecutor, null);
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isAuthenticated() {
		return authenticated;
	}

	/** The full address this connection logged in as (user@service/resource), or null before login. */
	public String getUser() {
		return user;
	}

	public void sendPacket(Packet packet) {
		if (!connected)
			throw new IllegalStateException("Not connected to server.");
		write(packet.toXML());
	}

	public void addPacketListener(PacketListener listener, PacketFilter filter) {
		if (listener != null)
			packetListeners.put(listener, filter == null ? p -> true : filter);
	}

	public void removePacketListener(PacketListener listener) {
		packetListeners.remove(listener);
	}

	public void addConnectionListener(ConnectionListener listener) {
		if (listener != null && !connectionListeners.contains(listener))
			connectionListeners.add(listener);
	}

	public void removeConnectionListener(ConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	private synchronized void write(String xml) {
		try {
			writer.write(xml);
			writer.flush();
		} catch (IOException e) {
			throw new IllegalStateException("Could not send to the server: " + e.getMessage(), e);
		}
	}

	private void readStanzas(Socket s, StanzaReader reader, ExecutorService executor) {
		Exception failure;
		try {
			while (true) {
				StanzaReader.Element e = reader.next();
				if (e == null) {
					failure = new XMPPException("stream closed by the server");
					break;
				}
				if ("message".equals(e.name)) {
					Message message = Message.fromElement(e);
					if (!executor.isShutdown())
						executor.execute(() -> deliver(message));
				} else if ("iq".equals(e.name)) {
					iqReplies.add(e);
				} else if ("stream:error".equals(e.name)) {
					String condition = e.children.isEmpty() ? "undefined-condition" : e.children.get(0).name;
					failure = new XMPPException("stream:error (" + condition + ")");
					break;
				}
			}
		} catch (IOException e) {
			failure = e;
		}
		synchronized (this) {
			if (socket != s || !connected)
				return; // closed by disconnect(), or a newer connect() owns the state
			connected = false;
			authenticated = false;
		}
		close(s);
		iqReplies.add(new StanzaReader.Element("closed"));
		notifyListeners(executor, failure);
	}

	private void deliver(Packet packet) {
		for (Map.Entry<PacketListener, PacketFilter> entry : packetListeners.entrySet()) {
			if (entry.getValue().accept(packet))
				entry.getKey().processPacket(packet);
		}
	}

	/** Tells the connection listeners, after any packets still queued, of a close (null) or a failure. */
	private void notifyListeners(ExecutorService executor, Exception failure) {
		executor.execute(() -> {
			for (ConnectionListener listener : connectionListeners) {
				if (failure == null)
					listener.connectionClosed();
				else
					listener.connectionClosedOnError(failure);
			}
		});
		executor.shutdown();
	}

	private static void close(Socket s) {
		try {
			s.close();
		} catch (IOException ignored) {
		}
	}
}
