/*
 * Serializable pair of an oid string and a mode string with plain accessors; both are null until
 * set, and neither value is checked.
 */
package gartetra.engine.socket.info;

import java.io.Serializable;

public class InterfaceControl implements Serializable {

	private static final long serialVersionUID = 2273207691217792517L;
	
	private String oid;
	private String mode;
	
	public InterfaceControl() {
		super();
	}
	
	public String getMode() {
		return mode;
	}
	public String getOid() {
		return oid;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public void setOid(String oid) {
		this.oid = oid;
	}
}
