/*
 * Serializable bean of nine interface attributes (index, description, type, MTU, speed, physical
 * address, admin status, operational status and a separate status), all kept as strings with plain
 * getters and setters.
 */
package gartetra.engine.socket.info;

import java.io.Serializable;

public class InterfaceMib implements Serializable {

	private static final long serialVersionUID = 8076742018358079156L;
	/**
	 * Numeric-sounding values such as ifIndex, ifMtu and ifSpeed are strings, so callers must
	 * parse them; nothing here converts or validates.
	 */
	private String ifIndex;
	private String ifDesc;
	private String ifType;
	private String ifMtu;
	private String ifSpeed;
	private String ifPhysAddress;
	private String ifAdminStatus;
	private String ifOperStatus;
	/**
	 * Independent of ifAdminStatus and ifOperStatus: no code here derives it from them, so it
	 * holds only what setIfStatus was given.
	 */
	private String ifStatus;
	
	public InterfaceMib() {
	}
	
	public String getIfAdminStatus() {
		return ifAdminStatus;
	}
	public String getIfDesc() {
		return ifDesc;
	}
	public String getIfIndex() {
		return ifIndex;
	}
	public String getIfMtu() {
		return ifMtu;
	}
	public String getIfOperStatus() {
		return ifOperStatus;
	}
	public String getIfPhysAddress() {
		return ifPhysAddress;
	}
	public String getIfSpeed() {
		return ifSpeed;
	}
	public String getIfType() {
		return ifType;
	}
	public void setIfAdminStatus(String ifAdminStatus) {
		this.ifAdminStatus = ifAdminStatus;
	}
	public void setIfDesc(String ifDesc) {
		this.ifDesc = ifDesc;
	}
	public void setIfIndex(String ifIndex) {
		this.ifIndex = ifIndex;
	}
	public void setIfMtu(String ifMtu) {
		this.ifMtu = ifMtu;
	}
	public void setIfOperStatus(String ifOperStatus) {
		this.ifOperStatus = ifOperStatus;
	}
	public void setIfPhysAddress(String ifPhysAddress) {
		this.ifPhysAddress = ifPhysAddress;
	}
	public void setIfSpeed(String ifSpeed) {
		this.ifSpeed = ifSpeed;
	}
	public void setIfType(String ifType) {
		this.ifType = ifType;
	}

	public String getIfStatus() {
		return ifStatus;
	}

	public void setIfStatus(String ifStatus) {
		this.ifStatus = ifStatus;
	}
	
	
}
