/*
 * Builds one EngineConnectState per configured engine, in configuration order, by resolving the
 * configured address and then requesting that engine's node information list. Resolution and
 * connection results are recorded separately, so an address that cannot be resolved still gets a
 * connection attempt and a status text. A warning names the first engine when no engine answered
 * the node request.
 */
package gartetra.engine.connectstate.model;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.logging.Logger;

import gartetra.engine.socket.ConnectionNodeInformation;
import gartetra.engine.socket.EngineConnectException;
import gartetra.engine.socket.info.NodeInformation;
import gartetra.resourceconfig.EngineResourceConfig;
import gartetra.resourceconfig.EngineResourceInfo;

/**
 * エンジンサーバ接続状態情報モデルクラス.
 */
public class EngineConnectStateModel {

	private static Logger logger;

	/**
	 * コンストラクタ.
	 */
	public EngineConnectStateModel() {
		// The shared static logger is set here, so it is ready before getEngineConnectState logs
		// anything.
		logger = Logger.getLogger(this.getClass().getName());
	}
	/**
	 * エンジン接続状態取得.
	 * @return エンジン状態リスト
	 */
	public ArrayList getEngineConnectState() {

		ArrayList engineConnectStateList = new ArrayList();

		// Counts engines whose node request returned without throwing, whatever number of nodes
		// came back.
		int engineCount = 0; /** ノード情報を取得できたエンジン数. */
		ArrayList engineList = EngineResourceConfig.getInstance().getEngineInfo().getEngineInfoList();
        for (int count = 0; count < engineList.size(); count++) {
          String engineAddress = ((EngineResourceInfo)engineList.get(count)).getEngineIPaddress();
          String enginePort = ((EngineResourceInfo)engineList.get(count)).getEnginePort();

		  EngineConnectState engine = new EngineConnectState();
          /*
           * ホスト名のチェック
           */
		  String hostname = null;
		  String normalizeIPAddress = null;
		  // getByName accepts a host name or a literal address; if it fails, both the hostname and
		  // the normalised address stay null in the state entry.
		  try {
			  InetAddress ia = InetAddress.getByName(engineAddress);
			  normalizeIPAddress = ia.getHostAddress();
			  hostname = ia.getHostName();
		  }catch (UnknownHostException e) {
			  logger.warning("UnknownHostException :  Engine IP Address = " + engineAddress + " " + e.getMessage());
		  }
		  engine.setEngineHostname(hostname);
		  engine.setEngineAddress(normalizeIPAddress);
		  engine.setEnginePort(enginePort);
		  logger.info("Check engine connect : " + engineAddress);
          try {
        	  ConnectionNodeInformation nodeInformation = null;
          	  ArrayList nodeInformationList;
              // The connection uses the configured address, not the normalised one.
              nodeInformation = new ConnectionNodeInformation(engineAddress);
              /*
               * ノード情報の取得
               */
          	  NodeInformation node = null;
              // Reaching the next line means the request returned, so the engine is counted and
              // marked Connect OK even when the list is null or empty.
              nodeInformationList = nodeInformation.getNodeInformationList(null, null);
              engineCount += 1;
              if ( nodeInformationList != null && nodeInformationList.size() > 0 ) {
            	  for (int index = 0; index < nodeInformationList.size(); index++){
            		  node = (NodeInformation)nodeInformationList.get(index);
                  }
              }
              engine.setEngineConnectState("Connect OK");
           	} catch (EngineConnectException e) {
           		logger.warning(e.getMessage());
           		engine.setEngineConnectState("EngineConnectException " + e.getMessage());
           	} catch (IOException e) {
           		logger.warning(e.getMessage());
           		engine.setEngineConnectState("IOException " + e.getMessage());
           	} catch (Exception e) {
           		logger.warning(e.getMessage());
           		engine.setEngineConnectState("Exception " + e.getMessage());
           	}
          engineConnectStateList.add(engine);
        }
    	// With two configured engines that both threw, engineCount is 0 and the warning reports
    	// the first engine's address and port; an empty configuration logs nothing.
    	if ( engineCount < 1 && engineList.size() > 0 ) {
    		String abortEngineAddress = ((EngineResourceInfo)engineList.get(0)).getEngineIPaddress();
    		String abortEnginePort = ((EngineResourceInfo)engineList.get(0)).getEnginePort();
		    logger.warning("Engine connect abort Engine Address=" +
		    		abortEngineAddress + ", Engine Port=" + abortEnginePort);
    	}
	    return engineConnectStateList;
	}
}
