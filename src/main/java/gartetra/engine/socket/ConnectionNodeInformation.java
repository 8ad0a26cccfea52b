package gartetra.engine.socket;

import java.io.IOException;
import java.util.ArrayList;

import gartetra.engine.socket.info.NodeInformation;

/**
 * Reads the nodes an engine monitors.
 */
public class ConnectionNodeInformation extends EngineConnection {

	public ConnectionNodeInformation(String engineAddress) {
		super(engineAddress);
	}

	/**
	 * The engine's nodes; both values are handed to the engine as given (null for none).
	 */
	public ArrayList getNodeInformationList(String group, String filter) throws EngineConnectException, IOException {
		// A reply that is not an ArrayList throws ClassCastException. A null reply comes back as
		// null.
		return (ArrayList) request(NODE_LIST_GET, new String[] { group, filter });
	}

	/**
	 * The settings of one node, or null when the engine does not monitor it.
	 */
	public NodeInformation getNodeInformation(String ipaddress) throws EngineConnectException, IOException {
		// A null reply casts to null; that is how an unmonitored node is reported.
		return (NodeInformation) request(NODE_GET, ipaddress);
	}
}
