/*
 * Dispatches on the path segment after the servlet's mapping. "echo" is answered straight from the
 * raw request. Every other name goes to run, which looks up the EcpExampleService bean in the
 * Spring web context and returns the text for that job. Any exception from run is rethrown as an
 * IOException. An empty or unknown name gets the list of jobs.
 */
package qualatec.example;

import com.qualatec.microschool.base.common.BizUtil;
import com.qualatec.microschool.base.common.JsonResult;
import com.qualatec.microschool.base.domain.GroupContact;
import com.qualatec.microschool.base.domain.LoginUser;
import com.qualatec.microschool.base.domain.Trends;
import com.qualatec.microschool.base.domain.User;
import com.qualatec.microschool.base.domain.UserBase;
import com.qualatec.microschool.base.ecp.core.event.Event;
import com.qualatec.microschool.base.ecp.core.event.EventPublisher;
import com.qualatec.microschool.base.json.FieldPickFilter;
import com.qualatec.microschool.base.json.JsonConfigFactory;
import com.qualatec.microschool.base.json.JsonPathUtils;
import com.qualatec.microschool.base.json.JsonUtils;
import com.qualatec.microschool.base.json.PasswordShieldFilter;
import com.qualatec.microschool.base.utils.DateFormatUtils;
import com.qualatec.microschool.base.utils.HttpSender;
import com.qualatec.microschool.base.utils.InfantParseUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Example: GET /ecp/{config,events,cache,monitor,json,result,jsonpath,domain,http,biz,infant} shows
 * each job of the base library as a caller sees it; /ecp/echo answers HttpSender's requests.
 */
public class EcpExampleServlet extends HttpServlet {

