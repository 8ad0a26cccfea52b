package gartetra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.digester.Digester;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.config.ConfigRuleSet;
import org.apache.struts.config.ModuleConfig;
import org.apache.struts.config.ModuleConfigFactory;

import gartetra.engine.socket.ConnectionNodeControl;
import gartetra.engine.socket.info.NodeInformation;
import gartetra.resourceconfig.EngineResourceConfig;
import gartetra.resourceconfig.EngineResourceInfo;
import gartetra.stub.EngineStub;

/**
 * What the tests share: the engine stand-in on a free loopback port with engine settings that
 * point at it, the Struts configuration of the console, and plain request and response objects.
 */
public final class ConsoleTestSupport {

	/**
	 * The EngineStub listens on loopback, and every node built here points its engineAddress at
	 * it.
	 */
	public static final String ENGINE = "127.0.0.1";
	public static final String USER = "gartetra";
	public static final String PASSWORD = "test-password";

	private static EngineStub engine;
	private static int clientXmlSocketPort;
	private static ModuleConfig struts;

	private ConsoleTestSupport() {
	}

	/**
	 * Starts the stand-in once for the whole test run and points the console's engine settings
	 * at it (before anything reads them).
	 */
	public static synchronized void startEngine() throws Exception {
		// Once per JVM: EngineResourceConfig reads its settings only once, so a second settings
		// file would never be read.
		if (engine != null) {
			return;
		}
		// Port 0 lets the stub pick a free port; getPort gives the port it got.
		engine = new EngineStub(0, USER, PASSWORD);
		engine.start();
		// Takes a free port number for the client XML socket and releases it, so the console can
		// bind it later.
		ServerSocket free = new ServerSocket(0);
		clientXmlSocketPort = free.getLocalPort();
		free.close();
		// A temporary file, not the class path file, so updateEngineResource writes here and the
		// shipped settings stay unchanged.
		File settings = File.createTempFile("engine-resource", ".properties");
		settings.deleteOnExit();
		Properties prop = new Properties();
		prop.setProperty("engine.0.address", ENGINE);
		prop.setProperty("engine.0.port", Integer.toString(engine.getPort()));
		prop.setProperty("engine.0.timeout", "5000");
		prop.setProperty("engine.0.userName", USER);
		prop.setProperty("engine.0.password", PASSWORD);
		prop.setProperty("engine.0.flashXmlSocketPort", "9700");
		prop.setProperty("client.xmlSocketPort", Integer.toString(clientXmlSocketPort));
		OutputStream out = new FileOutputStream(settings);
		prop.store(out, null);
		out.close();
		// Must be set before the first getInstance, which reads the file named here. If set later,
		// it has no effect.
		System.setProperty(EngineResourceConfig.SETTINGS_PROPERTY, settings.getPath());
	}

	public static int enginePort() {
		return engine.getPort();
	}

	public static int clientXmlSocketPort() {
		return clientXmlSocketPort;
	}

	/** Settings of an engine on 127.0.0.1 at that port. */
	public static EngineResourceInfo engineSettings(int port, String password) {
		EngineResourceInfo info = new EngineResourceInfo();
		info.setEngineIPaddress(ENGINE);
		info.setEnginePort(Integer.toString(port));
		info.setEngineTimeout("5000");
		info.setUserName(USER);
		info.setPassword(password);
		info.setEngineFlashXMLSocketPort("9700");
		return info;
	}

	/** Replaces the configured engines (null: the stand-in again). */
	public static void useEngine(EngineResourceInfo info) {
		ArrayList list = new ArrayList();
		// null restores the stub with the password it was started with.
		list.add(info != null ? info : engineSettings(engine.getPort(), PASSWORD));
		// Goes through updateEngineResource, so the temporary settings file is rewritten too and
		// the change lasts into later tests.
		EngineResourceConfig.getInstance().getEngineInfo().updateEngineResource(list, Integer.toString(clientXmlSocketPort));
	}

	/** A port on 127.0.0.1 where nothing listens. */
	public static int closedPort() throws IOException {
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		return port;
	}

	/** A node with valid settings: no HTTP check, the given SNMP level. */
	public static NodeInformation node(String ipaddress, String nodename, String snmpLevel) {
		NodeInformation node = new NodeInformation();
		node.setIpaddress(ipaddress);
		node.setNodename(nodename);
		node.setEngineAddress(ENGINE);
		node.setGroup("test");
		node.setNodeKind("Server");
		node.setPingPeriod("60");
		node.setPingThreshold("4000");
		node.setSnmpVersion("SNMPV1");
		node.setSnmpLevel(snmpLevel);
		node.setSnmpPeriod("0");
		node.setRoCommunity("public");
		node.setRwCommunity("private");
		node.setHttpPeriod("--");
		node.setHttpUrl("http://");
		return node;
	}

	/** Starts the node on the stand-in. */
	public static NodeInformation startNode(String ipaddress, String nodename, String snmpLevel) throws Exception {
		NodeInformation node = node(ipaddress, nodename, snmpLevel);
		new ConnectionNodeControl(ENGINE).requestThread(ipaddress, "Thread Start", node);
		return node;
	}

