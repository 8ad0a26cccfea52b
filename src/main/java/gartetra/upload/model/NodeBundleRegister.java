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
			// UTF-8 is fixed here, so the client must decode the stream as UTF-8.
			send = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
			
			// Loops until a write fails. A closed client therefore ends this method only through
			// an exception.
			while(true){
				// Polls once a second, so a result can wait up to about one second before it is
				// sent.
				Thread.sleep(1000);
				
				// Drains every queued result before the keep-alive is sent.
				while(true){
					// registerNode pushes to the queue from another thread; push and pop take the
					// queue's lock.
					nodeinfo = NodeRegisterQueue.getInstance().pop();
					if(nodeinfo != null){
						String respstr = nodeinfo.getNodeName() + " : " +nodeinfo.getIpAddress() + " : " + nodeinfo.getNodeRegisterResult();

						StringBuilder responsedata = new StringBuilder();
						// The result text is escaped because node names and messages can contain
						// quotes or angle brackets, which would otherwise break the attribute.
						responsedata.append("<info><resp_info resp_str='"+ escapeXml(respstr) + "'");
						responsedata.append("/>");
						responsedata.append("<resp_info registerTotal=" + "'" + NodeRegisterQueue.getInstance().getNodeRegisterTotal() + "'" +"/>");
						responsedata.append("<resp_info registerOK=" + "'" + NodeRegisterQueue.getInstance().getNodeRegisterOK() + "'" + "/>");
						responsedata.append("<resp_info registerAbort=" + "'" + NodeRegisterQueue.getInstance().getNodeRegisterAbort() + "'" + "/>");
						responsedata.append("</info>");
						// Every message is terminated with a NUL character, which the client uses
						// as the message delimiter.
						responsedata.append("\0");
						
						send.write(responsedata.toString());
						send.flush();
						
					}else{
						break;
					}
				}
				
				// Keep-alive message, sent even when no node result is queued.
				send.write("<resp_info resp_str='Connection_Check'/>" + "\0");
				send.flush();
					
			}
		} catch (SocketException se) {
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
		if(value == null){
			return null;
		}
		// The ampersand must be replaced first. Otherwise the entities added by the later
		// replacements would be escaped a second time.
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
		
		for(int i=0; i< nodeInfoList.size(); i++){
				
			// Information generation
			NodeRegisterStatusInfo registerStatus = new NodeRegisterStatusInfo();
			// Each node is registered on its own. One failure is counted as an abort and does not
			// stop the rest.
			try{
				registerStatus.setNodeName(((String[])nodeInfoList.get(i))[0]);
				registerStatus.setIpAddress(((String[])nodeInfoList.get(i))[1]);
				// Set before registration and overwritten by the exception message if registration
				// fails.
				registerStatus.setNodeRegisterResult("Register OK");
				NodeInformation nodeInformation = createNodeInfo(
						((String[])nodeInfoList.get(i)));
				
				NodeRegisterModel nodeRegisterModel = new NodeRegisterModel();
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
				registerStatus.setNodeRegisterResult(runEx.toString());
				// if it is fail, abort count is up
				NodeRegisterQueue.getInstance().countNodeRegisterAbort();
			}finally{
				// push the result of one by one.
				NodeRegisterQueue.getInstance().push(registerStatus);
			}
		}

		ArrayList nodeAddr0List = new ArrayList();
		ArrayList nodeAddr1List = new ArrayList();
		
		// Each link is a String array whose elements 0 and 1 are the two endpoint addresses, kept
		// as parallel lists.
		for(int i=0; i < linkList.size(); i++){
			String[] link = (String[])linkList.get(i);
			nodeAddr0List.add(link[0]);
			nodeAddr1List.add(link[1]);
		}
		// LinkList
		try {
			// Links are registered after all nodes, and a link failure is only logged. The client
			// is never told about it.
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
		
		// Each default below is used when its column is null or empty. For example, an empty
		// column 8 keeps pingThreshold at "4000".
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
		nodename = nodeInfo[0];
		ipaddress = nodeInfo[1];

		if(nodeInfo[2] != null && !nodeInfo[2].equals("")){
			grouping = nodeInfo[2];
		}

		if(nodeInfo[3] != null && !nodeInfo[3].equals("")){
			// setting engineaddress
			engineAddress = nodeInfo[3];
			logger.info("Set engineAddress : " + engineAddress);
		}else{
			// set default engineaddress
			engineAddress = ((EngineResourceInfo)EngineResourceConfig.getInstance().getEngineInfo().getEngineInfoList().get(0)).getEngineIPaddress();	
			logger.info("Default engineAddress set : " + engineAddress);
		}

		if(nodeInfo[4] != null && !nodeInfo[4].equals("")){
			nodeX = nodeInfo[4];
		}

		if(nodeInfo[5] != null && !nodeInfo[5].equals("")){
			nodeY = nodeInfo[5];
		}

		if(nodeInfo[6] != null && !nodeInfo[6].equals("")){
			nodeKind  = nodeInfo[6];
		}

		// set information
		
		// ping information setting
		if(nodeInfo[7] != null && !nodeInfo[7].equals("")){
			pingPeriod = nodeInfo[7];
		}

		if(nodeInfo[8] != null && !nodeInfo[8].equals("")){
			pingThreshold = nodeInfo[8];
		}

		// snmp information setting
		if(nodeInfo[9] != null && !nodeInfo[9].equals("")){
			snmpVersion = nodeInfo[9];
		}

		// Column 11 is the SNMP period and column 10 the level, so the checks here are not in
		// column order.
		if(nodeInfo[11] != null && !nodeInfo[11].equals("")){
			snmpPeriod = nodeInfo[11];
		}

		if(nodeInfo[10] != null && !nodeInfo[10].equals("")){
			snmpLevel = nodeInfo[10];
		}

		if(nodeInfo[12] != null && !nodeInfo[12].equals("")){
			roCommunity = nodeInfo[12];
		}

		if(nodeInfo[13] != null && !nodeInfo[13].equals("")){
			rwCommunity = nodeInfo[13];
		}

		// http information setting
		if(nodeInfo[15] != null && !nodeInfo[15].equals("")){
			httpPeriod = nodeInfo[15];
		}

		if(nodeInfo[16] != null && !nodeInfo[16].equals("")){
			httpUrl = nodeInfo[16];
		}

		if(nodeInfo[17] != null && !nodeInfo[17].equals("")){
			httpTimeout = nodeInfo[17];
		}

		// pop3 information setting
		if(nodeInfo[18] != null && !nodeInfo[18].equals("")){
			popPeriod  = nodeInfo[18];
		}

		if(nodeInfo[19] != null && !nodeInfo[19].equals("")){
			popUser = nodeInfo[19];
		}

		if(nodeInfo[20] != null && !nodeInfo[20].equals("")){
			popPassword = nodeInfo[20];
		}

		if(nodeInfo[21] != null && !nodeInfo[21].equals("")){
			popPort = nodeInfo[21];
		}

		if(nodeInfo[22] != null && !nodeInfo[22].equals("")){
			popTimeout = nodeInfo[22];
		}

		//smtp information setting
		if(nodeInfo[23] != null && !nodeInfo[23].equals("")){
			smtpPeriod = nodeInfo[23];
		}

		if(nodeInfo[24] != null && !nodeInfo[24].equals("")){
			smtpPort  = nodeInfo[24];
		}

		if(nodeInfo[25] != null && !nodeInfo[25].equals("")){
			smtpTimeout = nodeInfo[25];
		}

		if(nodeInfo[26] != null && !nodeInfo[26].equals("")){
			smtpSend = nodeInfo[26];
		}

		if(nodeInfo[27] != null && !nodeInfo[27].equals("")){
			smtpCheckHost = nodeInfo[27];
		}

		if(nodeInfo[28] != null && !nodeInfo[28].equals("")){
			smtpCheckUser = nodeInfo[28];
		}

		if(nodeInfo[29] != null && !nodeInfo[29].equals("")){
			smtpCheckPassword = nodeInfo[29];
		}

		if(nodeInfo[30] != null && !nodeInfo[30].equals("")){
			smtpCheckPort = nodeInfo[30];
		}

		if(nodeInfo[31] != null && !nodeInfo[31].equals("")){
			smtpCheckTimeout = nodeInfo[31];
		}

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