	@Override
	protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		// getPathInfo is "/cache" for /ecp/cache, so substring(1) drops the slash; with no extra
		// path the job is "", which falls to the default case.
		String job = req.getPathInfo() == null ? "" : req.getPathInfo().substring(1);
		resp.setContentType("text/plain;charset=UTF-8");
		PrintWriter out = resp.getWriter();
		if ("echo".equals(job)) {
			// Echoes method, content type and body; a GET with no body gives "GET null " because
			// getContentType is null.
			out.print(req.getMethod() + " " + req.getContentType() + " " + new String(req.getInputStream().readAllBytes(), "UTF-8"));
			return;
		}
		try {
			out.println(run(job, req));
		} catch (Exception e) {
			// The override declares only IOException, so checked exceptions from run are wrapped.
			throw new IOException(e);
		}
	}

	private String run(String job, HttpServletRequest req) throws Exception {
		// getRequiredWebApplicationContext throws IllegalStateException when no root Spring
		// context was started, and that surfaces through service as an error.
		EcpExampleService service = WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext())
				.getBean(EcpExampleService.class);
		switch (job) {
		case "config":
			return "greeting=" + service.getGreeting() + " jdbc.url=" + service.getJdbcUrl();
		case "events":
			// greet returns its Event at once, and the GREET handler's answer is read afterwards.
			Event<String> sent = service.greet("world");
			Event<String> published = EventPublisher.publishEvent(new Event<String>(EcpExampleHandler.ECHO, "src1"));
			// Each result is read with a 5 second limit; with the example handlers the expected
			// lines are "hello world" and "evt:src1".
			return "send: " + sent.getEventResult(5, TimeUnit.SECONDS) + "\npublish: "
					+ published.getEventResult(5, TimeUnit.SECONDS);
		case "cache":
			// find is called twice before and after each change: equal #n values in a pair mean
			// the second call came from the cache, not from the method body.
			String s = "get: " + service.find("k") + " " + service.find("k");
			service.add("k", "v");
			s += "\nadd: " + service.find("k") + " " + service.find("k");
			service.update("k", "w");
			s += "\nupdate: " + service.find("k");
			service.delete("k");
			return s + "\ndelete: " + service.find("k");
		case "monitor":
			return "monitor: " + service.timed();
		case "json":
			User user = new User("1001", 1);
			user.setUserPassword("secret");
			user.setBirthday(DateFormatUtils.formatDateFormStr("2012-08-01", "yyyy-MM-dd"));
			// The results of these two calls are ignored, so JsonConfigFactory must hold the date
			// format and field filter for registerDefaultProcessor on the next line to use them.
			JsonConfigFactory.buildJsonConfig("yyyy-MM-dd");
			JsonConfigFactory.setFilter(new FieldPickFilter(new HashSet<String>(Arrays.asList("userId", "birthday"))));
			// The picked set names only userId and birthday, so the password set above is not
			// among the fields asked for.
			String picked = JSONObject.fromObject(user, JsonConfigFactory.registerDefaultProcessor()).toString();
			Map<String, Object> login = new LinkedHashMap<String, Object>();
			login.put("userAccount", "teacher1");
			login.put("userPassword", "secret");
			return "picked: " + picked + "\nshielded: "
					+ JSONObject.fromObject(login, JsonConfigFactory.setFilter(new PasswordShieldFilter()));
		case "result":
			JsonResult v1 = JsonResult.success().put("n", 1);
			// v2 differs from v1 only in its version head, so the two lines show what toMap
			// changes for that head.
			JsonResult v2 = JsonResult.success().put("n", 1).setHead("version", "2.0");
			return "1.0: " + JsonUtils.toJson(v1.toMap()) + "\n2.0: " + JsonUtils.toJson(v2.toMap());
		case "jsonpath":
			String json = "{\"class\":{\"grades\":[7,8,9],\"teacher\":{\"userId\":\"1001\",\"userNick\":\"Li\"}}}";
			// $.class.teacher selects the nested object, which is bound to a UserBase with userId
			// "1001".
			UserBase teacher = JsonPathUtils.toBean(json, "$.class.teacher", UserBase.class);
			// Array indexes are zero-based, so $.class.grades[1] reads 8.
			return "read: " + JsonPathUtils.getValue(json, "$.class.grades[1]", Integer.class) + "\ntoBean: "
					+ teacher.getUserId() + " " + teacher.getUserNick();
		case "domain":
			// The JSON nests one user and one child group, and the first of each is read back
			// below.
			GroupContact group = GroupContact.fromJson(
					"{\"groupId\":1,\"text\":\"一年级\",\"groupUsers\":[{\"userId\":\"1001\"}],\"children\":[{\"groupId\":2,\"text\":\"一班\"}]}");
			// net.sf.json's JSONObject implements Map, so it can be passed straight to
			// LoginUser.fromJson.
			Map<String, Object> map = JSONObject.fromObject(
					"{\"userId\":\"2001\",\"schools\":[{\"schoolId\":\"s1\",\"schoolName\":\"实验小学\"}]}");
			LoginUser loginUser = LoginUser.fromJson(map);
			return "GroupContact: " + group.getText() + " users=" + group.getGroupUsers().get(0).getUserId()
					+ " children=" + group.getChildren().get(0).getText() + "\nLoginUser: " + loginUser.getUserId()
					+ " school=" + loginUser.getSchools().get(0).getSchoolName();
		case "http":
			// Built from this request's local port and context path, so HttpSender calls back into
			// this same server's echo job.
			String echo = "http://127.0.0.1:" + req.getLocalPort() + req.getContextPath() + "/ecp/echo";
			return "get: " + new HttpSender(echo).put("q", "a b").get() + "post: "
					+ new HttpSender(echo).put("q", "c").post() + "postJson: "
					+ new HttpSender(echo).postJson("{\"x\":1}");
		case "biz":
			// The grade comes from the registration time that returnRegTime gives for the same "1"
			// argument, and returnGradeName turns it into a name.
			int grade = BizUtil.getGrade(BizUtil.returnRegTime("1", 3), "1");
			return "grade: " + grade + " " + BizUtil.returnGradeName(grade) + "\nroles: 1001 teacher="
					+ BizUtil.isTeacher("1001") + " 2001 parent=" + BizUtil.isParent("2001") + " 10000 system="
					+ BizUtil.isSystem("10000");
		case "infant":
			StringBuilder sb = new StringBuilder();
			// getRealPath maps the web resource to a file of the unpacked web app; each parsed
			// Trends becomes one line.
			for (Trends t : InfantParseUtil.parse(getServletContext().getRealPath("/WEB-INF/infant.xml"))) {
				sb.append(t.getTitle()).append(" | ").append(t.getAuthor()).append(" | ")
						.append(DateFormatUtils.format(t.getCreateTime(), "yyyy-MM-dd HH:mm")).append(" | ")
						.append(t.getSourceUrl()).append('\n');
			}
			// trim removes the final newline; an empty list gives "".
			return sb.toString().trim();
		default:
			return "jobs: config events cache monitor json result jsonpath domain http biz infant";
		}
	}
}
