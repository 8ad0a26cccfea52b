package gartetra.engine.socket;

import java.io.IOException;
import java.util.ArrayList;

import gartetra.engine.socket.info.NodeInformation;

/**
 * Starts, restarts and stops the monitoring of nodes on an engine; the command is
 * "Thread Start", "Thread Restart" or "Thread Stop".
 */
public class ConnectionNodeControl extends EngineConnection {

	public ConnectionNodeControl(String engineAddress) {
		super(engineAddress);
	}

	/**
	 * Sends the command for one node; nodeinfo may be null for "Thread Stop".
	 */
	public void requestThread(String ipaddress, String command, NodeInformation nodeinfo)
			throws EngineConnectException, IOException {
		ArrayList nodes = new ArrayList();
		// The engine takes a list of {ipaddress, NodeInformation} pairs, even for a single node.
		nodes.add(new Object[] { ipaddress, nodeinfo });
		request(command, nodes);
	}

	/**
	 * Sends the command for each NodeInformation of the list.
	 */
	public void requestThread(String command, ArrayList nodeInfoList) throws EngineConnectException, IOException {
		ArrayList nodes = new ArrayList();
		for (int i = 0; i < nodeInfoList.size(); i++) {
			// An element that is not a NodeInformation throws ClassCastException before anything
			// is sent.
			NodeInformation nodeinfo = (NodeInformation) nodeInfoList.get(i);
			// The address comes from each NodeInformation, so each one needs its ipaddress set.
			// All nodes go in one request.
			nodes.add(new Object[] { nodeinfo.getIpaddress(), nodeinfo });
		}
		request(command, nodes);
	}
}
