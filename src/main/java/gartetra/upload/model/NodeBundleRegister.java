/*
 * Registers a batch of uploaded nodes and their links, and streams per-node results to a connected
 * client. registerNode resets the shared NodeRegisterQueue singleton, builds a NodeInformation
 * from each uploaded String[] row through createNodeInfo, and registers it. For each row it then
 * bumps the OK or abort counter and pushes a status record; links are registered afterwards in one
 * call. communicateClient, given the client's socket on another thread, drains that queue every
 * second. It writes each status with the running counts as a NUL-terminated XML fragment, followed
 * by a keep-alive.
 */
package gartetra.upload.model;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.logging.Logger;

import gartetra.engine.socket.EngineConnectException;
import gartetra.engine.socket.info.NodeInformation;
import gartetra.engine.socket.info.NodeMapLinkInformation;
import gartetra.nodemap.model.NodeMapLinkModel;
import gartetra.noderegister.model.NodeRegistException;
import gartetra.noderegister.model.NodeRegisterModel;
import gartetra.resourceconfig.EngineResourceConfig;
import gartetra.resourceconfig.EngineResourceInfo;

/**
 * NodeBundleRegister class.
 * Registers uploaded nodes and links and reports the progress to the client.
 */
public class NodeBundleRegister {
	
	/**
	 * logger management class.
	 */
	private static Logger logger = null;
	

	/**
	 * 
	 * NodeBundleRegister class constructor 
	 */
	public NodeBundleRegister(){
		// The logger is static but assigned here, so each new instance replaces it with the same
		// named logger; createNodeInfo relies on it having been set.
		logger = Logger.getLogger(this.getClass().getName());
	}
	
