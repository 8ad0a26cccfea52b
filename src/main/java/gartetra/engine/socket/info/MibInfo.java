/*
 * Serializable bean describing an SNMP request target: an IP address, a version (as an int and as
 * a string), read-only and read/write communities, a requested OID, and set-value, type, period
 * and threshold settings. All members are plain accessors over independent fields, so nothing is
 * validated or derived.
 */
package gartetra.engine.socket.info;

import java.io.Serializable;

public class MibInfo implements Serializable {
	private static final long serialVersionUID = -9036961811096501738L;
	/**
	 * Stored as given, with no address format check.
	 */
	private String ipaddress;
	/**
	 * SNMP 버전
	 */
	private int version;
	/**
	 * Version을 string 으로 전달
	 */
	private String versionString;
	/**
	 * 읽기전용 커뮤니티
	 */
	private String roCommunity;
	/**
	 * 읽기/쓰기용 커뮤니티
	 */
	private String rwCommunity;
	
	/**
	 * Null until set; no OID format is checked.
	 */
	private String requestMibOid;
	
	private String oidSetValue;
	private String oidType;
	private String period;
	/**
	 * Threshold and period are strings; no numeric parsing or range check happens here.
	 */
	private String threshHold;
	private String threshHoldType;
	
	
	public MibInfo() {
		super();
	}
	public String getIpaddress() {
		return ipaddress;
	}
	public String getRequestMibOid() {
		return requestMibOid;
	}
	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}
	public void setRequestMibOid(String requestMibOid) {
		this.requestMibOid = requestMibOid;
	}
	public String getOidSetValue() {
		return oidSetValue;
	}
	public String getOidType() {
		return oidType;
	}
	public String getPeriod() {
		return period;
	}
	public String getThreshHold() {
		return threshHold;
	}
	public String getThreshHoldType() {
		return threshHoldType;
	}
	public void setOidSetValue(String oidSetValue) {
		this.oidSetValue = oidSetValue;
	}
	public void setOidType(String oidType) {
		this.oidType = oidType;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	public void setThreshHold(String threshHold) {
		this.threshHold = threshHold;
	}
	public void setThreshHoldType(String threshHoldType) {
		this.threshHoldType = threshHoldType;
	}
	/**
	 * Not kept in step with versionString: setting one leaves the other untouched, and an unset
	 * version reads as 0.
	 */
	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public String getRoCommunity() {
		return roCommunity;
	}
	public String getRwCommunity() {
		return rwCommunity;
	}
	public void setRoCommunity(String roCommunity) {
		this.roCommunity = roCommunity;
	}
	public void setRwCommunity(String rwCommunity) {
		this.rwCommunity = rwCommunity;
	}
	public String getVersionString() {
		return versionString;
	}
	public void setVersionString(String versionString) {
		this.versionString = versionString;
	}
	
	
}
