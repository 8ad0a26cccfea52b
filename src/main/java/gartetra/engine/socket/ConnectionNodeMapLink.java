package gartetra.engine.socket;

import java.io.IOException;

import gartetra.engine.socket.info.NodeMapLinkInformation;

/**
 * Reads and writes the links of an engine's node map.
 */
public class ConnectionNodeMapLink extends EngineConnection {

	public ConnectionNodeMapLink(String engineAddress) {
		super(engineAddress);
	}

	public NodeMapLinkInformation getNodeMapInformation() throws EngineConnectException, IOException {
		// The command takes no bean, so null is written in its place.
		return (NodeMapLinkInformation) request(NODE_MAP_LINK_GET, null);
	}

	/**
	 * Replaces the engine's links with these.
	 */
	public NodeMapLinkInformation setNodeMapInformation(NodeMapLinkInformation information)
			throws EngineConnectException, IOException {
		// Existing links are dropped for these. The engine's answer is returned as it comes.
		return (NodeMapLinkInformation) request(NODE_MAP_LINK_SET, information);
	}

	/**
	 * Adds the links the engine does not have yet.
	 */
	public NodeMapLinkInformation updateNodeMapInformation(NodeMapLinkInformation information)
			throws EngineConnectException, IOException {
		// Unlike NODE_MAP_LINK_SET, the engine's existing links stay.
		return (NodeMapLinkInformation) request(NODE_MAP_LINK_UPDATE, information);
	}
}
