package gartetra.engine.resource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * SnmpV3マネージャパラメータ (snmpEngineID/snmpEngineBoots).
 *
 */
public class SnmpV3ManagerConfigInfo implements Serializable {

	/**
	 * Keep this value fixed. Changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -3466542271137047343L;

	/** SnmpEngineID/snmpEngineBoots learning completion flag (initial Access) */
	private boolean isLearned = false;

	/** SnmpEngineID. */
	private String snmpEngineID;

	/** SnmpEngineBoots. */
	private String snmpEngineBoots;

	/** SnmpEngineTime. */
	private String snmpEngineTime;

	/** IPAddress. */
	private String ipAddress;

	/** UserList. */
	private List userList = Collections.synchronizedList(new ArrayList());

	/** ContextName. */
	private String contextName = null;

	/** ASN1BER ZeroPadding. */
	private String asn1BerZeroPadding;

	/**
	 * Constructor.
	 */
	public SnmpV3ManagerConfigInfo() {
	}

	/**
	 * @return the snmpEngineBoots
	 */
	public String getSnmpEngineBoots() {
		// The engine boots, ID and time are kept as strings. No parsing or range check is done
		// here.
		return snmpEngineBoots;
	}

	/**
	 * @return the snmpEngineID
	 */
	public String getSnmpEngineID() {
		return snmpEngineID;
	}

	/**
	 * @return the snmpEngineTime
	 */
	public String getSnmpEngineTime() {
		return snmpEngineTime;
	}

	/**
	 * @return the userList
	 */
	public List getUserList() {
		// This returns the live list, not a copy, so changes made by callers affect this object.
		return userList;
	}

	/**
	 * @param snmpEngineBoots the snmpEngineBoots to set
	 */
	public void setSnmpEngineBoots(String snmpEngineBoots) {
		this.snmpEngineBoots = snmpEngineBoots;
	}

	/**
	 * @param snmpEngineID the snmpEngineID to set
	 */
	public void setSnmpEngineID(String snmpEngineID) {
		this.snmpEngineID = snmpEngineID;
	}

	/**
	 * @param snmpEngineTime the snmpEngineTime to set
	 */
	public void setSnmpEngineTime(String snmpEngineTime) {
		this.snmpEngineTime = snmpEngineTime;
	}

	/**
	 * @param userList the userList to set
	 */
	public void setUserList(ArrayList userList) {
		// The given list replaces the synchronized list created at construction. Later adds go to
		// whatever list the caller passed.
		this.userList = userList;
	}

	/**
	 * Add UserList.
	 */
	public void addUserList(SnmpV3ManagerUserConfigInfo userInfo) {
		// The list is raw, so readers of getUserList must cast each element back to
		// SnmpV3ManagerUserConfigInfo.
		this.userList.add(userInfo);
	}

	/**
	 * @return the contextName
	 */
	public String getContextName() {
		// The context name starts null until it is set.
		return contextName;
	}

	/**
	 * @param contextName the contextName to set
	 */
	public void setContextName(String contextName) {
		this.contextName = contextName;
	}

	/**
	 * @return the ipAddress
	 */
	public String getIpAddress() {
		return ipAddress;
	}

	/**
	 * @param ipAddress the ipAddress to set
	 */
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	/**
	 * @return the isLearned
	 */
	public boolean isLearned() {
		// This starts false and changes only through setLearned.
		return isLearned;
	}

	/**
	 * @param isLearned the isLearned to set
	 */
	public void setLearned(boolean isLearned) {
		this.isLearned = isLearned;
	}

	/**
	 * @return the asn1BerZeroPadding
	 */
	public String getAsn1BerZeroPadding() {
		return asn1BerZeroPadding;
	}

	/**
	 * @param asn1BerZeroPadding the asn1BerZeroPadding to set
	 */
	public void setAsn1BerZeroPadding(String asn1BerZeroPadding) {
		this.asn1BerZeroPadding = asn1BerZeroPadding;
	}

}
