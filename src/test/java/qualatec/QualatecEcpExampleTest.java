/*
 * Starts the web app in an embedded Jetty server once for the class and calls the example
 * servlet's jobs over HTTP. Each job's plain-text answer is compared with the expected lines. One
 * test instead takes EcpExampleService from the running Spring context to check cache eviction
 * directly. Another swaps System.err to capture the monitor's timing log.
 */
package qualatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.qualatec.microschool.base.ecp.core.WebAppContextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import qualatec.example.EcpExampleService;

/** The base library started by AppStartupListener in Jetty; each job through the example servlet. */
public class QualatecEcpExampleTest {
	private static Server server;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system pick a free port, which get reads back from the server's URI.
		server = JettyStart.start(0, new File("src/main/webapp"), new File("target/classes"));
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	static String get(String job) throws Exception {
		// The whole body is read as UTF-8 and trimmed, so a trailing newline in a job's output
		// does not matter.
		try (InputStream in = new URL("http://127.0.0.1:" + server.getURI().getPort() + "/ecp/" + job).openStream()) {
			return new String(in.readAllBytes(), "UTF-8").trim();
		}
	}

	@Test
	public void placeholdersComeFromTheEnvironmentsPropertyFiles() throws Exception {
		assertEquals("greeting=hello jdbc.url=jdbc:none", get("config"));
	}

	@Test
	public void sendAndPublishReachTheirOnEventHandlers() throws Exception {
		assertEquals("send: hello world\npublish: evt:src1", get("events"));
	}

	@Test
	public void cacheElementGetsHitUntilAWrite() throws Exception {
		// The #n counter marks each real load. Two reads of k share #1, a cache hit, and each
		// write forces a new load, so #2, #3 and #4 follow.
		assertEquals("get: k=null#1 k=null#1\nadd: k=v#2 k=v#2\nupdate: k=w#3\ndelete: k=null#4", get("cache"));
	}

	@Test
	public void aCacheWriteClearsItsWholeRegion() throws Exception {
		EcpExampleService service = WebAppContextUtils.getWebAppContext().getApplicationContext()
				.getBean(EcpExampleService.class);
		// find's answer changes on each real load, so an equal answer means a cache hit.
		String a = service.find("a");
		String b = service.find("b");
		assertEquals(b, service.find("b"));
		// Updating a alone must also evict b, because both live in the same cache region.
		service.update("a", "1");
		assertNotEquals(b, service.find("b"));
		assertNotEquals(a, service.find("a"));
	}

	@Test
	public void monitoredMethodReturnsItsValueAndLogsItsTime() throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// The timing log is written to standard error, so it is captured in a UTF-8 buffer. The
		// old stream is put back in finally even if the request fails.
		System.setErr(new PrintStream(log, true, "UTF-8"));
		try {
			assertEquals("monitor: timed", get("monitor"));
		} finally {
			System.setErr(err);
		}
		String logged = log.toString("UTF-8");
		assertTrue(logged, logged.contains("StopWatch 'MonitorInterceptor': running time"));
	}

	@Test
	public void jsonConfigAppliesDatePatternAndFilters() throws Exception {
		// The picked output keeps only the chosen fields, with the birthday in a date-only
		// pattern; the shielded output keeps userAccount alone.
		assertEquals("picked: {\"birthday\":\"2012-08-01\",\"userId\":\"1001\"}\nshielded: {\"userAccount\":\"teacher1\"}",
				get("json"));
	}

	@Test
	public void jsonResultInBothVersions() throws Exception {
		String out = get("result");
		assertTrue(out, out.contains("1.0: {\"code\":\"0\",\"data\":{\"n\":1},"));
		// Version 2.0 adds a head with a crc and sends data as an escaped JSON string, while 1.0
		// keeps data as an object.
		assertTrue(out, out.contains("2.0: {\"head\":{\"crc\":\"56a7a8516f1f248c1d92190408caa842\",\"version\":\"2.0\"},\"code\":\"0\",\"data\":\"{\\\"n\\\":1}\""));
	}

	@Test
	public void jsonPathReadsAValueAndABean() throws Exception {
		assertEquals("read: 8\ntoBean: 1001 Li", get("jsonpath"));
	}

	@Test
	public void domainFromJsonBuildsNestedBeans() throws Exception {
		assertEquals("GroupContact: 一年级 users=1001 children=一班\nLoginUser: 2001 school=实验小学", get("domain"));
	}

	@Test
	public void httpSenderSendsFormAndJsonBodies() throws Exception {
		// a GET is sent as GET, its parameters in the query string and no body
		assertEquals("get: GET null \npost: POST application/x-www-form-urlencoded q=c\n"
				+ "postJson: POST application/json {\"x\":1}", get("http"));
	}

	@Test
	public void gradeAndRoleRules() throws Exception {
		// Grade 3 maps to its label, and each sample user id must be classed as the role named
		// beside it.
		assertEquals("grade: 3 小学三年级\nroles: 1001 teacher=true 2001 parent=true 10000 system=true", get("biz"));
	}

	@Test
	public void infantXmlKeepsRecordsWithTitleAndContent() throws Exception {
		assertEquals("秋季入园须知 | 园务处 | 2024-09-01 08:30 | http://127.0.0.1/notice/1", get("infant"));
	}
}
