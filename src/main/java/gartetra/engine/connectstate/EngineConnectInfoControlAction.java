/*
 * Serves engine connection settings over HTTP POST, and the mode parameter picks one of three
 * jobs: reading the configured engine list, replacing it, or running a connection test. A read
 * returns one text/plain body of ampersand-joined key=value pairs, with an index suffix for each
 * engine. An update copies the raw comma-separated parameters into instance fields and splits them
 * into parallel arrays in checkPostParameter. It then builds one EngineResourceInfo per non-empty
 * address, so these steps must run in that order inside one synchronized call, because all
 * requests share these fields.
 */
package gartetra.engine.connectstate;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.logging.Logger;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import gartetra.resourceconfig.EngineResourceConfig;
import gartetra.resourceconfig.EngineResourceInfo;
import gartetra.test.model.TestNetWatch;

/**
 * エンジンサーバ接続状態参照、更新アクションクラス.
 */
public class EngineConnectInfoControlAction extends HttpServlet {

	private static Logger logger = null;

	/**
	 * Raw comma-separated POST values, one entry per engine position; getPostParameter sets them
	 * and checkPostParameter splits them.
	 */
	private String postEngineAddress;
	private String postEnginePort;
	private String postEngineTimeout;
	private String postUserName;
	private String postPassword;
	private String postEngineXMLSocketPort;

    /**
     * Parallel arrays built by checkPostParameter: entry i of each array belongs to the address at
     * engineAddress[i].
     */
    private String [] engineAddress;
    private String [] enginePort;
    private String [] engineTimeout;
    private String [] userName;
    private String [] password;
    private String [] engineXMLSocketPort;
    /**
     * Report port as posted, kept unsplit; saveEngineList uses it only when it parses as an
     * integer.
     */
    private String reportPort;

