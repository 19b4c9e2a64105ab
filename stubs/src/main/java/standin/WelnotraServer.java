/*
 * Stand-in for the app's servers (not in this tree): its web service, its XMPP server with the
 * business user 10000, and, mounted from the storage stand-ins, storage (StorageServer at /tss) and
 * feedback (FeedbackServer at /feedback; PostFeedbackThread reaches it through an http proxy). All on
 * 127.0.0.1. Answers are computed from the data file standin/welnotra-data.json (one school with
 * grades and classes, teachers, students, parents, accounts with MD5 password hashes as the app
 * sends them) and from the server's own state (who is online, offline queues, groups, notices,
 * auth codes, templates, growth files).
 *
 * Web service: every path takes a POST of the app's 2.0 envelope
 *   {"head":{"version":"2.0","crc":..,"bizOp":..,"bizType":..},"data":"<JSON text>"}
 * and answers {"success":true,"code":"0","message":..,"head":{"version":"2.0","crc":..},"data":"<JSON text>"}
 * or {"success":false,"code":"<error code>","message":".."} (codes of com.qualatec...common.Code).
 * Paths: /user/login, /contacts/listClassContacts, /contacts/listSchoolTeacherContacts,
 * /class/listGrade, /user/sendAuthToken, /user/resetPassword, /route/operate (the bizOp picks the job).
 * The web app's pages under /webapp/mobile/... (Basic authorization userId:MD5 password) are small
 * HTML pages computed from the same state. User ids follow the app's first digit: 1 teacher, 2 parent,
 * 3 student, 4 agent; group and notice ids start with 9.
 *
 * XMPP-like stream (plain TCP, UTF-8, no TLS, no SASL), spoken with the asmack stand-in:
 *   client: <?xml version='1.0'?><stream:stream to="DOMAIN" xmlns="jabber:client" xmlns:stream="http://etherx.jabber.org/streams" version="1.0">
 *   server: <?xml version='1.0'?><stream:stream from="DOMAIN" id="N" xmlns="jabber:client" xmlns:stream="..." version="1.0">
 *   login:  <iq type="set" id="X"><query xmlns="jabber:iq:auth"><username>ID</username><password>MD5</password><resource>R</resource></query></iq>
 *           anonymous: <iq type="set" id="X"><query xmlns="jabber:iq:auth"/></iq>
 *   answer: <iq type="result" id="X"><query xmlns="jabber:iq:auth"><jid>ID@DOMAIN/R</jid></query></iq>
 *           or <iq type="error" id="X"><error code="401"><not-authorized xmlns="urn:ietf:params:xml:ns:xmpp-stanzas"/></error></iq>
 *   messages both ways: <message to=".." from=".." type="chat"><msgID>..</msgID><linktype>p2s|s2p</linktype>
 *           <biztype>..</biztype><bizoperate>..</bizoperate><servicetype/><priority/><contenttype/><whethersend/>
 *           <offlinecontent/><body>app message body (JSON)</body></message>
 *   A p2s message to 10000@DOMAIN gets an s2p reply from 10000@DOMAIN/android with the same msgID and
 *   bizoperate, body {"success":true,"data":{..}} or {"success":false,"code":..,"message":..}. Pushes
 *   are s2p messages without "success" in the body; a push for a user who is offline waits until
 *   the user logs in. A second login of one user ends the first stream with
 *   <stream:error><conflict xmlns="urn:ietf:params:xml:ns:xmpp-streams"/></stream:error></stream:stream>.
 *   Either side ends with </stream:stream>. An anonymous stream may only send requestOrder.
 */
package standin;