	/** A request with these parameters (name, value, name, value, ...) and its own session. */
	public static HttpServletRequest request(String method, String... parameters) {
		final Map<String, String[]> params = new HashMap<String, String[]>();
		// Parameters come as name, value pairs; an odd count throws
		// ArrayIndexOutOfBoundsException. A repeated name keeps its last value.
		for (int i = 0; i < parameters.length; i += 2) {
			params.put(parameters[i], new String[] { parameters[i + 1] });
		}
		final Map<String, Object> attributes = new HashMap<String, Object>();
		final Map<String, Object> sessionAttributes = new HashMap<String, Object>();
		// Session and request are dynamic proxies: only the listed methods act, and any other call
		// returns null. An unlisted method with a primitive return type throws
		// NullPointerException.
		final HttpSession session = (HttpSession) Proxy.newProxyInstance(ConsoleTestSupport.class.getClassLoader(),
				new Class[] { HttpSession.class }, (proxy, m, args) -> {
					switch (m.getName()) {
					case "getAttribute": return sessionAttributes.get(args[0]);
					case "setAttribute": sessionAttributes.put((String) args[0], args[1]); return null;
					default: return null;
					}
				});
		return (HttpServletRequest) Proxy.newProxyInstance(ConsoleTestSupport.class.getClassLoader(),
				new Class[] { HttpServletRequest.class }, (proxy, m, args) -> {
					switch (m.getName()) {
					case "getParameter": return params.containsKey(args[0]) ? params.get(args[0])[0] : null;
					case "getParameterValues": return params.get(args[0]);
					// The map itself is returned, so BeanUtils.populate sees exactly the pairs
					// given.
					case "getParameterMap": return params;
					case "getAttribute": return attributes.get(args[0]);
					case "setAttribute": attributes.put((String) args[0], args[1]); return null;
					case "removeAttribute": attributes.remove(args[0]); return null;
					case "getSession": return session;
					case "getMethod": return method;
					case "getRemoteAddr": return "127.0.0.1";
					case "getContextPath": return "";
					default: return null;
					}
				});
	}

	/**
	 * Request a, whose first read of parameter name starts other (another request to the same
	 * servlet) and waits for it up to a second.
	 */
	public static HttpServletRequest meanwhile(HttpServletRequest a, String name, Thread other) {
		return (HttpServletRequest) Proxy.newProxyInstance(ConsoleTestSupport.class.getClassLoader(),
				new Class[] { HttpServletRequest.class }, (proxy, m, args) -> {
					// Fires at most once: other is started only while still NEW, so later reads
					// pass straight through.
					if (m.getName().equals("getParameter") && name.equals(args[0]) && other.getState() == Thread.State.NEW) {
						other.start();
						// Waits at most one second, so a blocked other request cannot hang the
						// test, though it may still be running afterwards.
						other.join(1000);
					}
					// Every call, the triggering one included, is then answered by a.
					return m.invoke(a, args);
				});
	}

	/** Runs the servlet on the request and returns the body it wrote, as sent in the charset of its content type. */
	public static String call(HttpServlet servlet, HttpServletRequest request) throws Exception {
		StringWriter body = new StringWriter();
		HttpServletResponse response = response(body);
		servlet.service(request, response);
		String charset = response.getCharacterEncoding();
		// Round trip through the charset, so characters it cannot carry come out as "?". With the
		// default ISO-8859-1, any character above U+00FF does.
		return new String(body.toString().getBytes(charset), charset);
	}

	/** A response that writes its body to body. */
	public static HttpServletResponse response(StringWriter body) {
		final PrintWriter writer = new PrintWriter(body, true);
		// Stays ISO-8859-1 until setContentType names a charset. The array lets the lambda change
		// it.
		final String[] charset = { "ISO-8859-1" };
		return (HttpServletResponse) Proxy.newProxyInstance(ConsoleTestSupport.class.getClassLoader(),
				new Class[] { HttpServletResponse.class }, (proxy, m, args) -> {
					switch (m.getName()) {
					// Flushed on each getWriter, because autoflush acts only on println.
					case "getWriter": writer.flush(); return writer;
					// Always reports the response as uncommitted.
					case "isCommitted": return false;
					// Keeps everything after "charset=": "text/xml; charset=UTF-8" gives UTF-8.
					case "setContentType": if (((String) args[0]).contains("charset=")) charset[0] = ((String) args[0]).replaceFirst(".*charset=", ""); return null;
					case "getCharacterEncoding": return charset[0];
					default: return null;
					}
				});
	}

	/** The console's Struts configuration, as the ActionServlet reads it. */
	public static synchronized ModuleConfig struts() throws Exception {
		if (struts == null) {
			// Prefix "" is the default module.
			struts = ModuleConfigFactory.createFactory().createModuleConfig("");
			Digester digester = new Digester();
			// Validation is off, and the Struts 1.3 DTD is mapped to the copy inside the Struts
			// jar, so parsing does not fetch it over the network.
			digester.setValidating(false);
			digester.register("-//Apache Software Foundation//DTD Struts Configuration 1.3//EN",
					Action.class.getResource("/org/apache/struts/resources/struts-config_1_3.dtd").toString());
			// Pushed first, so the rule set fills this config object.
			digester.push(struts);
			digester.addRuleSet(new ConfigRuleSet());
			// The path is relative to the working directory, so tests must run from the project
			// root.
			digester.parse(new File("src/main/webapp/WEB-INF/struts-config.xml"));
		}
		return struts;
	}

	public static ActionMapping mapping(String path) throws Exception {
		// Null when nothing is mapped at path.
		return (ActionMapping) struts().findActionConfig(path);
	}

	/** Runs the action mapped at path, as the ActionServlet would, and returns its forward. */
	public static ActionForward run(String path, ActionForm form, HttpServletRequest request) throws Exception {
		ActionMapping mapping = mapping(path);
		// A new action per run, whereas the ActionServlet keeps one instance, so state kept in
		// fields does not carry over between runs.
		Action action = (Action) Class.forName(mapping.getType()).getDeclaredConstructor().newInstance();
		// The response is null, so an action that writes to it fails here.
		return action.execute(mapping, form, request, null);
	}

	public static ActionForward run(String path, HttpServletRequest request) throws Exception {
		return run(path, null, request);
	}
}
