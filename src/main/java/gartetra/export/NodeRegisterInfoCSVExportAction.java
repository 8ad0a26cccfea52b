/*
 * Servlet that writes the registration settings of every node known to an engine as
 * comma-separated text. doGet writes a fixed header row from HEADER_ORDER, asks the node list
 * model for the nodes of the engine named by the engineAddress parameter, and prints one row per
 * node with its ping, SNMP, HTTP, POP3 and SMTP check settings. Columns are matched to headers
 * only by position, so HEADER_ORDER and the print sequence in the row loop must change together.
 */
package gartetra.export;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import gartetra.engine.socket.EngineConnectException;
import gartetra.engine.socket.info.NodeInformation;
import gartetra.nodemanager.list.model.NodeListViewModel;

/**
 * ノード登録情報をエクスポート用CSVデータとして画面表示するクラス。
 */
public class NodeRegisterInfoCSVExportAction extends HttpServlet{

	/**
	 * Header labels for the columns; their declaration order is not the output order, which
	 * HEADER_ORDER fixes.
	 */
	public static final String NODE_NAME = "Node Name";
    public static final String IP_ADDRESS = "IP Address";
    public static final String PING_PERIOD = "Ping Period";
    public static final String PING_THRESHHOLD = "Ping Threshhold";
    public static final String SNMP_VERSION = "SNMP Version";
    public static final String SNMP_LEVEL = "SNMP Level";
    public static final String SNMP_READ_COMMUNITY_NAME = "SNMP Read Community name";
    public static final String SNMP_WRITE_COMMUNITY_NAME = "SNMP Write Community name";
    public static final String SNMP_PERIOD = "SNMP Period";
    public static final String HTTP_PERIOD = "HTTP Period";
    public static final String HTTP_URL = "HTTP URL";
    public static final String HTTP_TIMEOUT = "HTTP TIMEOUT";
    public static final String POP3_PERIOD = "POP3 Period";
    public static final String POP3_USER = "POP3 User";
    public static final String POP3_PASSWORD = "POP3 Password";
    public static final String POP3_PORT = "POP3 Port";
    public static final String POP3_TIMEOUT = "POP3 Timeout";
    public static final String SMTP_PERIOD = "SMTP Period";
    public static final String SMTP_PORT = "SMTP Port";
    public static final String SMTP_TIMEOUT = "SMTP Timeout";
    public static final String SMTP_SENDADDRESS = "SMTP Send Address";
    public static final String SMTP_CHECK_POP3_HOST = "SMTP Check Pop3 Host";
    public static final String SMTP_CHECK_POP3_USER = "SMTP Check Pop3 User";
    public static final String SMTP_CHECK_POP3_PASSWORD = "SMTP Check Pop3 Password";
    public static final String SMTP_CHECK_POP3_PORT = "SMTP Check Pop3 Port";
    public static final String SMTP_CHECK_POP3_TIMEOUT = "SMTP Check Pop3 Timeout";

    /**
     * Twenty-six labels; SNMP Period comes before SNMP Version here, and the row loop prints
     * getSnmpPeriod before getSnmpVersion to match.
     */
    private static final String[] HEADER_ORDER = {
    		NODE_NAME, IP_ADDRESS, PING_PERIOD, PING_THRESHHOLD, 
    		SNMP_PERIOD, SNMP_VERSION, SNMP_LEVEL, SNMP_READ_COMMUNITY_NAME, SNMP_WRITE_COMMUNITY_NAME,
    		HTTP_PERIOD, HTTP_URL, HTTP_TIMEOUT,
    		POP3_PERIOD, POP3_USER, POP3_PASSWORD, POP3_PORT, POP3_TIMEOUT,
    		SMTP_PERIOD, SMTP_PORT, SMTP_TIMEOUT, SMTP_SENDADDRESS,
    		SMTP_CHECK_POP3_HOST, SMTP_CHECK_POP3_USER, SMTP_CHECK_POP3_PASSWORD, SMTP_CHECK_POP3_PORT, SMTP_CHECK_POP3_TIMEOUT};

	/**
	 * Shared static logger, replaced on every request with the same named logger from getLogger.
	 */
	private static Logger logger = null;

	public void doGet(HttpServletRequest request, HttpServletResponse response)
		throws IOException,ServletException{
		
		NodeInformation nodeInfo = null;
		logger = Logger.getLogger(this.getClass().getName());
		
		String engineAddress = request.getParameter("engineAddress");
		// Without the parameter the literal value all is passed on to the node list model.
		if(engineAddress == null){
			engineAddress = "all";
		}

		// The header goes out before the node list is fetched, so on failure the response holds
		// the header row followed by the exception message.
		response.setContentType("text/plain; charset=UTF-8");
        PrintWriter out = response.getWriter();

        for(int i = 0; i < HEADER_ORDER.length; i++)
        	out.print(HEADER_ORDER[i] + ",");
        out.println();
        
		NodeListViewModel nodeListViewModel = new NodeListViewModel();
		ArrayList nodeList = null;
	
		try{
			nodeList = nodeListViewModel.getList(engineAddress, null, null);
		} catch(EngineConnectException e){
			logger.warning(e.getMessage());
			e.printStackTrace();
			out.print(e.getMessage());
			return;
		} catch(IOException e){
			logger.warning(e.getMessage());
			e.printStackTrace();
			out.print(e.getMessage());
			return;
		}

		// Worked example: each row prints 26 values each followed by a comma, so a CSV reader
		// splits it into 27 fields with an empty last one, as the header row also does.
		for(int i = 0; i < nodeList.size(); i++){
			nodeInfo = (NodeInformation)nodeList.get(i);
			// Values are joined as they are with no quoting, so a value that contains a comma or
			// line break moves later values into other columns or rows, and a null value appears
			// as the text null.
			out.print(nodeInfo.getNodename() + ",");
			out.print(nodeInfo.getIpaddress() + ",");
			out.print(nodeInfo.getPingPeriod() + ",");
			out.print(nodeInfo.getPingThreshold() + ",");
			out.print(nodeInfo.getSnmpPeriod() + ",");
			out.print(nodeInfo.getSnmpVersion() + ",");
			out.print(nodeInfo.getSnmpLevel() + ",");
			out.print(nodeInfo.getRoCommunity() + ",");
			out.print(nodeInfo.getRwCommunity() + ",");
			out.print(nodeInfo.getHttpPeriod() + ",");
			out.print(nodeInfo.getHttpUrl() + ",");
			out.print(nodeInfo.getHttpTimeout() + ",");
			out.print(nodeInfo.getPopPeriod() + ",");
			out.print(nodeInfo.getPopUser() + ",");
			out.print(nodeInfo.getPopPassword() + ",");
			out.print(nodeInfo.getPopPort() + ",");
			out.print(nodeInfo.getPopTimeout() + ",");
			out.print(nodeInfo.getSmtpPeriod() + ",");
			out.print(nodeInfo.getSmtpPort() + ",");
			out.print(nodeInfo.getSmtpTimeout() + ",");
			out.print(nodeInfo.getSmtpSendAddress() + ",");
			out.print(nodeInfo.getSmtpCheckHost() + ",");
			out.print(nodeInfo.getSmtpCheckUser() + ",");
			out.print(nodeInfo.getSmtpCheckPassword() + ",");
			out.print(nodeInfo.getSmtpCheckPort() + ",");
			out.print(nodeInfo.getSmtpCheckTimeout() + ",");
			out.println();			
		}
	}
}
