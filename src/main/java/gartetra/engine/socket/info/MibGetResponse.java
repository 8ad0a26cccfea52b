/*
 * Serializable record of one MIB object as strings (name, OID, value, type and access), each read
 * and written through a plain accessor with no parsing or checks.
 */
package gartetra.engine.socket.info;

import java.io.Serializable;

public class MibGetResponse implements Serializable {

	private static final long serialVersionUID = 8506413444233244936L;
	
	private String mibName;
	private String mibOid;
	/**
	 * The value stays a string whatever mibType says; interpreting it by type is left to callers.
	 */
	private String mibValue;
	private String mibType;
	private String mibAccess;
	
	public MibGetResponse() {
		super();
	}
	
	public String getMibAccess() {
		return mibAccess;
	}
	public String getMibName() {
		return mibName;
	}
	public String getMibOid() {
		return mibOid;
	}
	public String getMibType() {
		return mibType;
	}
	public String getMibValue() {
		return mibValue;
	}
	public void setMibAccess(String mibAccess) {
		this.mibAccess = mibAccess;
	}
	public void setMibName(String mibName) {
		this.mibName = mibName;
	}
	public void setMibOid(String mibOid) {
		this.mibOid = mibOid;
	}
	public void setMibType(String mibType) {
		this.mibType = mibType;
	}
	public void setMibValue(String mibValue) {
		this.mibValue = mibValue;
	}
	
}
