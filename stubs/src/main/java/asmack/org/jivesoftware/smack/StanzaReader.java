/*
 * Stand-in for the XML reading of the app's modified asmack (Smack) XMPP client. It reads the
 * small XMPP-like stream that the client and standin.WelnotraServer speak (see that class's
 * header comment): the stream header, then one whole stanza at a time as an Element tree.
 */
package asmack.org.jivesoftware.smack;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StanzaReader {

	/** An XML element: name, attributes, child elements and its text. */
	public static class Element {
		public final String name;
		public final Map<String, String> attributes = new LinkedHashMap<String, String>();
		public final List<Element> children = new ArrayList<Element>();
		public final StringBuilder text = new StringBuilder();

		public Element(String name) {
			this.name = name;
		}

		public String attr(String key) {
			return attributes.get(key);
		}

		public Element child(String childName) {
			for (Element e : children) {
				if (e.name.equals(childName))
					return e;
			}
			return null;
		}

		public String childText(String childName) {
			Element e = child(childName);
			return e == null ? null : e.text.toString();
		}
	}

	private final Reader in;
	private int peeked = -1;

	public StanzaReader(Reader in) {
		this.in = in;
	}

	/**
	 * Returns the stream header (an Element named "stream:stream" without children), then each
	 * stanza directly under it; null once the stream is closed by its end tag or by end of input.
	 */
	public Element next() throws IOException {
		while (true) {
			int c = read();
			if (c < 0)
				return null;
			if (c != '<')
				continue; // whitespace between stanzas
			c = read();
			if (c == '?' || c == '!') {
				skipPast('>');
			} else if (c == '/') {
				String name = readName(read());
				skipPast('>');
				if ("stream:stream".equals(name))
					return null;
			} else {
				return readStartTag(c);
			}
		}
	}

	/** Reads a start tag whose first name character is first, and, unless it closes itself, its content. */
	private Element readStartTag(int first) throws IOException {
		Element e = new Element(readName(first));
		int c = skipSpace(peek());
		while (c != '>' && c != '/') {
			String key = readName(read());
			skipSpace(peek());
			expect('=');
			skipSpace(peek());
			int quote = read();
			StringBuilder value = new StringBuilder();
			for (int v = read(); v != quote; v = read()) {
				if (v < 0)
					throw new IOException("end of stream inside a tag");
				value.append((char) v);
			}
			e.attributes.put(key, unescape(value.toString()));
			c = skipSpace(peek());
		}
		if (read() == '/') {
			expect('>');
			return e;
		}
		if ("stream:stream".equals(e.name))
			return e;
		StringBuilder raw = new StringBuilder();
		while (true) {
			int t = read();
			if (t < 0)
				throw new IOException("end of stream inside <" + e.name + ">");
			if (t != '<') {
				raw.append((char) t);
				continue;
			}
			e.text.append(unescape(raw.toString()));
			raw.setLength(0);
			t = read();
			if (t == '/') {
				readName(read());
				skipPast('>');
				return e;
			} else if (t == '!' || t == '?') {
				skipPast('>');
			} else {
				e.children.add(readStartTag(t));
			}
		}
	}

	private String readName(int first) throws IOException {
		StringBuilder sb = new StringBuilder();
		int c = first;
		while (c >= 0 && c != '>' && c != '/' && c != '=' && !Character.isWhitespace(c)) {
			sb.append((char) c);
			c = read();
		}
		peeked = c;
		return sb.toString();
	}

	private int skipSpace(int c) throws IOException {
		while (c >= 0 && Character.isWhitespace(c)) {
			read();
			c = peek();
		}
		if (c < 0)
			throw new IOException("end of stream inside a tag");
		return c;
	}

	private void expect(char ch) throws IOException {
		int c = read();
		if (c != ch)
			throw new IOException("expected '" + ch + "' but read '" + (char) c + "'");
	}

	private void skipPast(char ch) throws IOException {
		int c;
		do {
			c = read();
		} while (c >= 0 && c != ch);
	}

	private int peek() throws IOException {
		if (peeked == -1)
			peeked = in.read();
		return peeked;
	}

	private int read() throws IOException {
		if (peeked != -1) {
			int c = peeked;
			peeked = -1;
			return c;
		}
		return in.read();
	}

	public static String escape(String s) {
		if (s == null)
			return "";
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	static String unescape(String s) {
		int amp = s.indexOf('&');
		if (amp < 0)
			return s;
		StringBuilder sb = new StringBuilder(s.length());
		int i = 0;
		while (amp >= 0) {
			sb.append(s, i, amp);
			int semi = s.indexOf(';', amp);
			if (semi < 0)
				break;
			String ent = s.substring(amp + 1, semi);
			if ("lt".equals(ent)) sb.append('<');
			else if ("gt".equals(ent)) sb.append('>');
			else if ("amp".equals(ent)) sb.append('&');
			else if ("quot".equals(ent)) sb.append('"');
			else if ("apos".equals(ent)) sb.append('\'');
			else if (ent.startsWith("#x")) sb.appendCodePoint(Integer.parseInt(ent.substring(2), 16));
			else if (ent.startsWith("#")) sb.appendCodePoint(Integer.parseInt(ent.substring(1)));
			else sb.append('&').append(ent).append(';');
			i = semi + 1;
			amp = s.indexOf('&', i);
		}
		sb.append(s, i, s.length());
		return sb.toString();
	}
}
