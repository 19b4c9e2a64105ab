package qualatec;

import java.io.File;
import java.net.InetSocketAddress;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;

import unnamed.ClassesDirWebAppContext;

/**
 * Host of the server base library: Jetty 9.4 serving src/main/webapp (web.xml: Spring's
 * ContextLoaderListener, then AppStartupListener) on 127.0.0.1. The classes come from the class
 * path; /WEB-INF/classes, which AppStartupListener scans for @OnEvent/@Send, is the given classes
 * directory. Args: [port (default 18090)].
 */
public class JettyStart {

	public static Server start(int port, File webappDir, File classesDir) throws Exception {
		WebAppContext webapp = new ClassesDirWebAppContext(webappDir.getPath(), "/", classesDir);
		// Parent-first loading: the web app's classes come from the launcher's class path rather
		// than from its own copies.
		webapp.setParentLoaderPriority(true);
		// A failing listener at startup makes server.start() throw instead of leaving the context
		// silently unavailable.
		webapp.setThrowUnavailableOnStartupException(true);
		Server server = new Server(new InetSocketAddress("127.0.0.1", port));
		server.setHandler(webapp);
		// Registers a JVM shutdown hook, so the server is stopped when the process exits.
		server.setStopAtShutdown(true);
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		File classes = new File(JettyStart.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Server server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18090, new File("src/main/webapp"), classes);
		System.out.println("base library example: http://127.0.0.1:" + server.getURI().getPort() + "/ecp/");
		server.join();
	}
}
