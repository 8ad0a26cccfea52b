package gartetra.noderegister.model;

import java.io.IOException;
import java.util.ArrayList;

import gartetra.engine.socket.ConnectionNodeInformation;
import gartetra.engine.socket.EngineConnectException;
import gartetra.engine.socket.EngineConnection;
import gartetra.engine.socket.info.NodeInformation;
import gartetra.nodemanager.list.model.NodeListViewModel;
import gartetra.nodemap.model.NodeMapModel;

/**
 * Reads and registers the nodes of the engines.
 */
public class NodeRegisterModel {

	/**
	 * The engine's nodes (NodeInformation); "all" joins every engine.
	 */
	public ArrayList getList(String engineAddress) throws EngineConnectException, IOException {
		return new NodeListViewModel().getList(engineAddress, null, null);
	}

	/**
	 * The node's settings from that engine, or from the first engine that has it for "all" or
	 * null; null when none has it.
	 */
	public NodeInformation getIPTarget(String engineAddress, String ipaddress) throws EngineConnectException, IOException {
		// A named engine is asked directly, so its result may be null.
		if (engineAddress != null && !engineAddress.equals("all")) {
			return new ConnectionNodeInformation(engineAddress).getNodeInformation(ipaddress);
		}
		// For "all" or null, the first entry of the joined list is taken. An empty list means no
		// engine has the node.
		ArrayList nodeList = EngineConnection.requestEach(engineAddress, EngineConnection.NODE_GET, ipaddress);
		return nodeList.isEmpty() ? null : (NodeInformation) nodeList.get(0);
	}

	/**
	 * Checks an uploaded node as the node map does and starts it on its engine, or restarts it
	 * there when that engine already has it.
	 * @throws NodeRegistException the address does not resolve or the HTTP settings are invalid
	 */
	public void registerUploadNode(NodeInformation nodeInformation) throws NodeRegistException, EngineConnectException, IOException {
		// Uses the node map's own update, so uploaded and mapped nodes are checked and started the
		// same way.
		new NodeMapModel().updateNodeMap(nodeInformation);
	}
}
