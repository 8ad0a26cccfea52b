/*
 * Holds node-map links as two parallel raw ArrayLists, moved to and from the engine by
 * serialization.
 */
package gartetra.engine.socket.info;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable map links: the two address lists are paired by index.
 */
public class NodeMapLinkInformation implements Serializable {

	private static final long serialVersionUID = -2169371532874402553L;
	/**
	 * Both lists start null. Adding to or removing from one without the other shifts the pairing
	 * of every later link. The getters hand back the stored lists themselves.
	 */
	private ArrayList node0address;
	private ArrayList node1address;

	public ArrayList getNode0address() {
		return node0address;
	}
	public void setNode0address(ArrayList node0address) {
		this.node0address = node0address;
	}
	public ArrayList getNode1address() {
		return node1address;
	}
	public void setNode1address(ArrayList node1address) {
		this.node1address = node1address;
	}
}
