package gartetra.nodeview.model;

import java.io.IOException;
import java.util.ArrayList;

import gartetra.engine.socket.EngineConnectException;
import gartetra.engine.socket.EngineConnection;
import gartetra.engine.socket.info.InterfaceControl;

/**
 * Reads the interface rows the engine last read from a node.
 */
public class NodeInterfaceViewModel {

	private String ipaddress;

	/**
	 * One model serves one node: the address is fixed at construction.
	 */
	public NodeInterfaceViewModel(String ipaddress) {
		this.ipaddress = ipaddress;
	}

	/**
	 * The node's InterfaceMib rows from that engine, or from each engine for "all" or null.
	 */
	public ArrayList getInterfaceMibList(String engineAddress) throws EngineConnectException, IOException {
		InterfaceControl control = new InterfaceControl();
		control.setMode(EngineConnection.INTERFACE_LIST);
		// ipaddress and control go as a two-element array in that order; the INTERFACE_LIST mode
		// makes this a read, not a refresh.
		return EngineConnection.requestEach(engineAddress, EngineConnection.INTERFACE, new Object[] { ipaddress, control });
	}
}
