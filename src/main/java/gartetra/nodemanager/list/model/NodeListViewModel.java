package gartetra.nodemanager.list.model;

import java.io.IOException;
import java.util.ArrayList;

import gartetra.engine.socket.EngineConnectException;
import gartetra.engine.socket.EngineConnection;

/**
 * Reads the node list of one engine, or of each engine for "all".
 */
public class NodeListViewModel {

	/**
	 * The nodes (NodeInformation); group and filter are handed to the engines as given.
	 */
	public ArrayList getList(String engineAddress, String group, String filter) throws EngineConnectException, IOException {
		// group and filter travel as one two-element array in that order, null entries included.
		return EngineConnection.requestEach(engineAddress, EngineConnection.NODE_LIST_GET, new String[] { group, filter });
	}
}
