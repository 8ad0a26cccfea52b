package gartetra.nodeview.model;

import java.io.IOException;

import gartetra.engine.socket.EngineConnectException;
import gartetra.engine.socket.EngineConnection;
import gartetra.engine.socket.info.InterfaceControl;

/**
 * Asks the engine to read a node's SNMP data now.
 */
public class NodeSnmpRefresh {

	/**
	 * Refreshes the node on that engine, or on each engine for "all" or null.
	 */
	public void refreshNodeSnmp(String engineAddress, String ipaddress) throws EngineConnectException, IOException {
		InterfaceControl control = new InterfaceControl();
		control.setMode(EngineConnection.INTERFACE_REFRESH);
		// The same INTERFACE request as the list read, told apart only by the INTERFACE_REFRESH
		// mode. The returned list is ignored.
		EngineConnection.requestEach(engineAddress, EngineConnection.INTERFACE, new Object[] { ipaddress, control });
	}
}