import asmack.org.jivesoftware.smack.StanzaReader;
import asmack.org.jivesoftware.smack.packet.Message;
import asmack.org.jivesoftware.smack.packet.MessageTypes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class WelnotraServer {

	static final String SYS_USER = "10000";
	static final String KEY = "YOUR_MESSAGE_KEY"; // the app's MessageBuilder.KEY, for head.crc
	static final String[] PATHS = { "/user/login", "/contacts/listClassContacts", "/contacts/listSchoolTeacherContacts",
			"/class/listGrade", "/user/sendAuthToken", "/user/resetPassword", "/route/operate" };

	/** A refused request: an error code of the app's Code table and its text. */
	static class BizError extends Exception {
		private static final long serialVersionUID = 1L;
		final String code;

		BizError(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	private final String domain;
	private final JsonObject school;
	private final Map<String, JsonObject> classes = new LinkedHashMap<String, JsonObject>(); // classId -> {classId,className,grade}
	private final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>(); // userId -> user record
	private final Map<String, JsonObject> students = new LinkedHashMap<String, JsonObject>();
	private final JsonArray templates;
	private final JsonArray sysMessages;
	private final JsonArray developments;
	private final JsonArray videos;
	private final Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>(); // chat groups
	private final Map<Integer, JsonObject> teacherGroups = new LinkedHashMap<Integer, JsonObject>(); // the school's teacher groups
	private final Map<String, JsonObject> notices = new HashMap<String, JsonObject>(); // notice groupId -> chat
	private final Map<String, Map<String, String>> noticeStatus = new HashMap<String, Map<String, String>>();
	private final Map<String, String> authTokens = new HashMap<String, String>(); // account -> code
	private final Map<String, Session> online = new HashMap<String, Session>();
	private final Map<String, List<Message>> offline = new HashMap<String, List<Message>>();
	private final AtomicInteger ids = new AtomicInteger(900000); // group ids: 9xxxxx, no user type of the app's first-digit scheme
	private final Random random = new Random();

	private final Properties config = new Properties(); // raw/welnotra
	private HttpServer http;
	private ServerSocket xmpp;
	private final List<Session> sessions = new ArrayList<Session>();

	/** Loads the shipped data file. */
	public WelnotraServer() throws IOException {
		this(WelnotraServer.class.getResourceAsStream("welnotra-data.json"));
	}

	public WelnotraServer(InputStream data) throws IOException {
		JsonObject d;
		try (Reader r = new InputStreamReader(data, StandardCharsets.UTF_8)) {
			d = JsonParser.parseReader(r).getAsJsonObject();
		}
		domain = d.get("domain").getAsString();
		school = d.getAsJsonObject("school");
		for (JsonElement g : d.getAsJsonArray("grades")) {
			for (JsonElement c : g.getAsJsonObject().getAsJsonArray("classes")) {
				JsonObject cls = c.getAsJsonObject().deepCopy();
				cls.addProperty("grade", g.getAsJsonObject().get("grade").getAsInt());
				classes.put(str(cls, "classId"), cls);
			}
		}
		for (JsonElement s : d.getAsJsonArray("students"))
			students.put(str(s.getAsJsonObject(), "userId"), s.getAsJsonObject());
		addUsers(d.getAsJsonArray("teachers"), 1);
		addUsers(d.getAsJsonArray("parents"), 2);
		addUsers(d.getAsJsonArray("others"), -1);
		templates = d.getAsJsonArray("templates");
		sysMessages = d.getAsJsonArray("sysMessages");
		developments = d.getAsJsonArray("developments");
		videos = arr(d, "videos");
		teacherGroupsByRole();
	}

	private void addUsers(JsonArray list, int type) {
		if (list == null)
			return;
		for (JsonElement e : list) {
			JsonObject u = e.getAsJsonObject();
			if (type > 0)
				u.addProperty("userType", type);
			users.put(str(u, "userId"), u);
		}
	}

	// ------------------------------------------------------------------ start and stop

	/**
	 * Starts the web service (with storage at /tss and feedback at /feedback) and the XMPP server on
	 * 127.0.0.1; a port of 0 takes a free one. The storage user comes from raw/welnotra (start(File), or
	 * src/main/res/raw/welnotra when that file is there).
	 */
	public synchronized void start(int httpPort, int xmppPort) throws IOException {
		File raw = new File("src/main/res/raw/welnotra");
		if (config.isEmpty() && raw.isFile())
			try (InputStream in = new FileInputStream(raw)) {
				config.load(in);
			}
		InetAddress lo = InetAddress.getLoopbackAddress();
		http = HttpServer.create(new InetSocketAddress(lo, httpPort), 0);
		for (String path : PATHS)
			http.createContext(path, this::serveHttp);
		// storage for the app's TSS_URL (its one user from raw/welnotra) and the feedback POST
		Map<String, String> storageUsers = new HashMap<String, String>();
		if (config.getProperty("TSS_USER") != null)
			storageUsers.put(config.getProperty("TSS_USER"), config.getProperty("TSS_PASSWORD"));
		new StorageServer(Files.createTempDirectory("welnotra-tss").toFile(), storageUsers).mount(http, "/tss");
		new FeedbackServer().mount(http, "/feedback");
		http.createContext("/webapp", this::serveWebapp);
		http.start();
		xmpp = new ServerSocket(xmppPort, 50, lo);
		Thread acceptor = new Thread(this::acceptLoop, "welnotra xmpp accept");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	/** Starts on the ports the app's raw/welnotra names. */
	public void start(File welnotraRaw) throws IOException {
		Properties p = config;
		try (InputStream in = new FileInputStream(welnotraRaw)) {
			p.load(in);
		}
		String l = "true".equals(p.getProperty("Local")) ? "" : p.getProperty("OperatorsCode", "0");
		int httpPort = java.net.URI.create(p.getProperty("DEFAULT_WEB_SERVICE_URL_" + l)).getPort();
		start(httpPort, Integer.parseInt(p.getProperty("OPENFIRE_SERVICE_PORT_" + l)));
	}

	public int getHttpPort() {
		return http.getAddress().getPort();
	}

	public int getXmppPort() {
		return xmpp.getLocalPort();
	}

	public synchronized void stop() {
		if (http != null)
			http.stop(0);
		try {
			if (xmpp != null)
				xmpp.close();
		} catch (IOException ignored) {
		}
		List<Session> open;
		synchronized (sessions) {
			open = new ArrayList<Session>(sessions);
		}
		for (Session s : open)
			s.close();
	}

	/** The last code /user/sendAuthToken (or requestOrder) issued for an account; the real server sends it by SMS. */
	public synchronized String getAuthToken(String account) {
		return authTokens.get(account);
	}

	/** Args: [path of raw/welnotra], default src/main/res/raw/welnotra. Runs until killed. */
	public static void main(String[] args) throws IOException, InterruptedException {
		File raw = new File(args.length > 0 ? args[0] : "src/main/res/raw/welnotra");
		WelnotraServer server = new WelnotraServer();
		server.start(raw);
		System.out.println("WelnotraServer: web service http://127.0.0.1:" + server.getHttpPort() + ", XMPP 127.0.0.1:"
				+ server.getXmppPort() + " (domain " + server.domain + ")");
		Thread.currentThread().join();
	}

	// ------------------------------------------------------------------ web service

	private void serveHttp(HttpExchange ex) throws IOException {
		JsonObject reply;
		try {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			JsonObject env = JsonParser.parseString(body).getAsJsonObject();
			JsonObject data = dataOf(env);
			String bizOp = data.has("bizOp") ? str(data, "bizOp") : str(env.getAsJsonObject("head"), "bizOp");
			String path = ex.getRequestURI().getPath();
			if (!"/route/operate".equals(path) && !bizOp.equals(opOfPath(path)))
				throw new BizError("90001", "服务已经下线，或者服务不存在");
			JsonObject result;
			synchronized (this) {
				result = handle(bizOp, data, null);
			}
			reply = success(result);
		} catch (BizError e) {
			reply = failure(e);
		} catch (RuntimeException e) {
			reply = failure(new BizError("20000", "请求参数检查异常"));
		}
		byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private static String opOfPath(String path) {
		switch (path) {
		case "/user/login": return "getNewLoginInfo";
		case "/contacts/listClassContacts": return "getClassContactsInfo";
		case "/contacts/listSchoolTeacherContacts": return "getSchoolContactsInfo";
		case "/class/listGrade": return "getSchoolGradeInfo";
		case "/user/sendAuthToken": return "sendAuthToken";
		case "/user/resetPassword": return "resetPassword";
		default: return "";
		}
	}

	/** The envelope's data: a JSON text (version 2.0) or the body itself (version 1.0). */
	private static JsonObject dataOf(JsonObject env) {
		JsonElement data = env.get("data");
		if (data == null)
			return env;
		if (data.isJsonObject())
			return data.getAsJsonObject();
		return JsonParser.parseString(data.getAsString()).getAsJsonObject();
	}

	private static JsonObject success(JsonObject result) {
		String text = result.toString();
		JsonObject head = new JsonObject();
		head.addProperty("version", "2.0");
		head.addProperty("crc", md5(text + KEY));
		JsonObject reply = new JsonObject();
		reply.addProperty("success", true);
		reply.addProperty("code", "0");
		reply.addProperty("message", "请求成功");
		reply.add("head", head);
		reply.addProperty("data", text);
		return reply;
	}

	private static JsonObject failure(BizError e) {
		JsonObject reply = new JsonObject();
		reply.addProperty("success", false);
		reply.addProperty("code", e.code);
		reply.addProperty("message", e.getMessage());
		return reply;
	}

	// ------------------------------------------------------------------ the jobs

	/** Runs one business operation for user (null over HTTP, where the data names the user). */
	JsonObject handle(String op, JsonObject d, String user) throws BizError {
		JsonObject r = new JsonObject();
		switch (op) {
		case "getNewLoginInfo": {
			JsonObject u = byAccount(str(d, "userAccount"));
			if (!str(u, "password").equalsIgnoreCase(str(d, "password")))
				throw new BizError("20004", "用户名或密码错误，请重新输入！");
			r.add("userInfo", userInfo(u, true));
			// a terminal of this user that is already logged in hears of the new login
			JsonObject notice = new JsonObject();
			notice.addProperty("userId", str(u, "userId"));
			notice.addProperty("userTerminal", "50");
			if (online.containsKey(str(u, "userId")))
				push(str(u, "userId"), "getNewLoginInfo", "user", notice, null);
			return r;
		}
		case "getClassContactsInfo": {
			JsonArray contacts = new JsonArray();
			Set<String> seen = new LinkedHashSet<String>();
			for (JsonElement c : arr(d, "classIds")) {
				String classId = c.getAsString();
				if (!classes.containsKey(classId))
					throw new BizError("20022", "没有班级信息");
				for (String id : classMembers(classId, true))
					if (seen.add(id))
						contacts.add(contactOf(users.get(id), classId));
			}
			r.add("contacts", contacts);
			return r;
		}
		case "getSchoolContactsInfo": {
			checkSchool(str(d, "schoolId"));
			JsonArray contacts = new JsonArray();
			for (JsonObject u : users.values())
				if (intOf(u, "userType") == 1)
					contacts.add(contactOf(u, null));
			r.add("contacts", contacts);
			return r;
		}
		case "getSchoolGradeInfo": {
			checkSchool(str(d, "schoolId"));
			Map<Integer, JsonArray> byGrade = new LinkedHashMap<Integer, JsonArray>();
			for (JsonObject c : classes.values())
				byGrade.computeIfAbsent(c.get("grade").getAsInt(), g -> new JsonArray()).add(c.deepCopy());
			JsonArray grades = new JsonArray();
			for (Map.Entry<Integer, JsonArray> e : byGrade.entrySet()) {
				JsonObject g = new JsonObject();
				g.addProperty("grade", e.getKey());
				g.add("gradeClass", e.getValue());
				grades.add(g);
			}
			r.add("gradeInfo", grades);
			return r;
		}
		case "sendAuthToken":
		case "forgetPassword":
		case "requestOrder": {
			JsonObject u = byAccount(str(d, "userAccount"));
			String code = String.format("%06d", random.nextInt(1000000));
			authTokens.put(str(u, "userAccount"), code);
			if (op.equals("forgetPassword")) // the new password, sent by SMS
				u.addProperty("password", md5(code));
			System.out.println("WelnotraServer: " + op + " code for " + str(u, "userAccount") + ": " + code);
			r.addProperty("userAccount", str(u, "userAccount"));
			return r;
		}
		case "resetPassword": {
			JsonObject u = byAccount(str(d, "userAccount"));
			String code = authTokens.get(str(u, "userAccount"));
			if (code == null || !code.equals(str(d, "authToken")))
				throw new BizError("20025", "验证码无效");
			String pw = str(d, "newPassword");
			if (pw.isEmpty())
				throw new BizError("20006", "参数不能为空");
			authTokens.remove(str(u, "userAccount"));
			u.addProperty("password", pw.matches("[0-9a-fA-F]{32}") ? pw.toLowerCase() : md5(pw));
			passwordChanged(u);
			return r;
		}
		case "querySchoolDetail": {
			checkSchool(d.has("schoolid") ? str(d, "schoolid") : str(d, "schoolId"));
			r.add("school", school.deepCopy());
			return r;
		}
		case "querySchoolMasters": {
			checkSchool(str(d, "schoolId"));
			JsonArray masters = new JsonArray();
			for (JsonObject u : users.values())
				if (hasRole(u, 5)) {
					JsonObject m = new JsonObject();
					m.addProperty("userId", str(u, "userId"));
					m.addProperty("userNick", str(u, "userNick"));
					m.addProperty("userIcon", str(u, "userIcon"));
					masters.add(m);
				}
			r.addProperty("schoolId", str(school, "schoolId"));
			r.add("schoolMasters", masters);
			return r;
		}
		case "listContactsGroupAndUsers": {
			checkSchool(str(d, "schoolId"));
			JsonArray groupContacts = new JsonArray();
			for (JsonObject g : teacherGroups.values())
				groupContacts.add(groupContact(g));
			r.addProperty("schoolId", str(school, "schoolId"));
			r.add("groupContacts", groupContacts);
			return r;
		}
		case "listSysMessage": {
			JsonArray list = new JsonArray();
			for (JsonElement e : sysMessages) {
				JsonObject m = new JsonObject();
				m.addProperty("messageContent", b64(str(e.getAsJsonObject(), "messageContent")));
				m.addProperty("createTime", b64(str(e.getAsJsonObject(), "createTime")));
				list.add(m);
			}
			r.add("sysmessage", list);
			return r;
		}
		case "getUserById": {
			r.add("userInfo", userInfo(userById(str(d, "userId")), false));
			return r;
		}
		case "updateUserInfo": {
			JsonElement ue = d.get("user");
			JsonObject in = ue.isJsonObject() ? ue.getAsJsonObject() : JsonParser.parseString(ue.getAsString()).getAsJsonObject();
			String uid = user != null ? user : str(in, "userId");
			JsonObject u = students.containsKey(uid) ? students.get(uid) : userById(uid); // a parent sets a child's photo
			for (String k : new String[] { "userNick", "userIcon", "userEmail", "sex", "introduce", "birthday", "personalSignature", "userMobile", "userAccount" })
				if (in.has(k) && !in.get(k).isJsonNull())
					u.add(k, in.get(k));
			JsonObject info = userInfo(u, false);
			r.add("user", info);
			// the user's contacts hear of the change
			JsonObject notice = new JsonObject();
			notice.add("user", info);
			for (String id : contactsOf(str(u, "userId")))
				push(id, "updateUserInfo", "user", notice, null);
			return r;
		}
		case "updateStudentAndParentRelation": {
			JsonObject p = userById(str(d, "parentId"));
			for (JsonElement c : arr(p, "children"))
				if (str(c.getAsJsonObject(), "studentId").equals(str(d, "studentId"))) {
					c.getAsJsonObject().addProperty("relation", str(d, "relation"));
					return r;
				}
			throw new BizError("20035", "更新学生和家长关系失败");
		}
		case "updateSchool": {
			JsonElement s = d.get("school");
			JsonObject in = s.isJsonObject() ? s.getAsJsonObject() : JsonParser.parseString(s.getAsString()).getAsJsonObject();
			checkSchool(str(in, "schoolId"));
			for (Map.Entry<String, JsonElement> e : in.entrySet())
				if (!"schoolId".equals(e.getKey()))
					school.add(e.getKey(), e.getValue());
			r.add("school", school.deepCopy());
			return r;
		}
		case "queryTemplateByUserId": {
			JsonArray list = new JsonArray();
			int max = d.has("pagesize") ? d.get("pagesize").getAsInt() : Integer.MAX_VALUE;
			for (JsonElement t : templates) {
				JsonObject to = t.getAsJsonObject();
				if (list.size() < max && (!to.has("teacherId") || str(to, "teacherId").equals(str(d, "userid"))))
					list.add(to.deepCopy());
			}
			r.add("template", list);
			return r;
		}
		case "updateUserTemplate": {
			int actionId = d.get("actionId").getAsInt();
			JsonObject found = null;
			for (JsonElement t : templates)
				if (t.getAsJsonObject().get("actionId").getAsInt() == actionId)
					found = t.getAsJsonObject();
			if (found == null) {
				found = new JsonObject();
				found.addProperty("actionCode", 41);
				found.addProperty("actionId", actionId);
				templates.add(found);
			}
			found.addProperty("teacherId", str(d, "teacherId"));
			found.addProperty("content", str(d, "content"));
			return r;
		}
		case "noticeStatusReport": {
			String groupId = str(d, "groupId");
			if (!notices.containsKey(groupId))
				throw new BizError("30002", "更新通知回执失败");
			JsonElement sender = d.get("sender");
			String who = sender != null && sender.isJsonObject() ? str(sender.getAsJsonObject(), "userId") : str(d, "sender");
			noticeStatus.computeIfAbsent(groupId, k -> new HashMap<String, String>()).put(who, str(d, "status"));
			r.addProperty("groupId", groupId);
			return r;
		}
		case "queryNoticeByGroupId": {
			JsonObject n = notices.get(str(d, "groupId"));
			if (n == null)
				throw new BizError("20012", "消息群组不存在或者状态异常");
			r.add("message", n.deepCopy());
			return r;
		}
		case "getGroupInfoById": {
			r.add("groupInfo", group(str(d, "groupId")).deepCopy());
			return r;
		}
		default:
			if (user == null)
				throw new BizError("90001", "服务已经下线，或者服务不存在");
			return handleXmpp(op, d, user);
		}
	}

	/** The jobs that come only over XMPP from a logged-in user. */
	private JsonObject handleXmpp(String op, JsonObject d, String user) throws BizError {
		JsonObject r = new JsonObject();
		JsonObject me = userById(user);
		switch (op) {
		case "chat": {
			String groupId = str(d, "groupId");
			// one push a recipient, and for a parent one a child the receivers reach
			Map<String, JsonObject> receiverOf = new LinkedHashMap<String, JsonObject>();
			if (!groupId.isEmpty() && groups.containsKey(groupId)) {
				// a group chat goes to the group's members
				for (String id : members(group(groupId)))
					receiverOf.put(id, messageUser(id, "other"));
				if (!receiverOf.containsKey(user))
					throw new BizError("20019", "发送者不是群组成员");
			} else if (!groupId.isEmpty() && notices.containsKey(groupId)) {
				// a reply to a notice (or homework) goes to its sender, under the notice's group id
				String to0 = str(notices.get(groupId).getAsJsonObject("sender"), "userId");
				receiverOf.put(to0, messageUser(to0, "other"));
			} else {
				JsonArray receivers = arr(d, "receivers");
				if (receivers.size() == 0)
					throw new BizError("30004", "没有接收者");
				for (JsonElement e : receivers)
					putReceivers(receiverOf, e.getAsJsonObject());
				if (receiverOf.isEmpty())
					throw new BizError("20015", "错误的接收者");
				// a message to several people, a class, a grade or the school, or any kind but ptp (2), is a notice with its own group id
				if (receivers.size() > 1 || !"other".equals(str(receivers.get(0).getAsJsonObject(), "receiverType"))
						|| !"2".equals(str(d, "type"))) {
					groupId = String.valueOf(ids.incrementAndGet());
					notices.put(groupId, chatOf(d, me, groupId, receiverFor(null, receivers.get(0).getAsJsonObject())));
				} else {
					groupId = "";
				}
			}
			for (JsonObject rc : receiverOf.values())
				if (!str(rc, "userId").equals(user))
					push(str(rc, "userId"), "chat", "ChatService", chatOf(d, me, groupId, rc), str(d, "id"));
			r.addProperty("groupId", groupId);
			r.addProperty("id", str(d, "id"));
			return r;
		}
		case "p2pStatusReport": {
			// the read receipt goes to the sender of the message that was read
			JsonObject receiver = d.get("receiver") != null && d.get("receiver").isJsonObject() ? d.getAsJsonObject("receiver") : null;
			String to = receiver == null ? str(d, "receiver") : str(receiver, "userId");
			if (!users.containsKey(to))
				throw new BizError("20015", "错误的接收者");
			push(to, "p2pStatusReport", "ChatService", d.deepCopy(), null);
			r.addProperty("id", str(d, "id"));
			return r;
		}
		case "addHomeWorks": {
			Map<String, JsonObject> receiverOf = new LinkedHashMap<String, JsonObject>();
			for (JsonElement e : arr(d, "receivers"))
				putReceivers(receiverOf, e.getAsJsonObject());
			receiverOf.values().removeIf(rc -> str(rc, "userId").equals(user));
			if (receiverOf.isEmpty())
				throw new BizError("30004", "没有接收者");
			String groupId = String.valueOf(ids.incrementAndGet());
			notices.put(groupId, chatOf(d, me, groupId, receiverFor(null, arr(d, "receivers").get(0).getAsJsonObject())));
			for (JsonObject rc : receiverOf.values()) {
				JsonObject hw = new JsonObject();
				hw.addProperty("title", str(d, "title"));
				hw.addProperty("time", str(d, "time").isEmpty() ? now() : str(d, "time"));
				hw.add("sender", d.has("sender") && d.get("sender").isJsonObject() ? d.get("sender") : messageUser(user, "other"));
				hw.add("content", d.get("content"));
				hw.add("receiver", rc);
				hw.addProperty("groupId", groupId);
				push(str(rc, "userId"), "receiverHomeWork", "homework", hw, str(d, "id"));
			}
			r.addProperty("groupId", groupId);
			return r;
		}
		case "listDevelopment": {
			String of = str(d, "userid").isEmpty() ? user : str(d, "userid");
			int last = str(d, "lastfileid").isEmpty() ? 0 : d.get("lastfileid").getAsInt();
			int size = str(d, "pagesize").isEmpty() ? 20 : d.get("pagesize").getAsInt();
			// a student's files, or those of a parent's children; newest first, below lastfileid
			Set<String> whose = new LinkedHashSet<String>();
			whose.add(of);
			for (JsonElement c : arr(users.get(of), "children"))
				whose.add(str(c.getAsJsonObject(), "studentId"));
			List<JsonObject> found = new ArrayList<JsonObject>();
			for (JsonElement e : developments) {
				JsonObject f = e.getAsJsonObject();
				if (whose.contains(str(f, "userId")) && (last <= 0 || f.get("fileId").getAsInt() < last))
					found.add(f);
			}
			found.sort((a, b) -> b.get("fileId").getAsInt() - a.get("fileId").getAsInt());
			JsonArray list = new JsonArray();
			for (JsonObject f : found)
				if (list.size() < size)
					list.add(f.deepCopy());
			r.add("developments", list);
			return r;
		}
		case "createGroup": {
			JsonObject g = new JsonObject();
			String groupId = String.valueOf(ids.incrementAndGet());
			g.addProperty("groupId", groupId);
			g.addProperty("title", str(d, "title"));
			g.add("groupType", d.get("groupType"));
			g.add("createUser", messageUser(user, "other"));
			JsonArray members = new JsonArray();
			members.add(messageUser(user, "other"));
			for (JsonElement e : arr(d, "groupUsers")) {
				String id = userIdOf(e);
				if (!users.containsKey(id))
					throw new BizError("20015", "错误的接收者");
				if (!id.equals(user))
					members.add(messageUser(id, "other"));
			}
			if (members.size() < 2)
				throw new BizError("30001", "创建消息群组失败");
			g.add("groupUsers", members);
			groups.put(groupId, g);
			for (String id : members(g))
				if (!id.equals(user))
					push(id, "createGroup", "ChatService", g.deepCopy(), null);
			r.addProperty("groupId", groupId);
			return r;
		}
		case "addUserToGroup": {
			JsonObject g = group(str(d, "groupId"));
			Set<String> old = members(g);
			if (!old.contains(user))
				throw new BizError("20019", "发送者不是群组成员");
			for (JsonElement e : arr(d, "groupUsers")) {
				String id = userIdOf(e);
				if (old.contains(id))
					throw new BizError("20013", "用户已经是群组成员");
				if (!users.containsKey(id))
					throw new BizError("30003", "往群组中增加成员失败");
			}
			for (JsonElement e : arr(d, "groupUsers"))
				g.getAsJsonArray("groupUsers").add(messageUser(userIdOf(e), "other"));
			for (String id : members(g))
				if (!id.equals(user))
					push(id, "addUserToGroup", "ChatService", g.deepCopy(), null);
			r.add("groupInfo", g.deepCopy());
			return r;
		}
		case "quitGroup": {
			JsonObject g = group(str(d, "groupId"));
			Set<String> before = members(g);
			if (!before.contains(user))
				throw new BizError("20019", "发送者不是群组成员");
			Set<String> quitting = new LinkedHashSet<String>();
			for (JsonElement e : arr(d, "groupUsers"))
				quitting.add(userIdOf(e));
			if (quitting.isEmpty())
				quitting.add(user);
			JsonArray left = new JsonArray();
			for (JsonElement e : g.getAsJsonArray("groupUsers"))
				if (!quitting.contains(userIdOf(e)))
					left.add(e);
			g.add("groupUsers", left);
			JsonObject notice = d.deepCopy();
			notice.addProperty("groupId", str(g, "groupId"));
			for (String id : before)
				if (!id.equals(user))
					push(id, "quitGroup", "ChatService", notice, null);
			r.addProperty("groupId", str(g, "groupId"));
			return r;
		}
		case "dismissGroup": {
			JsonObject g = group(str(d, "groupId"));
			if (!str(g.getAsJsonObject("createUser"), "userId").equals(user))
				throw new BizError("20012", "消息群组不存在或者状态异常");
			groups.remove(str(g, "groupId"));
			JsonObject notice = new JsonObject();
			notice.addProperty("groupId", str(g, "groupId"));
			notice.add("operatorUser", messageUser(user, "other"));
			for (String id : members(g))
				if (!id.equals(user))
					push(id, "dismissGroup", "ChatService", notice, null);
			r.addProperty("groupId", str(g, "groupId"));
			return r;
		}
		case "changeGroupTitle": {
			JsonObject g = group(str(d, "groupId"));
			if (!members(g).contains(user))
				throw new BizError("20019", "发送者不是群组成员");
			g.addProperty("title", str(d, "title"));
			JsonObject notice = new JsonObject();
			notice.addProperty("groupId", str(g, "groupId"));
			notice.addProperty("title", str(g, "title"));
			for (String id : members(g))
				if (!id.equals(user))
					push(id, "changeGroupTitle", "ChatService", notice, null);
			r.addProperty("groupId", str(g, "groupId"));
			r.addProperty("title", str(g, "title"));
			return r;
		}
		case "oneKeyPush": {
			// invites the named users, or everyone of userType in the sender's classes, by SMS (printed here)
			Set<String> to = new LinkedHashSet<String>();
			for (JsonElement e : arr(d, "receivers"))
				to.addAll(expand(e.isJsonObject() ? e.getAsJsonObject() : messageUser(e.getAsString(), "other")));
			if (to.isEmpty() && !str(d, "userType").isEmpty())
				for (JsonElement c : arr(me, "classes"))
					for (String id : classMembers(c.getAsString(), false))
						if (intOf(users.get(id), "userType") == d.get("userType").getAsInt())
							to.add(id);
			to.remove(user);
			if (to.isEmpty())
				throw new BizError("30004", "没有接收者");
			for (String id : to)
				System.out.println("WelnotraServer: invitation SMS to " + str(users.get(id), "userMobile") + " from " + str(me, "userNick"));
			r.addProperty("count", to.size());
			return r;
		}
		case "logout": {
			r.addProperty("userId", user);
			return r;
		}
		case "addAssessment":
		case "addAttendance": {
			// a teacher's record for each student named; the student's parents hear of it
			JsonArray list = arr(d, "students");
			if (list.size() == 0)
				throw new BizError("30004", "没有接收者");
			for (JsonElement e : list)
				addRecord(op, user, str(e.getAsJsonObject(), "studentid"), str(d, "bizcode").isEmpty() ? 0 : d.get("bizcode").getAsInt(),
						(str(d, "teachernick") + " " + str(d, "subject") + " " + str(d, "content")).trim());
			r.addProperty("count", list.size());
			return r;
		}
		default:
			throw new BizError("29999", "未知消息类型");
		}
	}

	/**
	 * Adds a growth record (addAssessment or addAttendance) of a student to developments and pushes it to
	 * the student's parents, with the record's fileId as the message id (the app pages by it).
	 */
	private int addRecord(String op, String teacher, String studentId, int bizCode, String content) throws BizError {
		if (!students.containsKey(studentId))
			throw new BizError("20015", "错误的接收者");
		int fileId = 0;
		for (JsonElement e : developments)
			fileId = Math.max(fileId, e.getAsJsonObject().get("fileId").getAsInt());
		fileId++;
		JsonObject f = new JsonObject();
		f.addProperty("fileId", fileId);
		f.addProperty("userId", studentId);
		f.addProperty("sender", teacher);
		f.addProperty("actionCode", bizCode);
		f.addProperty("content", content);
		f.addProperty("createTime", now());
		developments.add(f);
		String kind = "addAssessment".equals(op) ? "assessment" : "attendance";
		JsonObject rec = new JsonObject();
		rec.addProperty("content", content);
		rec.addProperty("createTime", str(f, "createTime"));
		rec.addProperty("sender", teacher);
		rec.addProperty("bizCode", bizCode);
		JsonObject data = new JsonObject();
		data.add(kind, rec);
		for (String p : expand(messageUser(studentId, "other")))
			push(p, op, kind, data, String.valueOf(fileId));
		return fileId;
	}

	/**
	 * Publishes a school notice (type 8) or a parenting article (type 9), as the school's back office
	 * does: one push to each teacher and one to each parent per child. Returns the notice's id, whose
	 * page is /webapp/mobile/message/notice/detail?messageId=id.
	 */
	public synchronized String publish(int type, String title, String pic, String summary) {
		String id = String.valueOf(ids.incrementAndGet());
		JsonObject content = new JsonObject();
		content.addProperty("contentType", "mix");
		content.addProperty("src", "http://127.0.0.1:" + getHttpPort() + "/webapp/mobile/message/notice/detail?messageId=" + id);
		JsonArray elements = new JsonArray();
		String[][] parts = { { "top", title }, { "middle", pic }, { "bottom", summary } };
		for (String[] part : parts) {
			JsonObject el = new JsonObject();
			el.addProperty("regionId", part[0]);
			el.addProperty("src", part[1] == null ? "" : part[1]);
			elements.add(el);
		}
		content.add("elements", elements);
		JsonObject d = new JsonObject();
		d.addProperty("id", id);
		d.addProperty("type", type);
		d.addProperty("title", title);
		d.add("content", content);
		JsonObject sys = new JsonObject();
		sys.addProperty("userId", SYS_USER);
		sys.addProperty("userNick", str(school, "schoolName"));
		notices.put(id, chatOf(d, sys, "", receiverFor(null, messageUser(str(school, "schoolId"), "school"))));
		for (JsonObject u : users.values()) {
			String uid = str(u, "userId");
			if (intOf(u, "userType") == 1)
				push(uid, "chat", "ChatService", chatOf(d, sys, "", messageUser(uid, "other")), null);
			for (JsonElement c : arr(u, "children")) {
				JsonObject rc = messageUser(uid, "other");
				rc.addProperty("studentId", str(c.getAsJsonObject(), "studentId"));
				push(uid, "chat", "ChatService", chatOf(d, sys, "", rc), null);
			}
		}
		return id;
	}

	// ------------------------------------------------------------------ teacher groups (TeacherGroup=true)

	/** The school's teacher groups at start: one per teacher role (its roleId and roleName), holding the teachers who have it. */
	private void teacherGroupsByRole() {
		for (JsonObject u : users.values())
			if (intOf(u, "userType") == 1)
				for (JsonElement role : arr(u, "roles")) {
					JsonObject ro = role.getAsJsonObject();
					JsonObject g = teacherGroups.computeIfAbsent(ro.get("roleId").getAsInt(), id -> newTeacherGroup(id, str(ro, "roleName")));
					g.getAsJsonArray("members").add(str(u, "userId"));
				}
	}

	private JsonObject newTeacherGroup(int groupId, String name) {
		JsonObject g = new JsonObject();
		g.addProperty("groupId", groupId);
		g.addProperty("text", name);
		g.add("members", new JsonArray());
		return g;
	}

	/** A group as the app's GroupContact reads it, with its members as GroupMembers. */
	private JsonObject groupContact(JsonObject g) {
		JsonObject n = new JsonObject();
		n.add("groupId", g.get("groupId"));
		n.add("text", g.get("text"));
		n.addProperty("schoolId", str(school, "schoolId"));
		n.addProperty("parentId", 0);
		n.addProperty("leaf", true);
		JsonArray groupUsers = new JsonArray();
		for (JsonElement id : g.getAsJsonArray("members")) {
			JsonObject u = users.get(id.getAsString());
			JsonObject m = new JsonObject();
			m.add("groupId", g.get("groupId"));
			for (String k : new String[] { "userId", "userNick", "userIcon", "userAccount", "userMobile" })
				m.addProperty(k, str(u, k));
			m.addProperty("schoolId", str(school, "schoolId"));
			groupUsers.add(m);
		}
		n.add("groupUsers", groupUsers);
		n.addProperty("contactsNum", groupUsers.size());
		return n;
	}

	private JsonObject teacherGroup(int groupId) throws BizError {
		JsonObject g = teacherGroups.get(groupId);
		if (g == null)
			throw new BizError("20012", "消息群组不存在或者状态异常");
		return g;
	}

	/** Pushes a ContactGroupNotice to each of the school's teachers (kept for those offline). */
	private void pushTeacherGroupNotice(String op, JsonObject data) {
		for (JsonObject u : users.values())
			if (intOf(u, "userType") == 1)
				push(str(u, "userId"), op, "ContactGroupNotice", data, null);
	}

	private static JsonArray userIds(String... userIds) {
		JsonArray ids = new JsonArray();
		for (String id : userIds)
			ids.add(id);
		return ids;
	}

	/** The back office adds a teacher group with these teachers (addContactGroupNotice); returns its id. */
	public synchronized int addTeacherGroup(String name, String... teacherIds) throws BizError {
		JsonObject g = newTeacherGroup(ids.incrementAndGet(), name);
		for (String id : teacherIds)
			if (intOf(userById(id), "userType") == 1)
				g.getAsJsonArray("members").add(id);
		teacherGroups.put(g.get("groupId").getAsInt(), g);
		pushTeacherGroupNotice("addContactGroupNotice", groupContact(g));
		return g.get("groupId").getAsInt();
	}

	/** The back office renames a teacher group (updateContactGroupNotice). */
	public synchronized void renameTeacherGroup(int groupId, String name) throws BizError {
		JsonObject g = teacherGroup(groupId);
		g.addProperty("text", name);
		pushTeacherGroupNotice("updateContactGroupNotice", groupContact(g));
	}

	/** The back office deletes a teacher group (deleteContactGroupNotice). */
	public synchronized void deleteTeacherGroup(int groupId) throws BizError {
		teacherGroup(groupId);
		teacherGroups.remove(groupId);
		JsonObject notice = new JsonObject();
		notice.addProperty("groupId", groupId);
		pushTeacherGroupNotice("deleteContactGroupNotice", notice);
	}

	/** The back office puts a teacher into a group (addUserToGroupNotice). */
	public synchronized void addTeacherToGroup(int groupId, String teacherId) throws BizError {
		JsonObject g = teacherGroup(groupId);
		if (intOf(userById(teacherId), "userType") != 1 || g.getAsJsonArray("members").contains(new JsonPrimitive(teacherId)))
			throw new BizError("20013", "用户已经是群组成员");
		g.getAsJsonArray("members").add(teacherId);
		JsonObject notice = new JsonObject();
		notice.add("group", groupContact(g));
		notice.add("userIds", userIds(teacherId));
		pushTeacherGroupNotice("addUserToGroupNotice", notice);
	}

	/** The back office takes a teacher out of a group (deleteUserFromGroupNotice). */
	public synchronized void removeTeacherFromGroup(int groupId, String teacherId) throws BizError {
		if (!teacherGroup(groupId).getAsJsonArray("members").remove(new JsonPrimitive(teacherId)))
			throw new BizError("20019", "发送者不是群组成员");
		JsonObject notice = new JsonObject();
		notice.addProperty("groupId", groupId);
		notice.add("userIds", userIds(teacherId));
		pushTeacherGroupNotice("deleteUserFromGroupNotice", notice);
	}

	// ------------------------------------------------------------------ the school's back office: its people, class teachers, scores

	/*
	 * Changes the school's back office makes to its people. Each changes the server's state and pushes
	 * updateContactsNotice {operate, userInfo (the changed user as a contact), schoolId, schoolName,
	 * classId, className} to the users it concerns: the school's teachers and the parents of the classes
	 * the change touches, the changed user too unless she is new (the app asks her to log in again).
	 */

	/** A new teacher of the school (addTeacherToSchool, to the others: she has no device yet); password 123456 as in the data file. */
	public synchronized void addTeacher(String userId, String nick, String mobile) {
		JsonObject t = newUser(userId, 1, nick, mobile);
		contactsNotice("addTeacherToSchool", userInfo(t, true), null, contactsOf(userId));
	}

	/** A teacher leaves the school (deleteTeacherFromSchool), or her account is deleted (deleteTeacher). */
	public synchronized void removeTeacher(String userId, boolean deleteAccount) {
		Set<String> to = concerned(userId);
		for (JsonObject g : teacherGroups.values()) // she leaves the school's teacher groups too, as the app drops her from them
			g.getAsJsonArray("members").remove(new JsonPrimitive(userId));
		contactsNotice(deleteAccount ? "deleteTeacher" : "deleteTeacherFromSchool", userInfo(users.remove(userId), false), null, to);
	}

	/** A teacher added to a class (addTeacherToClass) or taken off it (deleteTeacherFromClass). */
	public synchronized void teacherClass(String teacherId, String classId, boolean add) {
		JsonObject t = users.get(teacherId);
		Set<String> to = new LinkedHashSet<String>(classMembers(classId, true));
		JsonArray cls = arr(t, "classes");
		if (add)
			cls.add(classId);
		else
			cls.remove(new JsonPrimitive(classId));
		t.add("classes", cls);
		to.addAll(classMembers(classId, true));
		contactsNotice(add ? "addTeacherToClass" : "deleteTeacherFromClass", userInfo(t, false), classId, to);
	}

	/** A new student of a class with one parent (addStudent). */
	public synchronized void addStudent(String studentId, String nick, String classId, String parentId, String relation) {
		JsonObject st = new JsonObject();
		st.addProperty("userId", studentId);
		st.addProperty("userNick", nick);
		st.addProperty("classId", classId);
		students.put(studentId, st);
		linkChild(users.get(parentId), studentId, relation);
		contactsNotice("addStudent", studentInfo(studentId), classId, new LinkedHashSet<String>(classMembers(classId, true)));
	}

	/**
	 * A student moved to another class (addStudentToClass), or taken out of hers (classId null:
	 * deleteStudentFromClass), told to those who hold her (her old class); the new class's members who
	 * don't get her added (addStudent).
	 */
	public synchronized void moveStudent(String studentId, String classId) {
		JsonObject st = students.get(studentId);
		String old = str(st, "classId");
		Set<String> to = new LinkedHashSet<String>(classMembers(old, true));
		st.addProperty("classId", classId == null ? "" : classId);
		Set<String> added = new LinkedHashSet<String>(classMembers(str(st, "classId"), true));
		added.removeAll(to);
		JsonObject info = studentInfo(studentId);
		contactsNotice(classId == null ? "deleteStudentFromClass" : "addStudentToClass", info, classId == null ? old : classId, to);
		contactsNotice("addStudent", info, classId, added);
	}

	/** A student leaves the school (deleteStudent); her parents keep their other children. */
	public synchronized void deleteStudent(String studentId) {
		String classId = str(students.get(studentId), "classId");
		JsonObject info = studentInfo(studentId);
		Set<String> to = new LinkedHashSet<String>(classMembers(classId, true));
		students.remove(studentId);
		for (JsonObject u : users.values()) {
			JsonArray kids = arr(u, "children");
			for (int i = kids.size() - 1; i >= 0; i--)
				if (str(kids.get(i).getAsJsonObject(), "studentId").equals(studentId))
					kids.remove(i);
		}
		contactsNotice("deleteStudent", info, classId, to);
	}

	/** A parent linked to a student: a new parent (addParent) or one already in the school (addParentToStudent; nick and mobile unused). */
	public synchronized void addParent(String userId, String nick, String mobile, String studentId, String relation) {
		JsonObject p = users.get(userId);
		String op = p == null ? "addParent" : "addParentToStudent";
		if (p == null)
			p = newUser(userId, 2, nick, mobile);
		JsonObject info = userInfo(p, true);
		JsonArray kids = new JsonArray(); // only the child this change is about
		kids.add(studentOf(p, linkChild(p, studentId, relation)));
		info.add("students", kids);
		String classId = str(students.get(studentId), "classId");
		Set<String> to = new LinkedHashSet<String>(classMembers(classId, true));
		if (op.equals("addParent"))
			to.remove(userId); // a new parent has no device yet
		contactsNotice(op, info, classId, to);
	}

	/** A parent's account deleted (deleteParent). */
	public synchronized void deleteParent(String userId) {
		Set<String> to = concerned(userId);
		contactsNotice("deleteParent", userInfo(users.remove(userId), false), null, to);
	}

	/** A user's name changed by the back office (update). */
	public synchronized void renameUser(String userId, String nick) {
		users.get(userId).addProperty("userNick", nick);
		contactsNotice("update", userInfo(users.get(userId), true), null, concerned(userId));
	}

	/**
	 * The teachers of a class set anew (teachers assigned to or taken off it): each teacher's classes
	 * change, and updateTeacherContacts {classId, teachers (with their role: 7 head teacher, else 8)}
	 * goes to the class's teachers before and after and its parents.
	 */
	public synchronized void setClassTeachers(String classId, String... teacherIds) {
		Set<String> to = new LinkedHashSet<String>(classMembers(classId, true));
		List<String> now = Arrays.asList(teacherIds);
		JsonArray teachers = new JsonArray();
		for (JsonObject t : users.values()) {
			if (intOf(t, "userType") != 1)
				continue;
			JsonArray cls = arr(t, "classes");
			cls.remove(new JsonPrimitive(classId));
			if (now.contains(str(t, "userId")))
				cls.add(classId);
			t.add("classes", cls);
		}
		for (String id : now) {
			JsonObject m = userInfo(users.get(id), false);
			m.addProperty("role", hasRole(users.get(id), 7) ? 7 : 8);
			teachers.add(m);
		}
		to.addAll(classMembers(classId, true));
		JsonObject d = new JsonObject();
		d.addProperty("classId", classId);
		d.add("teachers", teachers);
		for (String id : to)
			push(id, "updateTeacherContacts", "contact", d, null);
	}

	/**
	 * The school publishes a student's score: a growth record (type 3, report, from the system user) in
	 * developments, pushed as publishScore {fileId, content, publishTime, type, senderId} to her parents
	 * with the fileId as message id (as addRecord does).
	 */
	public synchronized int publishScore(String studentId, String subject, String score) {
		int fileId = 0;
		for (JsonElement e : developments)
			fileId = Math.max(fileId, e.getAsJsonObject().get("fileId").getAsInt());
		JsonObject f = new JsonObject();
		f.addProperty("fileId", ++fileId);
		f.addProperty("userId", studentId);
		f.addProperty("sender", SYS_USER);
		f.addProperty("actionCode", 3);
		f.addProperty("content", str(students.get(studentId), "userNick") + " " + subject + " " + score);
		f.addProperty("createTime", now());
		developments.add(f);
		JsonObject d = new JsonObject();
		for (String k : new String[] { "fileId", "content" })
			d.add(k, f.get(k));
		d.add("publishTime", f.get("createTime"));
		d.add("type", f.get("actionCode"));
		d.addProperty("senderId", SYS_USER);
		for (String p : expand(messageUser(studentId, "other")))
			push(p, "publishScore", "score", d, String.valueOf(fileId));
		return fileId;
	}

	/** A password changed from another device (reset by SMS code): the user's app, if logged in, is told to log in again (quit). */
	private void passwordChanged(JsonObject u) {
		JsonObject d = new JsonObject();
		d.addProperty("desc", "帐号" + str(u, "userAccount") + "的密码已在其他设备上修改，请重新登录。");
		if (online.containsKey(str(u, "userId")))
			push(str(u, "userId"), "quit", "user", d, null);
	}

	private void contactsNotice(String operate, JsonObject userInfo, String classId, Set<String> to) {
		JsonObject d = new JsonObject();
		d.addProperty("operate", operate);
		d.add("userInfo", userInfo);
		d.addProperty("schoolId", str(school, "schoolId"));
		d.addProperty("schoolName", str(school, "schoolName"));
		if (classId != null) {
			d.addProperty("classId", classId);
			d.addProperty("className", str(classes.get(classId), "className"));
		}
		for (String id : to)
			push(id, "updateContactsNotice", "contact", d, null);
	}

	/** The user and everyone who has her among their contacts. */
	private Set<String> concerned(String userId) {
		Set<String> to = contactsOf(userId);
		to.add(userId);
		return to;
	}

	private JsonObject newUser(String userId, int type, String nick, String mobile) {
		JsonObject u = new JsonObject();
		u.addProperty("userId", userId);
		u.addProperty("userAccount", mobile);
		u.addProperty("password", md5("123456"));
		u.addProperty("userNick", nick);
		u.addProperty("userMobile", mobile);
		u.addProperty("userType", type);
		users.put(userId, u);
		return u;
	}

	private JsonObject linkChild(JsonObject parent, String studentId, String relation) {
		JsonObject c = new JsonObject();
		c.addProperty("studentId", studentId);
		c.addProperty("relation", relation);
		JsonArray kids = arr(parent, "children");
		kids.add(c);
		parent.add("children", kids);
		return c;
	}

	/** A student as a contact, with her parents. */
	private JsonObject studentInfo(String studentId) {
		JsonObject st = students.get(studentId);
		JsonObject info = new JsonObject();
		info.addProperty("userId", studentId);
		info.addProperty("userNick", str(st, "userNick"));
		info.addProperty("userType", 3);
		JsonArray parents = new JsonArray();
		for (String id : expand(messageUser(studentId, "other")))
			parents.add(userInfo(users.get(id), true));
		info.add("parents", parents);
		return info;
	}

	private JsonObject chatOf(JsonObject d, JsonObject me, String groupId, JsonObject receiver) {
		JsonObject chat = new JsonObject();
		chat.addProperty("id", str(d, "id"));
		JsonObject sender = d.has("sender") && d.get("sender").isJsonObject() ? d.getAsJsonObject("sender").deepCopy() : new JsonObject();
		sender.addProperty("userId", str(me, "userId"));
		sender.addProperty("userNick", str(me, "userNick"));
		chat.add("sender", sender);
		chat.add("type", d.get("type"));
		if (!groupId.isEmpty())
			chat.addProperty("groupId", groupId);
		chat.addProperty("time", str(d, "time").isEmpty() ? now() : str(d, "time"));
		chat.addProperty("title", str(d, "title"));
		chat.addProperty("status", "S");
		chat.add("content", d.get("content"));
		chat.add("receiver", receiver);
		return chat;
	}

	// ------------------------------------------------------------------ the school's people

	private JsonObject byAccount(String account) throws BizError {
		for (JsonObject u : users.values())
			if (account.equals(str(u, "userAccount")) || account.equals(str(u, "userMobile")))
				return u;
		throw new BizError("20002", "用户名不存在");
	}

	private JsonObject userById(String id) throws BizError {
		JsonObject u = users.get(id);
		if (u == null)
			throw new BizError("20002", "用户名不存在");
		return u;
	}

	private void checkSchool(String schoolId) throws BizError {
		if (!str(school, "schoolId").equals(schoolId))
			throw new BizError("20007", "参数验证失败");
	}

	private JsonObject group(String groupId) throws BizError {
		JsonObject g = groups.get(groupId);
		if (g == null)
			throw new BizError("20012", "消息群组不存在或者状态异常");
		return g;
	}

	private static Set<String> members(JsonObject group) {
		Set<String> ids = new LinkedHashSet<String>();
		for (JsonElement e : group.getAsJsonArray("groupUsers"))
			ids.add(userIdOf(e));
		return ids;
	}

	private static String userIdOf(JsonElement e) {
		return e.isJsonObject() ? str(e.getAsJsonObject(), "userId") : e.getAsString();
	}

	private static boolean hasRole(JsonObject u, int roleId) {
		for (JsonElement r : arr(u, "roles"))
			if (r.getAsJsonObject().get("roleId").getAsInt() == roleId)
				return true;
		return false;
	}

	/** The parents of a class's students, and with teachers also its teachers. */
	private List<String> classMembers(String classId, boolean teachers) {
		List<String> ids = new ArrayList<String>();
		for (JsonObject u : users.values()) {
			if (teachers && intOf(u, "userType") == 1) {
				for (JsonElement c : arr(u, "classes"))
					if (c.getAsString().equals(classId))
						ids.add(str(u, "userId"));
			}
			for (JsonElement c : arr(u, "children")) {
				JsonObject st = students.get(str(c.getAsJsonObject(), "studentId"));
				if (st != null && str(st, "classId").equals(classId)) {
					ids.add(str(u, "userId"));
					break;
				}
			}
		}
		return ids;
	}

	/** The users one MessageUser receiver stands for: a user, a student's parents, a class, a grade or the school. */
	private List<String> expand(JsonObject rc) {
		List<String> ids = new ArrayList<String>();
		String type = str(rc, "receiverType");
		String id = str(rc, "userId");
		if ("school".equals(type)) {
			for (JsonObject u : users.values())
				if (intOf(u, "userType") == 1 || intOf(u, "userType") == 2)
					ids.add(str(u, "userId"));
		} else if ("grade".equals(type)) {
			String grade = str(rc, "grade").isEmpty() ? id : str(rc, "grade");
			for (JsonObject c : classes.values())
				if (str(c, "grade").equals(grade))
					ids.addAll(classMembers(str(c, "classId"), false));
		} else if ("classRoom".equals(type)) {
			ids.addAll(classMembers(str(rc, "classId"), false));
		} else if (users.containsKey(id)) {
			ids.add(id);
		} else {
			String st = students.containsKey(id) ? id : str(rc, "studentId");
			for (JsonObject u : users.values())
				for (JsonElement c : arr(u, "children"))
					if (str(c.getAsJsonObject(), "studentId").equals(st))
						ids.add(str(u, "userId"));
		}
		return ids;
	}

	/** Everyone who has this user among their contacts: the teachers of the user's classes or children, the school's teachers. */
	private Set<String> contactsOf(String userId) {
		Set<String> ids = new LinkedHashSet<String>();
		JsonObject u = users.get(userId);
		for (JsonElement c : arr(u, "classes"))
			ids.addAll(classMembers(c.getAsString(), true));
		for (JsonElement c : arr(u, "children")) {
			JsonObject st = students.get(str(c.getAsJsonObject(), "studentId"));
			if (st != null)
				ids.addAll(classMembers(str(st, "classId"), true));
		}
		if (intOf(u, "userType") == 1)
			for (JsonObject t : users.values())
				if (intOf(t, "userType") == 1)
					ids.add(str(t, "userId"));
		ids.remove(userId);
		return ids;
	}

	private JsonObject messageUser(String id, String receiverType) {
		JsonObject m = new JsonObject();
		JsonObject u = users.get(id);
		m.addProperty("userId", id);
		if (u != null) {
			m.addProperty("userNick", str(u, "userNick"));
			m.addProperty("userIcon", str(u, "userIcon"));
			JsonArray kids = arr(u, "children");
			if (kids.size() > 0)
				m.addProperty("studentId", str(kids.get(0).getAsJsonObject(), "studentId"));
		}
		m.addProperty("receiverType", receiverType);
		m.addProperty("schoolId", str(school, "schoolId"));
		return m;
	}

	/**
	 * Adds rc's recipients as they see it, keyed by user and child: a parent that a class, grade or
	 * the school reaches gets one for each child there, any other recipient one (receiverFor's).
	 */
	private void putReceivers(Map<String, JsonObject> receiverOf, JsonObject rc) {
		String type = str(rc, "receiverType");
		String grade = str(rc, "grade").isEmpty() ? str(rc, "userId") : str(rc, "grade");
		for (String id : expand(rc)) {
			boolean reached = false;
			if ("classRoom".equals(type) || "grade".equals(type) || "school".equals(type))
				for (JsonElement c : arr(users.get(id), "children")) {
					JsonObject st = students.get(str(c.getAsJsonObject(), "studentId"));
					if ("school".equals(type) || str(st, "classId").equals(str(rc, "classId"))
							|| "grade".equals(type) && str(classes.get(str(st, "classId")), "grade").equals(grade)) {
						JsonObject m = receiverFor(id, rc);
						m.addProperty("studentId", str(st, "userId"));
						receiverOf.putIfAbsent(id + "/" + str(st, "userId"), m);
						reached = true;
					}
				}
			if (!reached) {
				JsonObject m = receiverFor(id, rc);
				receiverOf.putIfAbsent(id + "/" + str(m, "studentId"), m);
			}
		}
	}

	/**
	 * rc as one recipient sees it: its own userId (id null keeps rc's), the school, and for a parent
	 * the child rc reaches (rc's student, else the child in rc's class, else the first child).
	 */
	private JsonObject receiverFor(String id, JsonObject rc) {
		JsonObject m = rc.deepCopy();
		if (id != null)
			m.addProperty("userId", id);
		if (!m.has("schoolId"))
			m.addProperty("schoolId", str(school, "schoolId"));
		String child = null;
		for (JsonElement c : arr(users.get(id), "children")) {
			JsonObject st = students.get(str(c.getAsJsonObject(), "studentId"));
			String sid = str(st, "userId");
			if (sid.equals(str(rc, "studentId")) || sid.equals(str(rc, "userId"))) {
				child = sid;
				break;
			}
			if (child == null && (str(rc, "classId").isEmpty() || str(rc, "classId").equals(str(st, "classId"))))
				child = sid;
		}
		if (child != null)
			m.addProperty("studentId", child);
		return m;
	}

	/** The UserInfo the app reads: teachers with their school, classes and roles, parents with their children. */
	private JsonObject userInfo(JsonObject u, boolean withAccount) {
		JsonObject info = new JsonObject();
		for (String k : new String[] { "userId", "userNick", "userIcon", "userMobile", "userEmail", "sex", "introduce", "birthday", "personalSignature" })
			if (u.has(k))
				info.add(k, u.get(k));
		info.addProperty("userType", intOf(u, "userType"));
		String first = str(u, "userNick").isEmpty() ? "#" : str(u, "userNick").substring(0, 1).toUpperCase();
		info.addProperty("firstIndex", first.matches("[A-Z]") ? first : "#"); // the contact list's letter index
		if (withAccount)
			info.addProperty("userAccount", str(u, "userAccount"));
		info.addProperty("status", 1);
		info.addProperty("userTerminal", u.has("userTerminal") ? str(u, "userTerminal") : "50"); // 03: reached by SMS only (no app yet)
		info.addProperty("curSchoolId", str(school, "schoolId"));
		if (intOf(u, "userType") == 1) {
			JsonArray schools = new JsonArray();
			schools.add(schoolOf(u, null));
			info.add("schools", schools);
		}
		if (u.has("children")) {
			JsonArray kids = new JsonArray();
			for (JsonElement c : arr(u, "children"))
				kids.add(studentOf(u, c.getAsJsonObject()));
			info.add("students", kids);
			if (kids.size() > 0)
				info.addProperty("curChildId", str(kids.get(0).getAsJsonObject(), "userId"));
		}
		return info;
	}

	/** A teacher's school entry: the school, the teacher's classes (or only onlyClass) and roles. */
	private JsonObject schoolOf(JsonObject teacher, String onlyClass) {
		JsonObject s = new JsonObject();
		s.addProperty("schoolId", str(school, "schoolId"));
		s.addProperty("schoolName", str(school, "schoolName"));
		s.addProperty("type", str(school, "type"));
		s.addProperty("userId", str(teacher, "userId"));
		JsonArray cls = new JsonArray();
		for (JsonElement c : arr(teacher, "classes")) {
			if (onlyClass != null && !onlyClass.equals(c.getAsString()))
				continue;
			JsonObject ci = classes.get(c.getAsString()).deepCopy();
			ci.addProperty("schoolId", str(school, "schoolId"));
			ci.addProperty("userId", str(teacher, "userId"));
			for (JsonElement course : arr(teacher, "courses"))
				if (str(course.getAsJsonObject(), "classId").equals(c.getAsString()))
					ci.addProperty("courseName", str(course.getAsJsonObject(), "courseName"));
			cls.add(ci);
		}
		s.add("classInfos", cls);
		JsonArray roles = arr(teacher, "roles").deepCopy();
		for (JsonElement ro : roles) // each role with its functions (the app keeps them in t_userRoles_function_info); none in the data file
			if (!ro.getAsJsonObject().has("function"))
				ro.getAsJsonObject().add("function", new JsonArray());
		s.add("roles", roles);
		return s;
	}

	private JsonObject studentOf(JsonObject parent, JsonObject child) {
		JsonObject st = students.get(str(child, "studentId"));
		JsonObject cls = classes.get(str(st, "classId"));
		JsonObject s = new JsonObject();
		s.addProperty("userId", str(st, "userId"));
		s.addProperty("userNick", str(st, "userNick"));
		s.addProperty("userIcon", str(st, "userIcon"));
		s.addProperty("userType", "3");
		s.addProperty("relation", str(child, "relation"));
		s.addProperty("parentId", str(parent, "userId"));
		s.addProperty("schoolId", str(school, "schoolId"));
		s.addProperty("schoolName", str(school, "schoolName"));
		s.addProperty("schoolType", str(school, "type"));
		s.addProperty("classId", str(cls, "classId"));
		s.addProperty("className", str(cls, "className"));
		s.addProperty("grade", str(cls, "grade"));
		return s;
	}

	/** A contact in a class list: a parent with the children in that class, or a teacher with that class. */
	private JsonObject contactOf(JsonObject u, String classId) {
		JsonObject c = userInfo(u, false);
		if (intOf(u, "userType") == 1) {
			JsonArray schools = new JsonArray();
			schools.add(schoolOf(u, classId));
			c.add("schools", schools);
		} else if (classId != null && c.has("students")) {
			JsonArray kids = new JsonArray();
			for (JsonElement k : c.getAsJsonArray("students"))
				if (str(k.getAsJsonObject(), "classId").equals(classId))
					kids.add(k);
			c.add("students", kids);
		}
		return c;
	}

	// ------------------------------------------------------------------ web app (DEFAULT_WEBAPP_URL)

	/**
	 * The web app's pages under /webapp, for a user with Basic authorization userId:MD5 password (else
	 * 401 with a challenge, which the app's WebView answers). Each page is plain HTML computed from the
	 * server's state; links call the app's JS bridge WelnotraModule.
	 */
	private void serveWebapp(HttpExchange ex) throws IOException {
		String user = null;
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		try {
			if (auth != null && auth.startsWith("Basic ")) {
				String[] up = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
				synchronized (this) {
					JsonObject u = users.get(up[0]);
					if (u != null && up.length == 2 && str(u, "password").equalsIgnoreCase(up[1]))
						user = up[0];
				}
			}
		} catch (IllegalArgumentException e) {
			// not Base64: unauthorized
		}
		int code = 200;
		String html;
		if (user == null) {
			ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"welnotra\"");
			code = 401;
			html = page("401", "");
		} else {
			Map<String, String> q = new HashMap<String, String>();
			String form = ex.getRequestURI().getRawQuery();
			if ("POST".equals(ex.getRequestMethod()))
				form = (form == null ? "" : form + "&") + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			for (String kv : form == null ? new String[0] : form.split("&")) {
				String[] p = kv.split("=", 2);
				q.put(java.net.URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? java.net.URLDecoder.decode(p[1], "UTF-8") : "");
			}
			synchronized (this) {
				html = webPage(ex.getRequestURI().getPath().substring("/webapp".length()), q, user, "POST".equals(ex.getRequestMethod()));
			}
			if (html == null) {
				code = 404;
				html = page("404", "");
			}
		}
		byte[] out = html.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
		ex.sendResponseHeaders(code, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private String webPage(String path, Map<String, String> q, String user, boolean post) {
		StringBuilder b = new StringBuilder();
		switch (path) {
		case "/mobile/curriculum/show": {
			// a teacher's courses, or those of a student's class
			JsonObject st = students.get(q.getOrDefault("userId", ""));
			for (JsonObject t : users.values())
				for (JsonElement c : arr(t, "courses"))
					if (st == null ? str(t, "userId").equals(q.get("userId")) : str(c.getAsJsonObject(), "classId").equals(str(st, "classId")))
						b.append(li(str(classes.get(str(c.getAsJsonObject(), "classId")), "className") + ": "
								+ str(c.getAsJsonObject(), "courseName") + " (" + str(t, "userNick") + ")"));
			return page("课程表", "<ul>" + b + "</ul>");
		}
		case "/mobile/score/list":
			return page("成绩", "<table><tr><th>" + esc(str(students.get(q.getOrDefault("studentId", "")), "userNick")) + "</th></tr></table>");
		case "/mobile/teacher/show":
			for (String id : classMembers(q.getOrDefault("classId", ""), true)) {
				JsonObject t = users.get(id);
				if (intOf(t, "userType") == 1)
					b.append("<li>").append(esc(str(t, "userNick"))).append(" ").append(link("doChat", id, "聊天")).append(" ")
							.append(link("doCall", str(t, "userMobile"), str(t, "userMobile"))).append("</li>");
			}
			return page("教师风采", "<ul>" + b + "</ul>");
		case "/mobile/comment": {
			// a teacher's comment on a student becomes a growth record (addAssessment)
			if (post) {
				try {
					addRecord("addAssessment", user, q.getOrDefault("studentid", ""), Integer.parseInt(q.getOrDefault("bizcode", "0")),
							(str(users.get(user), "userNick") + " " + q.getOrDefault("content", "")).trim());
					b.append("<p>已保存</p>");
				} catch (BizError | NumberFormatException e) {
					b.append("<p>").append(esc(e.getMessage())).append("</p>");
				}
			}
			b.append("<form method=\"post\"><select name=\"studentid\">");
			for (String id : studentsOf(q.getOrDefault("teacherId", user)))
				b.append("<option value=\"").append(id).append("\">").append(esc(str(students.get(id), "userNick"))).append("</option>");
			b.append("</select><input name=\"bizcode\" value=\"1\"><input name=\"content\"><input type=\"submit\"></form>");
			return page("点评", b.toString());
		}
		case "/mobile/teacher/listvideo":
			for (JsonElement v : videos)
				b.append("<li>").append(link("doStartVideo", str(v.getAsJsonObject(), "url"), str(v.getAsJsonObject(), "title"))).append("</li>");
			return page("视频", "<ul>" + b + "</ul>");
		case "/mobile/common/senate":
			for (JsonObject c : classes.values())
				b.append(li(str(c, "className")));
			return page("教务管理", "<p>" + esc(str(school, "schoolName")) + "</p><ul>" + b + "</ul>");
		case "/mobile/recipe/list":
			return page("食谱", "<p>" + esc(str(school, "schoolName")) + "</p><ul></ul>");
		case "/mobile/home/list":
		case "/mobile/student/list":
			for (String id : studentsOf(q.getOrDefault("teacherId", user)))
				b.append("<li><a href=\"studentarchives?studentId=").append(id).append("\">").append(esc(str(students.get(id), "userNick"))).append("</a></li>");
			return page("学生", "<ul>" + b + "</ul>");
		case "/mobile/home/homeshow":
		case "/mobile/student/studentarchives":
			for (JsonElement e : developments)
				if (str(e.getAsJsonObject(), "userId").equals(q.get("studentId")))
					b.append(li(str(e.getAsJsonObject(), "createTime") + " " + str(e.getAsJsonObject(), "content")));
			return page("成长档案 " + str(students.get(q.getOrDefault("studentId", "")), "userNick"), "<ul>" + b + "</ul>");
		case "/mobile/message/notice/detail": {
			// by notice group id, or by the id of its message; with who has read it
			String id = q.getOrDefault("messageId", "");
			String gid = notices.containsKey(id) ? id : null;
			for (Map.Entry<String, JsonObject> e : notices.entrySet())
				if (gid == null && str(e.getValue(), "id").equals(id))
					gid = e.getKey();
			if (gid == null)
				return null;
			JsonObject n = notices.get(gid);
			JsonObject content = n.getAsJsonObject("content");
			for (JsonElement e : arr(content, "elements"))
				b.append(li(str(e.getAsJsonObject(), "src")));
			if (!str(content, "text").isEmpty())
				b.append(li(new String(Base64.getMimeDecoder().decode(str(content, "text")), StandardCharsets.UTF_8)));
			for (Map.Entry<String, String> e : noticeStatus.getOrDefault(gid, new HashMap<String, String>()).entrySet())
				b.append(li(str(users.get(e.getKey()), "userNick") + ": " + e.getValue()));
			return page(str(n, "title").isEmpty() ? "通知" : str(n, "title"), "<ul>" + b + "</ul>");
		}
		case "/mobile/user/updatepasswordshow":
			if (post && !q.getOrDefault("newPassword", "").isEmpty()) {
				String md5 = md5(q.get("newPassword"));
				users.get(user).addProperty("password", md5);
				return page("修改密码", "<p>已修改</p><script>WelnotraModule.doChangePassword('" + md5 + "')</script>");
			}
			return page("修改密码", "<form method=\"post\"><input type=\"password\" name=\"newPassword\"><input type=\"submit\"></form>");
		case "/mobile/common/questionclient":
			return page("帮助", "<p>" + esc(str(school, "schoolName")) + " " + esc(str(school, "telephone")) + "</p>");
		default:
			return null;
		}
	}

	/** The students of a teacher's classes. */
	private List<String> studentsOf(String teacherId) {
		List<String> ids = new ArrayList<String>();
		for (JsonElement c : arr(users.get(teacherId), "classes"))
			for (JsonObject st : students.values())
				if (str(st, "classId").equals(c.getAsString()) && !ids.contains(str(st, "userId")))
					ids.add(str(st, "userId"));
		return ids;
	}

	private static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>" + esc(title)
				+ "</h1>" + body + "<p><a href=\"javascript:WelnotraModule.doBackApp()\">返回</a></p></body></html>";
	}

	private static String li(String text) {
		return "<li>" + esc(text) + "</li>";
	}

	/** A link that calls the app's bridge: WelnotraModule.fn('arg'). */
	private static String link(String fn, String arg, String text) {
		return "<a href=\"javascript:WelnotraModule." + fn + "('" + esc(arg.replace("\\", "\\\\").replace("'", "\\'")) + "')\">" + esc(text) + "</a>";
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// ------------------------------------------------------------------ XMPP

	private void acceptLoop() {
		while (!xmpp.isClosed()) {
			try {
				Socket s = xmpp.accept();
				Session session = new Session(s);
				synchronized (sessions) {
					sessions.add(session);
				}
				Thread t = new Thread(session::run, "welnotra xmpp " + s.getPort());
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	/** Sends a push to a user who is online, or keeps it until the user logs in. */
	private void push(String userId, String bizOp, String bizType, JsonObject data, String msgId) {
		Message m = s2p(userId + "@" + domain + "/android", bizOp, bizType, msgId != null ? msgId : "s" + ids.incrementAndGet());
		JsonObject body = new JsonObject();
		body.add("data", data);
		m.setMsgBody(body.toString());
		Session s = online.get(userId);
		if (s != null)
			s.send(m.toXML());
		else
			offline.computeIfAbsent(userId, k -> new ArrayList<Message>()).add(m);
	}

	private Message s2p(String to, String bizOp, String bizType, String msgId) {
		Message m = new Message(to, MessageTypes.Type.chat);
		m.setFrom(SYS_USER + "@" + domain + "/android");
		m.setMsgID(msgId);
		m.setLinktype("s2p");
		m.setBizoperate(bizOp);
		m.setBiztype(bizType);
		m.setPriority("3");
		m.setContenttype("text");
		m.setWhethersend("true");
		m.setOfflinecontent("");
		return m;
	}

	/** One client stream. */
	private class Session {
		final Socket socket;
		Writer out;
		String userId; // null until login; "" for an anonymous stream
		String jid;

		Session(Socket socket) {
			this.socket = socket;
		}

		void run() {
			try {
				out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
				StanzaReader in = new StanzaReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
				StanzaReader.Element header = in.next();
				if (header == null || !"stream:stream".equals(header.name))
					return;
				send("<?xml version='1.0'?><stream:stream from=\"" + domain + "\" id=\"" + ids.incrementAndGet()
						+ "\" xmlns=\"jabber:client\" xmlns:stream=\"http://etherx.jabber.org/streams\" version=\"1.0\">");
				for (StanzaReader.Element e = in.next(); e != null; e = in.next()) {
					if ("iq".equals(e.name))
						auth(e);
					else if ("message".equals(e.name) && userId != null)
						message(Message.fromElement(e));
				}
				send("</stream:stream>");
			} catch (IOException e) {
				// the client went away
			} finally {
				close();
			}
		}

		private void auth(StanzaReader.Element iq) {
			StanzaReader.Element q = iq.child("query");
			String id = StanzaReader.escape(iq.attr("id"));
			Session kicked = null;
			synchronized (WelnotraServer.this) {
				if (q == null || !"set".equals(iq.attr("type")) || userId != null) {
					send("<iq type=\"error\" id=\"" + id + "\"><error code=\"400\"><bad-request xmlns=\"urn:ietf:params:xml:ns:xmpp-stanzas\"/></error></iq>");
					return;
				}
				String user = q.childText("username");
				String resource = q.childText("resource") == null || q.childText("resource").isEmpty() ? "android" : q.childText("resource");
				List<Message> waiting = null;
				if (user == null) {
					userId = "";
					jid = "anonymous" + ids.incrementAndGet() + "@" + domain + "/" + resource;
				} else {
					JsonObject u = users.get(user);
					if (u == null || !str(u, "password").equalsIgnoreCase(q.childText("password"))) {
						send("<iq type=\"error\" id=\"" + id + "\"><error code=\"401\"><not-authorized xmlns=\"urn:ietf:params:xml:ns:xmpp-stanzas\"/></error></iq>");
						return;
					}
					userId = user;
					jid = user + "@" + domain + "/" + resource;
					kicked = online.put(user, this);
					waiting = offline.remove(user);
				}
				send("<iq type=\"result\" id=\"" + id + "\"><query xmlns=\"jabber:iq:auth\"><jid>" + StanzaReader.escape(jid) + "</jid></query></iq>");
				if (waiting != null)
					for (Message m : waiting)
						send(m.toXML());
			}
			if (kicked != null) {
				kicked.send("<stream:error><conflict xmlns=\"urn:ietf:params:xml:ns:xmpp-streams\"/></stream:error></stream:stream>");
				kicked.close();
			}
		}

		private void message(Message m) {
			if (m.getTo() == null || !m.getTo().startsWith(SYS_USER + "@") || !"p2s".equals(m.getLinktype()))
				return; // only business messages to the system user are served
			String op = m.getBizoperate() == null ? "" : m.getBizoperate();
			synchronized (WelnotraServer.this) {
				JsonObject body;
				try {
					if (userId.isEmpty() && !"requestOrder".equals(op))
						throw new BizError("20011", "用户状态异常");
					JsonObject env = JsonParser.parseString(m.getMsgBody()).getAsJsonObject();
					JsonObject result = handle(op, dataOf(env), userId.isEmpty() ? null : userId);
					body = new JsonObject();
					body.addProperty("success", true);
					body.add("data", result);
				} catch (BizError e) {
					body = failure(e);
				} catch (RuntimeException e) {
					body = failure(new BizError("20000", "请求参数检查异常"));
				}
				Message reply = s2p(jid, op, m.getBiztype(), m.getMsgID());
				reply.setMsgBody(body.toString());
				send(reply.toXML());
			}
		}

		synchronized void send(String xml) {
			try {
				out.write(xml);
				out.flush();
			} catch (IOException | RuntimeException e) {
				try {
					socket.close();
				} catch (IOException ignored) {
				}
			}
		}

		void close() {
			synchronized (WelnotraServer.this) {
				if (userId != null && online.get(userId) == this)
					online.remove(userId);
			}
			synchronized (sessions) {
				sessions.remove(this);
			}
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}

	// ------------------------------------------------------------------ helpers

	static String str(JsonObject o, String key) {
		if (o == null)
			return "";
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static int intOf(JsonObject o, String key) {
		String s = str(o, key);
		return s.isEmpty() ? -1 : Integer.parseInt(s);
	}

	private static JsonArray arr(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		if (e == null || e.isJsonNull())
			return new JsonArray();
		if (e.isJsonArray())
			return e.getAsJsonArray();
		if (e.isJsonPrimitive())
			return JsonParser.parseString(e.getAsString()).getAsJsonArray();
		return new JsonArray();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String b64(String s) {
		return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
