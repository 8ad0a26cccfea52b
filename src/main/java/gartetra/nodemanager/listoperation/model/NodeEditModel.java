/*
 * Applies node edits through the engines. editNodeInfo sends one node's information as a "Thread
 * Restart" request to the engine named inside that information. editAllNodeInfo works only for the
 * engine address "all": it walks every configured engine, reads all of its nodes, overlays the
 * edited fields through createNodeInfo and sends a restart for each node. getEditNodeInfo reads
 * one node's current information from an engine by IP.
 */
package gartetra.nodemanager.listoperation.model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Logger;

import gartetra.engine.socket.ConnectionNodeControl;
import gartetra.engine.socket.ConnectionNodeInformation;
import gartetra.engine.socket.EngineConnectException;
import gartetra.engine.socket.info.NodeInformation;
import gartetra.resourceconfig.EngineResourceConfig;
import gartetra.resourceconfig.EngineResourceInfo;

/**
 * ノードの編集処理実行Beanモデル.
 * <p>
 * エンジンのAPI実行、結果取得を実行する．
 */
public class NodeEditModel {
	/**
	 * The logger is shared by all instances and reset by every constructor. Logger.getLogger
	 * returns the same logger for this class name, and the instance methods can rely on it being
	 * set because a constructor has already run.
	 */
	private static Logger logger = null;

	public NodeEditModel() {
		super();
		logger = Logger.getLogger(this.getClass().getName());
	}

	public void editNodeInfo(NodeInformation nodeinfo)
			throws EngineConnectException, IOException {

		// The engine address comes from the node information itself, so the caller must set it
		// first, as NodeEditSubmitAction does before calling here.
		ConnectionNodeControl connControl = new ConnectionNodeControl(nodeinfo
				.getEngineAddress());
		connControl.requestThread(nodeinfo.getIpaddress(), "Thread Restart",
				nodeinfo);

	}

