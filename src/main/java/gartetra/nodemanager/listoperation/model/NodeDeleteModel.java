/*
 * Wraps two engine calls used when deleting nodes. removeNode asks the engine at a given address
 * to run "Thread Stop" for a node IP. getList fetches that engine's node list narrowed by group
 * and filter. Each method builds its own connection object from the address it is given, and
 * neither reads the ipaddress field set by the constructor.
 */
package gartetra.nodemanager.listoperation.model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Logger;

import gartetra.engine.socket.ConnectionNodeControl;
import gartetra.engine.socket.ConnectionNodeInformation;
import gartetra.engine.socket.EngineConnectException;

/**
 * ノードの削除処理実行Beanモデル.
 * <p>
 * エンジンのAPI実行、結果取得を実行する．
 */
public class NodeDeleteModel {
	private static Logger logger = null;

	private String ipaddress = null;

	public NodeDeleteModel(String ipaddress) {
		logger = Logger.getLogger(this.getClass().getName());
		this.ipaddress = ipaddress;
	}

	public void removeNode(String engineAddress, String ipaddress)
			throws EngineConnectException, IOException {
		// Both failure kinds are logged and printed, then rethrown unchanged, so the caller still
		// sees the error; nothing is retried.
		try {
			ConnectionNodeControl connControl = new ConnectionNodeControl(
					engineAddress);
			connControl.requestThread(ipaddress, "Thread Stop", null);
		} catch (EngineConnectException ece) {
			logger.warning(ece.getMessage());
			ece.printStackTrace();
			throw ece;
		} catch (IOException ioe) {
			logger.warning(ioe.getMessage());
			ioe.printStackTrace();
			throw ioe;
		}
	}

	public ArrayList getList(String engineAddress, String group, String filter)
			throws EngineConnectException, IOException {
		ArrayList nodeInfoList = null;

		ConnectionNodeInformation conn = new ConnectionNodeInformation(
				engineAddress);

		// The list is returned exactly as the connection reports it, with no copying or null check
		// here.
		nodeInfoList = conn.getNodeInformationList(group, filter);

		return nodeInfoList;
	}

}
