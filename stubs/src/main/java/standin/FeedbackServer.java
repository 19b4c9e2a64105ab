/*
 * Stand-in for the feedback SDK's server (com.dramenia.task.PostFeedbackThread posts to it; the real one can't
 * be had). It takes a POST whose form field holds the feedback JSON and answers
 * {@code {"feedback_id":"<new id>"}}; a body that is no JSON object gets 400. PostFeedbackThread names a host
 * of its own: point the JVM's http.proxyHost/http.proxyPort at the server that mounts this.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

public class FeedbackServer {

	private final AtomicLong lastId = new AtomicLong();

	public void mount(HttpServer http, String contextPath) {
		http.createContext(contextPath, this::handle);
	}

	/** {@code FeedbackServer [port]}: mounts /feedback on 127.0.0.1. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		new FeedbackServer().mount(http, "/feedback");
		http.start();
		System.out.println("feedback stand-in on 127.0.0.1:" + port + "/feedback (use it as http proxy)");
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			int status = 405;
			JsonObject reply = new JsonObject();
			if ("POST".equals(ex.getRequestMethod())) {
				String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				String feedback = body.indexOf('=') < 0 ? body
						: URLDecoder.decode(body.substring(body.indexOf('=') + 1), "UTF-8");
				try {
					JsonParser.parseString(feedback).getAsJsonObject();
					reply.addProperty("feedback_id", String.valueOf(lastId.incrementAndGet()));
					status = 200;
				} catch (RuntimeException e) {
					status = 400;
					reply.addProperty("error", "not a feedback: " + e.getMessage());
				}
			}
			byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
			ex.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(bytes);
			}
		} finally {
			ex.close();
		}
	}
}