	/**
	 * コンストラクタ.
	 */
	public EngineConnectInfoControlAction(){
	}
	/**
	 * ポストによる参照、更新要求呼び出し.
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @throws IOException IOException
	 * @throws ServletException ServletException
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
		    throws IOException, ServletException {
		logger = Logger.getLogger(this.getClass().getName());

		// Any other mode value writes nothing to the response.
		String modeStr = request.getParameter("mode");
		if (modeStr.equals("load")) {
			loadEngineList(request, response);
		} else if (modeStr.equals("update")) {
			saveEngineList(request, response);
		} else if (modeStr.equals("test")) {
			testEngineConnect(request, response);
		}
	}
	/**
	 * エンジン情報読み込み.
	 * @param request ServletRequest
	 * @param response ServletResponse
	 * @throws IOException IOException
	 */
	private void loadEngineList(HttpServletRequest request, HttpServletResponse response)
	    throws IOException {

		response.setContentType("text/plain");
		PrintWriter out = response.getWriter();

		ArrayList engineList = EngineResourceConfig.getInstance().getEngineInfo().getEngineInfoList();

		// The body looks like
		// EngineCount=2&EngineIPAddress0=...&EnginePort0=...&...&EngineXMLSocketReportPort=...,
		// with indexes in list order.
		out.print("EngineCount=" + engineList.size());
		for (int index = 0; index < engineList.size(); index++) {
			out.print("&EngineIPAddress" + index + "=" +
					  ((EngineResourceInfo)engineList.get(index)).getEngineIPaddress());
			out.print("&EnginePort" + index + "=" +
					  ((EngineResourceInfo)engineList.get(index)).getEnginePort());
			out.print("&EngineTimeout" + index + "=" +
					  ((EngineResourceInfo)engineList.get(index)).getEngineTimeout());
			out.print("&UserName" + index + "=" +
					  ((EngineResourceInfo)engineList.get(index)).getUserName());
			// Only the password is URL-encoded, as UTF-8; String.valueOf turns a null password
			// into the text null before encoding.
			out.print("&Password" + index + "=" +
					  URLEncoder.encode(String.valueOf(((EngineResourceInfo)engineList.get(index)).getPassword()), StandardCharsets.UTF_8));
			out.print("&EngineFlashXMLSocketPort" + index + "=" +
					  ((EngineResourceInfo)engineList.get(index)).getEngineFlashXMLSocketPort());
		}
		String clientXmlSoketPort = EngineResourceConfig.getInstance().getEngineInfo().getClientXmlSocketPort();
		out.print("&EngineXMLSocketReportPort=" + clientXmlSoketPort);
	}
	/**
	 * エンジン情報保存.
	 * @param request ServletRequest
	 * @param response ServletResponse
	 */
	private synchronized void saveEngineList(HttpServletRequest request, HttpServletResponse response) {

		// Fills the shared post fields; the synchronized modifier stops another update from
		// overwriting them before the arrays below are built.
		getPostParameter(request);

		boolean isSuccess = checkPostParameter();

		// When the check fails, nothing is saved and the response stays empty.
		if (isSuccess) {
		    //アップデートされたエンジンリソースのリストを生成する
			ArrayList newEngineList = new ArrayList();
		    // Example: engineAddress a,,b splits to [a, , b], so index 1 is skipped. Indexes 0 and
		    // 2 take port, timeout, user, password and socket port from the same positions in
		    // their arrays, so skipped rows do not shift later ones.
		    for (int index = 0; index < engineAddress.length; index++) {
				if ((null == engineAddress[index]) || engineAddress[index].equals("")){
					continue;
				}
				logger.info("engineAddress" + index + " " + engineAddress[index]);
				logger.info("enginePort" + index + " " + enginePort[index]);
				logger.info("engineTimeout" + index + " " + engineTimeout[index]);
				logger.info("engineXMLSocketPort" + index + " " + engineXMLSocketPort[index]);
				EngineResourceInfo engineResourceInfo = new EngineResourceInfo();
				engineResourceInfo.setEngineIPaddress(engineAddress[index]);
				engineResourceInfo.setEnginePort(enginePort[index]);
				engineResourceInfo.setEngineTimeout(engineTimeout[index]);
				engineResourceInfo.setUserName(userName[index]);
				engineResourceInfo.setPassword(password[index]);
				engineResourceInfo.setEngineFlashXMLSocketPort(engineXMLSocketPort[index]);
				newEngineList.add(engineResourceInfo);
			}
			logger.info("Report Port " + reportPort);
			String clientXmlSocketPort = EngineResourceConfig.getInstance().getEngineInfo().getClientXmlSocketPort();
			// Keeps the configured client socket port unless reportPort parses as an integer.
			// Parsing also normalises the text, so 09000 becomes 9000, while a null or non-numeric
			// value only logs a warning.
			try {
				clientXmlSocketPort = Integer.toString(Integer.parseInt(reportPort));
			} catch (NumberFormatException e) {
				logger.warning("Error Report Port " + reportPort);
			}
			// Replaces the whole engine list and report port in one call, so any engine left out
			// of the post is dropped.
			EngineResourceConfig.getInstance().getEngineInfo().updateEngineResource(newEngineList, clientXmlSocketPort);
		}
	}
	/**
	 * エンジン接続テスト.
	 * @param request ServletRequest
	 * @param response ServletResponse
	 * @throws IOException IOException
	 */
	private void testEngineConnect(HttpServletRequest request, HttpServletResponse response)
	    throws IOException {

		// The test result text comes wholly from TestNetWatch and is echoed to the client and the
		// log as Result=<text>.
		TestNetWatch testEngine = new TestNetWatch();
		String result = testEngine.testEngine();

		response.setContentType("text/plain");
		PrintWriter out = response.getWriter();

		out.print("Result=" + result);
		logger.info("Engine connect test Result=" + result);
	}
	/**
	 * ポストパラメータ読み込み.
	 * @param request ServletRequest
	 */
	private void getPostParameter(HttpServletRequest request) {
		this.postEngineAddress = request.getParameter("engineAddress");
		this.postEnginePort    = request.getParameter("enginePort");
		this.postEngineTimeout = request.getParameter("engineTimeout");
		this.postUserName      = request.getParameter("UserName");
		this.postPassword      = request.getParameter("Password");
		this.postEngineXMLSocketPort = request.getParameter("engineXMLSocket");
		this.reportPort        = request.getParameter("reportPort");
	}
	/**
	 * 更新されたエンジン情報チェック.
	 * @return チェックステータス true=OK, false=NG
	 */
	private boolean checkPostParameter() {

        Pattern pattern;

		try {
			pattern = Pattern.compile(",");
			/*
			 * コンマで分解
			 */
		} catch (PatternSyntaxException e) {
			logger.severe("Error compiling expression : " + e.getMessage());
			return false;
		}
		if (null == this.postEngineAddress) {
			return false;
		}
		// A split with no limit drops trailing empty strings, so a,b, yields two addresses. The
		// other fields below use -1 and keep trailing empty entries, so 80,81, gives three ports.
		engineAddress = pattern.split(this.postEngineAddress);
		if ( engineAddress.length < 1 ) {
			return false;
		}
		// If a split yields no elements, an array of nulls sized to the address count stands in,
		// so indexing by address position still works.
		enginePort = pattern.split(this.postEnginePort, -1);
		if ( enginePort.length == 0 ) {
			enginePort = new String [ engineAddress.length ];
		}
		engineTimeout = pattern.split(this.postEngineTimeout, -1);
		if ( engineTimeout.length == 0 ) {
			engineTimeout = new String [ engineAddress.length ];
		}
		userName = pattern.split(this.postUserName, -1);
		if ( userName.length == 0 ) {
			userName = new String [ engineAddress.length ];
		}
		password = pattern.split(this.postPassword, -1);
		if ( password.length == 0 ) {
			password = new String [ engineAddress.length ];
		}
		engineXMLSocketPort = pattern.split(this.postEngineXMLSocketPort, -1);
		if ( engineXMLSocketPort.length == 0 ) {
			engineXMLSocketPort = new String [ engineAddress.length ];
		}
		return true;
	}
}