	public void editAllNodeInfo(NodeInformation nodeinfo)
			throws EngineConnectException, IOException {
		
		// A null engine address would throw here. Any value other than "all" is logged, and the
		// method returns without contacting any engine.
		if (!nodeinfo.getEngineAddress().equals("all")) {
			logger.warning("Illegal address : " + nodeinfo.getEngineAddress());
			return;
		} else {
			// Engines come from the shared EngineResourceConfig instance; an empty list means no
			// request is sent at all.
			ArrayList engineList = EngineResourceConfig
					.getInstance().getEngineInfo().getEngineInfoList();
			for(int i=0;i<engineList.size();i++){
				String engineAddress = ((EngineResourceInfo)engineList.get(i)).getEngineIPaddress();
				logger.info("Check engine connect : "+engineAddress);
				ArrayList allNodeList = null;
				ConnectionNodeInformation conninfo = null;
				// すべてのノードの情報を取得する
				try{
					conninfo = new ConnectionNodeInformation(engineAddress);
					allNodeList = conninfo.getNodeInformationList(null, null);
				}catch(EngineConnectException ece){
					logger.info("abort connect engine : "+engineAddress);
					logger.info(ece.getMessage());
					continue;
				}catch(IOException e){
					logger.info("abort connect engine : "+engineAddress);
					logger.info(e.getMessage());
					continue;
				}
				
				// A null list is logged and that engine is skipped, just like a failed connection.
				if(allNodeList == null){
					logger.info("abort get Node Inof List. engine : "+engineAddress);
				}else{
					// Each node gets its own merged information and its own connection. A send
					// failure for one node is logged, and the loop continues with that engine's
					// next node.
					for (int j = 0; j < allNodeList.size(); j++) {
						// 編集する情報の中から「*」になっているものは前の情報を使用する。
						NodeInformation editedNodeInfo = createNodeInfo(nodeinfo,
								(NodeInformation) allNodeList.get(j));
						logger.info("Connect engineAddress : " + nodeinfo.getEngineAddress());

						try{
							// The request goes to the engine being iterated, not to the address
							// held in nodeinfo, which is "all".
							ConnectionNodeControl connControl = new ConnectionNodeControl(engineAddress);
							connControl.requestThread(editedNodeInfo.getIpaddress(),
									"Thread Restart", editedNodeInfo);
						}catch(EngineConnectException ece){
							logger.info("abort engine : "+engineAddress);
							logger.info(ece.getMessage());
							continue;
						}catch(IOException ioe){
							logger.info("abort engine : "+engineAddress);
							logger.info(ioe.getMessage());
							continue;
						}
					}
				}
			}
		}
		
		
	}

	
	/**
	 * Overlays the edit onto a node's current information field by field. A field is copied only
	 * when the edit's value is neither "" nor "*"; either of those keeps the node's existing
	 * value. For example, an edit with group "*" and ping period "60", applied to a node in group
	 * "web" with period "30", leaves group "web" and sets period "60". The node object passed in
	 * is changed in place and returned.
	 */
	private NodeInformation createNodeInfo(NodeInformation editinfo,
			NodeInformation nodeinfo) {

		// The first seven fields, from group through read community, are compared with no null
		// check, so the edit must carry non-null values for them. From HTTP period onward, a null
		// value also keeps the old one.
		if (!editinfo.getGroup().equals("") && !editinfo.getGroup().equals("*"))
			nodeinfo.setGroup(editinfo.getGroup());
		if (!editinfo.getNodeKind().equals("")
				&& !editinfo.getNodeKind().equals("*"))
			nodeinfo.setNodeKind(editinfo.getNodeKind());
		if (!editinfo.getPingPeriod().equals("")
				&& !editinfo.getPingPeriod().equals("*"))
			nodeinfo.setPingPeriod(editinfo.getPingPeriod());
		if (!editinfo.getPingThreshold().equals("")
				&& !editinfo.getPingThreshold().equals("*"))
			nodeinfo.setPingThreshold(editinfo.getPingThreshold());
		if (!editinfo.getSnmpLevel().equals("")
				&& !editinfo.getSnmpLevel().equals("*"))
			nodeinfo.setSnmpLevel(editinfo.getSnmpLevel());
		if (!editinfo.getSnmpPeriod().equals("")
				&& !editinfo.getSnmpPeriod().equals("*"))
			nodeinfo.setSnmpPeriod(editinfo.getSnmpPeriod());
		if (!editinfo.getRoCommunity().equals("")
				&& !editinfo.getRoCommunity().equals("*"))
			nodeinfo.setRoCommunity(editinfo.getRoCommunity());
		if(editinfo.getHttpPeriod() != null && !editinfo.getHttpPeriod().equals("") && !editinfo.getHttpPeriod().equals("*"))
			nodeinfo.setHttpPeriod(editinfo.getHttpPeriod());
		if(editinfo.getHttpUrl() != null && !editinfo.getHttpUrl().equals("") && !editinfo.getHttpUrl().equals("*"))
			nodeinfo.setHttpUrl(editinfo.getHttpUrl());
		if(editinfo.getHttpTimeout() != null && !editinfo.getHttpTimeout().equals("") && !editinfo.getHttpTimeout().equals("*"))
			nodeinfo.setHttpTimeout(editinfo.getHttpTimeout());
		if(editinfo.getPopPeriod() != null && !editinfo.getPopPeriod().equals("") && !editinfo.getPopPeriod().equals("*"))
			nodeinfo.setPopPeriod(editinfo.getPopPeriod());
		if(editinfo.getPopUser() != null && !editinfo.getPopUser().equals("") && !editinfo.getPopUser().equals("*"))
			nodeinfo.setPopUser(editinfo.getPopUser());
		if(editinfo.getPopPassword() != null && !editinfo.getPopPassword().equals("") && !editinfo.getPopPassword().equals("*"))
			nodeinfo.setPopPassword(editinfo.getPopPassword());
		if(editinfo.getPopPort() != null && !editinfo.getPopPort().equals("") && !editinfo.getPopPort().equals("*"))
			nodeinfo.setPopPort(editinfo.getPopPort());
		if(editinfo.getPopTimeout() != null && !editinfo.getPopTimeout().equals("") && !editinfo.getPopTimeout().equals("*"))
			nodeinfo.setPopTimeout(editinfo.getPopTimeout());
		if(editinfo.getSmtpPeriod() != null && !editinfo.getSmtpPeriod().equals("") && !editinfo.getSmtpPeriod().equals("*"))
			nodeinfo.setSmtpPeriod(editinfo.getSmtpPeriod());
		if(editinfo.getSmtpPort() != null && !editinfo.getSmtpPort().equals("") && !editinfo.getSmtpPort().equals("*"))
			nodeinfo.setSmtpPort(editinfo.getSmtpPort());
		if(editinfo.getSmtpTimeout() != null && !editinfo.getSmtpTimeout().equals("") && !editinfo.getSmtpTimeout().equals("*"))
			nodeinfo.setSmtpTimeout(editinfo.getSmtpTimeout());
		if(editinfo.getSmtpSendAddress() != null && !editinfo.getSmtpSendAddress().equals("") && !editinfo.getSmtpSendAddress().equals("*"))
			nodeinfo.setSmtpSendAddress(editinfo.getSmtpSendAddress());
		if(editinfo.getSmtpCheckHost() != null && !editinfo.getSmtpCheckHost().equals("") && !editinfo.getSmtpCheckHost().equals("*"))
			nodeinfo.setSmtpCheckHost(editinfo.getSmtpCheckHost());
		if(editinfo.getSmtpCheckUser() != null && !editinfo.getSmtpCheckUser().equals("") && !editinfo.getSmtpCheckUser().equals("*"))
			nodeinfo.setSmtpCheckUser(editinfo.getSmtpCheckUser());
		if(editinfo.getSmtpCheckPassword() != null && !editinfo.getSmtpCheckPassword().equals("") && !editinfo.getSmtpCheckPassword().equals("*"))
			nodeinfo.setSmtpCheckPassword(editinfo.getSmtpCheckPassword());
		if(editinfo.getSmtpCheckPort() != null && !editinfo.getSmtpCheckPort().equals("") && !editinfo.getSmtpCheckPort().equals("*"))
			nodeinfo.setSmtpCheckPort(editinfo.getSmtpCheckPort());
		if(editinfo.getSmtpCheckTimeout() != null && !editinfo.getSmtpCheckTimeout().equals("") && !editinfo.getSmtpCheckTimeout().equals("*"))
			nodeinfo.setSmtpCheckTimeout(editinfo.getSmtpCheckTimeout());
		
		return nodeinfo;
	}
	
	/**
	 * Opens a connection to the given engine and returns what it reports for the node with this
	 * IP; connection and read errors go to the caller.
	 */
	public NodeInformation getEditNodeInfo(String engineaddress,
			String ipaddress) throws EngineConnectException, IOException {
		NodeInformation ni = null;

		ConnectionNodeInformation conn = new ConnectionNodeInformation(
				engineaddress);

		ni = conn.getNodeInformation(ipaddress);

		return ni;
	}

}
