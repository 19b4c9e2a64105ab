/*
 * Checks rules of the server-side library. Start-up must reject a @Send whose parameter type
 * differs from its @OnEvent handler's. JsonResult must leave out the head for a version other than
 * 2.0. The infant XML parser must keep each record's fields apart. A JsonConfig's date pattern
 * must not change when another thread builds a config of its own.
 */
package qualatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.qualatec.microschool.base.common.JsonResult;
import com.qualatec.microschool.base.domain.Trends;
import com.qualatec.microschool.base.ecp.web.listener.AppStartupListener;
import com.qualatec.microschool.base.json.JsonConfigFactory;
import com.qualatec.microschool.base.utils.InfantParseUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContextEvent;
import javax.tools.ToolProvider;

import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;

import org.eclipse.jetty.server.handler.ContextHandler;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class QualatecEcpRulesTest {
	/**
	 * Each test gets a fresh temporary folder, which is removed afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void sendWhoseParametersDifferFromItsHandlerFailsStartUp() throws Exception {
		// a web app whose WEB-INF/classes holds a @Send(String) and its @OnEvent(Integer) handler
		File web = tmp.newFolder("web");
		// The class goes under WEB-INF/classes of a folder that serves as the web app's resource
		// base.
		File classes = new File(web, "WEB-INF/classes");
		classes.mkdirs();
		File src = new File(tmp.newFolder("src"), "Mismatch.java");
		Files.write(src.toPath(), ("import com.qualatec.microschool.base.ecp.core.annotation.*;\n"
				+ "public class Mismatch {\n"
				+ "  @Send(name = \"rules.mismatch\") public void send(String name) {}\n"
				+ "  @OnEvent(\"rules.mismatch\") public void on(Integer id) {}\n"
				+ "}\n").getBytes("UTF-8"));
		// The class is compiled in-process with the test's own class path so the annotations
		// resolve; a result of 0 means it compiled.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(), "-cp",
				System.getProperty("java.class.path"), src.getPath()));
		ContextHandler context = new ContextHandler();
		context.setResourceBase(web.getPath());
		ClassLoader old = Thread.currentThread().getContextClassLoader();
		// The context class loader is swapped for one that can see the compiled class, and
		// restored in finally so later tests keep the original.
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] { classes.toURI().toURL() }, old));
		try {
			new AppStartupListener().contextInitialized(new ServletContextEvent(context.getServletContext()));
			fail("start-up should fail");
		} catch (RuntimeException e) {
			// The error message must begin with the event name followed by the receiving class.
			assertTrue(e.getMessage(), e.getMessage().startsWith("rules.mismatch事件接收者class Mismatch"));
		} finally {
			Thread.currentThread().setContextClassLoader(old);
		}
	}

	@Test
	public void jsonResultSignsOnlyVersion2Point0() {
		// version "2.0" (signed) is in QualatecEcpExampleTest
		Map<String, Object> other = JsonResult.success().put("n", 1).setHead("version", "2").toMap();
		// With version "2" no head entry is added, and data is still a map.
		assertFalse(other.containsKey("head"));
		assertTrue(other.get("data") instanceof Map);
	}

	@Test
	public void infantRecordLackingAFieldKeepsItsOwnValues() throws Exception {
		// the first record has no 作者 element
		byte[] xml = ("<Contents><Content><标题>t1</标题><内容>c1</内容><时间></时间><出处>s1</出处><摘要>m1</摘要><PageUrl>u1</PageUrl></Content>"
				+ "<Content><标题>t2</标题><内容>c2</内容><作者>a2</作者><时间></时间><出处>s2</出处><摘要>m2</摘要><PageUrl>u2</PageUrl></Content></Contents>")
				.getBytes("UTF-8");
		File file = tmp.newFile("infant.xml");
		Files.write(file.toPath(), xml);
		List<Trends> fromFile = InfantParseUtil.parse(file.getPath());
		// The same bytes are parsed from a stream and from a file path; in both, the missing
		// author stays null instead of taking the next record's value.
		for (List<Trends> trends : Arrays.asList(InfantParseUtil.parse(new ByteArrayInputStream(xml)), fromFile)) {
			assertNull(trends.get(0).getAuthor());
			assertEquals("a2", trends.get(1).getAuthor());
		}
		assertEquals("u2", fromFile.get(1).getSourceUrl());
	}

	@Test
	public void jsonConfigDatePatternStaysWithItsThread() throws Exception {
		JsonConfig mine = JsonConfigFactory.buildJsonConfig("yyyy");
		// The other thread builds a config with "MM"; the config built earlier on this thread must
		// still print only the year.
		Thread other = new Thread(() -> JsonConfigFactory.buildJsonConfig("MM"));
		other.start();
		other.join();
		Date day = new Date(1344000000000L); // 2012-08-03 in every time zone
		assertEquals("2012", JSONObject.fromObject(Collections.singletonMap("d", day), mine).getString("d"));
	}
}
