/*
 * A WebAppContext that resolves /WEB-INF/classes, with or without a trailing slash, to the
 * directory given at construction. Every other path resolves inside the web app directory as
 * usual.
 */
package unnamed;

import java.io.File;
import java.net.MalformedURLException;

import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The web app of qualatec.JettyStart: /WEB-INF/classes is the given classes directory.
 */
public class ClassesDirWebAppContext extends WebAppContext {

	final File classesDir;

	public ClassesDirWebAppContext(String webApp, String contextPath, File classesDir) {
		super(webApp, contextPath);
		this.classesDir = classesDir;
	}

	@Override
	public Resource getResource(String path) throws MalformedURLException {
		if (path.equals("/WEB-INF/classes") || path.equals("/WEB-INF/classes/")) {
			return Resource.newResource(classesDir);
		}
		return super.getResource(path);
	}
}