	/**
	 * Retrieve ArrayList of each Node from NodeRegisterQueue at 1 second intervals and transmit and retrieve the result via socket communication.
	 * @param socket socket.
	 * @throws InterruptedException
	 * @throws SocketException
	 * @throws IOException
	 */
	public void communicateClient(Socket socket)
			throws InterruptedException, SocketException, IOException {
		
		
		OutputStreamWriter send = null;
		
		NodeRegisterStatusInfo nodeinfo = null;
		try {
			// Every message is encoded as UTF-8 on the socket's output stream.
			send = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
			
			// The loop has no normal exit and ends only by an exception: an interrupt during the
			// sleep, or a failed write to the client.
			while(true){
				// Waiting one second between drains batches the results; an interrupt throws
				// InterruptedException straight out of the method.
				Thread.sleep(1000);
				
				// Drains everything queued so far, one message per status, before the keep-alive
				// is sent; pop returning null ends the drain.
				while(true){
					// registerNode pushes to the queue from another thread; push and pop take the
					// queue's lock.
					nodeinfo = NodeRegisterQueue.getInstance().pop();
					if(nodeinfo != null){
						// Fields that were never set print as "null", e.g. a row that failed
						// before its name was read gives "null : null : <error text>".
						String respstr = nodeinfo.getNodeName() + " : " +nodeinfo.getIpAddress() + " : " + nodeinfo.getNodeRegisterResult();

						StringBuilder responsedata = new StringBuilder();
						// The attribute value is quoted with single quotes, so escaping the
						// apostrophe matters: a name like ab'c would otherwise end the value
						// early.
						responsedata.append("<info><resp_info resp_str='"+ escapeXml(respstr) + "'");
						responsedata.append("/>");
						// The counts are read when the message is built, so they can run ahead of
						// this status, e.g. total 3, OK 2, abort 0 while only the first result is
						// being sent.
						responsedata.append("<resp_info registerTotal=" + "'" + NodeRegisterQueue.getInstance().getNodeRegisterTotal() + "'" +"/>");
						responsedata.append("<resp_info registerOK=" + "'" + NodeRegisterQueue.getInstance().getNodeRegisterOK() + "'" + "/>");
						responsedata.append("<resp_info registerAbort=" + "'" + NodeRegisterQueue.getInstance().getNodeRegisterAbort() + "'" + "/>");
						responsedata.append("</info>");
						// The NUL character marks the end of each message on the stream, so the
						// client can split fragments that arrive together.
						responsedata.append("\0");
						
						send.write(responsedata.toString());
						send.flush();
						
					}else{
						break;
					}
				}
				
				// Keep-alive message, sent even when no node result is queued.
				send.write("<resp_info resp_str='Connection_Check'/>" + "\0");
				// Flushing sends the keep-alive at once rather than when the writer's buffer
				// fills.
				send.flush();
					
			}
		} catch (SocketException se) {
			// SocketException is a subclass of IOException, so it must be caught first; both
			// branches log and rethrow, leaving the caller to handle the lost connection.
			logger.warning(se.getMessage());
			throw se;
			
		} catch (IOException e) {
			logger.warning(e.getMessage());
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Escape characters that would break an XML attribute value.
	 * @param value value to escape.
	 * @return escaped value.
	 */
	private static String escapeXml(String value){
		// Null passes through as null; within this class respstr is built by concatenation and is
		// never null.
		if(value == null){
			return null;
		}
		// The ampersand must be replaced first, or the entities produced by the later replacements
		// would be escaped again, e.g. "<" would become "&amp;lt;". Traced: "a<b & 'c'" becomes
		// "a&lt;b &amp; &apos;c&apos;".
		return value.replace("&", "&amp;")
				.replace("<", "&lt;")
				.replace(">", "&gt;")
				.replace("'", "&apos;")
				.replace("\"", "&quot;");
	}
	
	/**
	 * Register NodeInfo and Link information in NodeInfo Array.
	 * @param nodeInfoList Node information.
	 * @param linkList linkList.
	 */
	
	public synchronized void registerNode(ArrayList nodeInfoList, ArrayList linkList){
	
		// clear queue data
		NodeRegisterQueue.getInstance().resetQueue();
		
		// set total nodes into the queue
		NodeRegisterQueue.getInstance().setTotalNode(nodeInfoList.size());
		
		// Each row gets exactly one status pushed in the finally block. For a normal return or any
		// caught exception, exactly one of the OK or abort counters goes up, so OK plus abort
		// reaches the total once every row is done.
		for(int i=0; i< nodeInfoList.size(); i++){
				
			// Information generation
			NodeRegisterStatusInfo registerStatus = new NodeRegisterStatusInfo();
			try{
				// Name and address are copied before registration so that a failure can still be
				// reported against the node; if the row is not a String[] or is too short, the
				// RuntimeException leaves them null.
				registerStatus.setNodeName(((String[])nodeInfoList.get(i))[NodeRegisterUploadModel.NODENAME_NUMBER]);
				registerStatus.setIpAddress(((String[])nodeInfoList.get(i))[NodeRegisterUploadModel.IPADDRESS_NUMBER]);
				// Preset to success; each catch below overwrites it with the failure text.
				registerStatus.setNodeRegisterResult("Register OK");
				NodeInformation nodeInformation = createNodeInfo(
						((String[])nodeInfoList.get(i)));
				
				NodeRegisterModel nodeRegisterModel = new NodeRegisterModel();
				// A row counts as OK only if both createNodeInfo and registerUploadNode return
				// without throwing.
				nodeRegisterModel.registerUploadNode(nodeInformation);
				
				// if it is correct, OK count is up.
				NodeRegisterQueue.getInstance().countNodeRegisterOK();

			}catch(NodeRegistException accessEx){
				registerStatus.setNodeRegisterResult(accessEx.getMessage());
				
				// if it is fail, abort count is up.
				NodeRegisterQueue.getInstance().countNodeRegisterAbort();
			}catch(EngineConnectException EngineEx){
					
				registerStatus.setNodeRegisterResult(EngineEx.getMessage());
				// if it is fail, abort count is up.
				NodeRegisterQueue.getInstance().countNodeRegisterAbort();
			}catch(IOException ioEx){
				registerStatus.setNodeRegisterResult(ioEx.getMessage());
				// if it is fail, abort count is up
				NodeRegisterQueue.getInstance().countNodeRegisterAbort();
			}catch(RuntimeException runEx){
				// toString gives the exception class plus any message, so a runtime exception
				// without a message still yields readable text.
				registerStatus.setNodeRegisterResult(runEx.toString());
				// if it is fail, abort count is up
				NodeRegisterQueue.getInstance().countNodeRegisterAbort();
			}finally{
				// push the result of one by one.
				NodeRegisterQueue.getInstance().push(registerStatus);
			}
		}

		// Index i of both lists describes the same link: element 0 of each link row goes to the
		// first list and element 1 to the second. Every row needs at least two elements.
		ArrayList nodeAddr0List = new ArrayList();
		ArrayList nodeAddr1List = new ArrayList();
		
		for(int i=0; i < linkList.size(); i++){
			String[] link = (String[])linkList.get(i);
			nodeAddr0List.add(link[0]);
			nodeAddr1List.add(link[1]);
		}
		// LinkList
		try {
			// Links are registered once, after all node rows and whatever their outcome. A link
			// failure is only logged and never pushed to the queue, so the client gets no status
			// for it.
			registerLink(nodeAddr0List,nodeAddr1List);
		} catch (EngineConnectException e1) {
			logger.warning(e1.getMessage());
		} catch (IOException e1) {
			logger.warning(e1.getMessage());
		}	
	}
	
	/**
	 * Register Link. 
	 * @param nodeAddr0List nodeAddr0List.
	 * @param nodeAddr1List nodeAddr1List.
	 * @throws EngineConnectException 
	 * @throws IOException 
	 */
	private void registerLink(ArrayList nodeAddr0List, ArrayList nodeAddr1List)
			throws EngineConnectException, IOException{
		// All links are handed to NodeMapLinkModel in one setMapLink call, which still happens
		// with empty lists when no links were uploaded.
		NodeMapLinkInformation nodemaplink = new NodeMapLinkInformation();

		nodemaplink.setNode0address(nodeAddr0List);
		nodemaplink.setNode1address(nodeAddr1List);

		new NodeMapLinkModel().setMapLink(nodemaplink);
	}

	/**
	 * This method create NodeInformation.
	 * @param nodeInfo  nodeInfo.
	 * @throws NodeRegistException * Can't Register Node Information.
	 * @throws EngineConnectException  * Can't Connect NetwatchEngine.
	 * @throws IOException * Can't connect NetWatchEngine.
	 * @return NodeInformation * NodeInformation.
	 */
	public NodeInformation createNodeInfo(String[] nodeInfo)
			throws NodeRegistException, EngineConnectException, IOException{
		
		// Each optional field starts at a default and is replaced only when its column is neither
		// null nor empty; e.g. a blank pop port column leaves popPort at "110".
		String nodename = "";			// nodename
		String ipaddress = "";			// ipaddress
		String grouping = "";			// grouping
		String engineAddress = "";		// engineAddress
		String nodeX = "";				// nodeX
		String nodeY = "";				// nodeY
		String nodeKind = "";			// nodeKind
		String pingPeriod = "0";		// pingPeriod
		String pingThreshold = "4000";	// pingThreshold
		String snmpVersion = "SNMPV1";	// snmpVersion
		String snmpPeriod = "0";		// snmpPeriod
		String snmpLevel = "";			// snmpLevel
		String roCommunity = "public";		// roCommunity
		String rwCommunity = "private";		// rwCommunity
		String httpUrl = "http://";		// httpUrl
		String httpPeriod = "0";		// httpPeriod
		String httpTimeout = "180000";	// httpTimeout
		String popPeriod = "0";			// popPeriod
		String popUser = "";			// popUser
		String popPassword = "";		// popPassword
		String popPort = "110";			// popPort
		String popTimeout = "120000";		// popTimeout
		String smtpPeriod = "0";			// smtpPeriod
		String smtpPort = "25";				// smtpPort
		String smtpTimeout = "120000";		// smtpTimeout
		String smtpSend = "";				// smtpSendAddress
		String smtpCheckHost = "";			// smtpCheckHost
		String smtpCheckUser = "";			// smtpCheckUser
		String smtpCheckPassword = "";		// smtpCheckPassword
		String smtpCheckPort = "110";		// smtpCheckPort
		String smtpCheckTimeout = "120000";	// smtpCheckTimeout
		
		// set node information
		nodename = nodeInfo[NodeRegisterUploadModel.NODENAME_NUMBER];
		// Name and address are taken as they are, without the null or empty check applied to the
		// other columns. The array must be long enough for every index constant used below, or
		// ArrayIndexOutOfBoundsException is thrown.
		ipaddress = nodeInfo[NodeRegisterUploadModel.IPADDRESS_NUMBER];

		if(nodeInfo[NodeRegisterUploadModel.GROUP_NUMBER] != null && !nodeInfo[NodeRegisterUploadModel.GROUP_NUMBER].equals("")){
			grouping = nodeInfo[NodeRegisterUploadModel.GROUP_NUMBER];
		}

		// A blank engine column falls back to the first configured engine; an empty engine list
		// makes get(0) throw IndexOutOfBoundsException, which registerNode records as an abort.
		if(nodeInfo[NodeRegisterUploadModel.ENGINE_ADDRESS_NUMBER] != null && !nodeInfo[NodeRegisterUploadModel.ENGINE_ADDRESS_NUMBER].equals("")){
			// setting engineaddress
			engineAddress = nodeInfo[NodeRegisterUploadModel.ENGINE_ADDRESS_NUMBER];
			logger.info("Set engineAddress : " + engineAddress);
		}else{
			// set default engineaddress
			engineAddress = ((EngineResourceInfo)EngineResourceConfig.getInstance().getEngineInfo().getEngineInfoList().get(0)).getEngineIPaddress();	
			logger.info("Default engineAddress set : " + engineAddress);
		}

		if(nodeInfo[NodeRegisterUploadModel.NODE_X_NUMBER] != null && !nodeInfo[NodeRegisterUploadModel.NODE_X_NUMBER].equals("")){
			nodeX = nodeInfo[NodeRegisterUploadModel.NODE_X_NUMBER];
		}

		if(nodeInfo[NodeRegisterUploadModel.NODE_Y_NUMBER] != null && !nodeInfo[NodeRegisterUploadModel.NODE_Y_NUMBER].equals("")){
			nodeY = nodeInfo[NodeRegisterUploadModel.NODE_Y_NUMBER];
		}

		if(nodeInfo[NodeRegisterUploadModel.NODEKIND_NUMBER] != null && !nodeInfo[NodeRegisterUploadModel.NODEKIND_NUMBER].equals("")){
			nodeKind  = nodeInfo[NodeRegisterUploadModel.NODEKIND_NUMBER];
		}

		// set information
		
		// ping information setting
		if(nodeInfo[NodeRegisterUploadModel.PING_PERIOD_NUMBER] != null && !nodeInfo[NodeRegisterUploadModel.PING_PERIOD_NUMBER].equals("")){
			pingPeriod = nodeInfo[NodeRegisterUploadModel.PING_PERIOD_NUMBER];
		}

		if(nodeInfo[NodeRegisterUploadModel.PING_THRESHHOLD_NUMBER] != null && !nodeInfo[NodeRegisterUploadModel.PING_THRESHHOLD_NUMBER].equals("")){
			pingThreshold = nodeInfo[NodeRegisterUploadModel.PING_THRESHHOLD_NUMBER];
		}

		// snmp information setting
		if(nodeInfo[NodeRegisterUploadModel.SNMP_VERSION_NUMBER] != null && !nodeInfo[NodeRegisterUploadModel.SNMP_VERSION_NUMBER].equals("")){
			snmpVersion = nodeInfo[NodeRegisterUploadModel.SNMP_VERSION_NUMBER];
		}

		if(nodeInfo[NodeRegisterUploadModel.SNMP_PERIOD_NUMBER] != null && !nodeInfo[NodeRegisterUploadModel.SNMP_PERIOD_NUMBER].equals("")){
			snmpPeriod = nodeInfo[NodeRegisterUploadModel.SNMP_PERIOD_NUMBER];
		}

		if(nodeInfo[NodeRegisterUploadModel.SNMP_LEVEL_NUMBER] != null && !nodeInfo[NodeRegisterUploadModel.SNMP_LEVEL_NUMBER].equals("")){
			snmpLevel = nodeInfo[NodeRegisterUploadModel.SNMP_LEVEL_NUMBER];
		}

		if(nodeInfo[NodeRegisterUploadModel.SNMP_ROCOMMUNITY_NUMBER] != null && !nodeInfo[NodeRegisterUploadModel.SNMP_ROCOMMUNITY_NUMBER].equals("")){
			roCommunity = nodeInfo[NodeRegisterUploadModel.SNMP_ROCOMMUNITY_NUMBER];
		}

		if(nodeInfo[NodeRegisterUploadModel.SNMP_RWCOMMUNITY_NUMBER] != null && !nodeInfo[NodeRegisterUploadModel.SNMP_RWCOMMUNITY_NUMBER].equals("")){
			rwCommunity = nodeInfo[NodeRegisterUploadModel.SNMP_RWCOMMUNITY_NUMBER];
		}

		// http information setting
		if(nodeInfo[NodeRegisterUploadModel.HTTP_PERIOD_NUMBER] != null && !nodeInfo[NodeRegisterUploadModel.HTTP_PERIOD_NUMBER].equals("")){
			httpPeriod = nodeInfo[NodeRegisterUploadModel.HTTP_PERIOD_NUMBER];
		}

		if(nodeInfo[NodeRegisterUploadModel.HTTP_URL_NUMBER] != null && !nodeInfo[NodeRegisterUploadModel.HTTP_URL_NUMBER].equals("")){
			httpUrl = nodeInfo[NodeRegisterUploadModel.HTTP_URL_NUMBER];
		}

		if(nodeInfo[NodeRegisterUploadModel.HTTP_TIMEOUT_NUMBER] != null && !nodeInfo[NodeRegisterUploadModel.HTTP_TIMEOUT_NUMBER].equals("")){
			httpTimeout = nodeInfo[NodeRegisterUploadModel.HTTP_TIMEOUT_NUMBER];
		}

		// pop3 information setting
		if(nodeInfo[NodeRegisterUploadModel.POP_PERIOD_NUMBER] != null && !nodeInfo[NodeRegisterUploadModel.POP_PERIOD_NUMBER].equals("")){
			popPeriod  = nodeInfo[NodeRegisterUploadModel.POP_PERIOD_NUMBER];
		}

		if(nodeInfo[NodeRegisterUploadModel.POP_USER_NUMBER] != null && !nodeInfo[NodeRegisterUploadModel.POP_USER_NUMBER].equals("")){
			popUser = nodeInfo[NodeRegisterUploadModel.POP_USER_NUMBER];
		}

		if(nodeInfo[NodeRegisterUploadModel.POP_PASSWORD_NUMBER] != null && !nodeInfo[NodeRegisterUploadModel.POP_PASSWORD_NUMBER].equals("")){
			popPassword = nodeInfo[NodeRegisterUploadModel.POP_PASSWORD_NUMBER];
		}

		if(nodeInfo[NodeRegisterUploadModel.POP_PORT_NUMBER] != null && !nodeInfo[NodeRegisterUploadModel.POP_PORT_NUMBER].equals("")){
			popPort = nodeInfo[NodeRegisterUploadModel.POP_PORT_NUMBER];
		}

		if(nodeInfo[NodeRegisterUploadModel.POP_TIMEOUT_NUMBER] != null && !nodeInfo[NodeRegisterUploadModel.POP_TIMEOUT_NUMBER].equals("")){
			popTimeout = nodeInfo[NodeRegisterUploadModel.POP_TIMEOUT_NUMBER];
		}

		//smtp information setting
		if(nodeInfo[NodeRegisterUploadModel.SMTP_PERIOD_NUMBER] != null && !nodeInfo[NodeRegisterUploadModel.SMTP_PERIOD_NUMBER].equals("")){
			smtpPeriod = nodeInfo[NodeRegisterUploadModel.SMTP_PERIOD_NUMBER];
		}

		if(nodeInfo[NodeRegisterUploadModel.SMTP_PORT_NUMBER] != null && !nodeInfo[NodeRegisterUploadModel.SMTP_PORT_NUMBER].equals("")){
			smtpPort  = nodeInfo[NodeRegisterUploadModel.SMTP_PORT_NUMBER];
		}

		if(nodeInfo[NodeRegisterUploadModel.SMTP_TIMEOUT_NUMBER] != null && !nodeInfo[NodeRegisterUploadModel.SMTP_TIMEOUT_NUMBER].equals("")){
			smtpTimeout = nodeInfo[NodeRegisterUploadModel.SMTP_TIMEOUT_NUMBER];
		}

		if(nodeInfo[NodeRegisterUploadModel.SMTP_SEND_ADDRESS_NUMBER] != null && !nodeInfo[NodeRegisterUploadModel.SMTP_SEND_ADDRESS_NUMBER].equals("")){
			smtpSend = nodeInfo[NodeRegisterUploadModel.SMTP_SEND_ADDRESS_NUMBER];
		}

		if(nodeInfo[NodeRegisterUploadModel.SMTP_CHECK_POP_HOST_NUMBER] != null && !nodeInfo[NodeRegisterUploadModel.SMTP_CHECK_POP_HOST_NUMBER].equals("")){
			smtpCheckHost = nodeInfo[NodeRegisterUploadModel.SMTP_CHECK_POP_HOST_NUMBER];
		}

		if(nodeInfo[NodeRegisterUploadModel.SMTP_CHECK_POP_USER_NUMBER] != null && !nodeInfo[NodeRegisterUploadModel.SMTP_CHECK_POP_USER_NUMBER].equals("")){
			smtpCheckUser = nodeInfo[NodeRegisterUploadModel.SMTP_CHECK_POP_USER_NUMBER];
		}

		if(nodeInfo[NodeRegisterUploadModel.SMTP_CHECK_POP_PASSWORD_NUMBER] != null && !nodeInfo[NodeRegisterUploadModel.SMTP_CHECK_POP_PASSWORD_NUMBER].equals("")){
			smtpCheckPassword = nodeInfo[NodeRegisterUploadModel.SMTP_CHECK_POP_PASSWORD_NUMBER];
		}

		if(nodeInfo[NodeRegisterUploadModel.SMTP_CHECK_POP_PORT_NUMBER] != null && !nodeInfo[NodeRegisterUploadModel.SMTP_CHECK_POP_PORT_NUMBER].equals("")){
			smtpCheckPort = nodeInfo[NodeRegisterUploadModel.SMTP_CHECK_POP_PORT_NUMBER];
		}

		if(nodeInfo[NodeRegisterUploadModel.SMTP_CHECK_POP_TINEOUT_NUMBER] != null && !nodeInfo[NodeRegisterUploadModel.SMTP_CHECK_POP_TINEOUT_NUMBER].equals("")){
			smtpCheckTimeout = nodeInfo[NodeRegisterUploadModel.SMTP_CHECK_POP_TINEOUT_NUMBER];
		}

		// Every field is set, so the result carries for each one either the uploaded value or its
		// default.
		NodeInformation nodeInformation = new NodeInformation();
		nodeInformation.setNodename(nodename);
		nodeInformation.setIpaddress(ipaddress);
		nodeInformation.setGroup(grouping);
		nodeInformation.setEngineAddress(engineAddress);
		nodeInformation.setNodeX(nodeX);
		nodeInformation.setNodeY(nodeY);
		nodeInformation.setNodeKind(nodeKind);
		nodeInformation.setPingPeriod(pingPeriod);
		nodeInformation.setPingThreshold(pingThreshold);
		nodeInformation.setSnmpVersion(snmpVersion);
		nodeInformation.setSnmpPeriod(snmpPeriod);
		nodeInformation.setSnmpLevel(snmpLevel);
		nodeInformation.setRoCommunity(roCommunity);
		nodeInformation.setRwCommunity(rwCommunity);
		nodeInformation.setHttpPeriod(httpPeriod);
		nodeInformation.setHttpUrl(httpUrl);
		nodeInformation.setHttpTimeout(httpTimeout);
		nodeInformation.setPopPeriod(popPeriod);
		nodeInformation.setPopUser(popUser);
		nodeInformation.setPopPassword(popPassword);
		nodeInformation.setPopPort(popPort);
		nodeInformation.setPopTimeout(popTimeout);
		nodeInformation.setSmtpPeriod(smtpPeriod);
		nodeInformation.setSmtpPort(smtpPort);
		nodeInformation.setSmtpTimeout(smtpTimeout);
		nodeInformation.setSmtpSendAddress(smtpSend);
		nodeInformation.setSmtpCheckHost(smtpCheckHost);
		nodeInformation.setSmtpCheckUser(smtpCheckUser);
		nodeInformation.setSmtpCheckPassword(smtpCheckPassword);
		nodeInformation.setSmtpCheckPort(smtpCheckPort);
		nodeInformation.setSmtpCheckTimeout(smtpCheckTimeout);
	
		return nodeInformation;
	}
}
