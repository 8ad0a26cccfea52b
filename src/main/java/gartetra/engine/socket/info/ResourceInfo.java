/*
 * Moves whole between client and engine: ConnectionResourceGet returns one from RESOURCE_GET.
 * Almost every value is a String with plain accessors. The two SNMP ports are ints, the mail hosts
 * are an array, and the SNMPv3 agents are a map that is filled from a list and read back as a map.
 */
package gartetra.engine.socket.info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import gartetra.engine.resource.SnmpV3ManagerConfigInfo;

/**
 * Serializable resource settings of an engine: database, ping and SNMP settings, SNMPv3 agents, mail hosts, XML socket and alarm/statistics limits.
 */
public class ResourceInfo implements Serializable {

	/**
	 * Java serialization matches this value against the engine's copy of the class. A mismatch
	 * makes reading fail.
	 */
	private static final long serialVersionUID = -1841930722377524461L;
	/**
	 * These five database values match DatabasePropertyInfo field for field, so moving settings
	 * between the two means copying each accessor.
	 */
	private String databaseName;
	private String databaseDriver;
	private String databaseUrl;
	private String databaseUser;
	private String databasePassword;
	private String pingTimeout;
	private String pingRetry;
	/**
	 * The two SNMP ports are ints and read 0 until set, while the other numeric values are Strings
	 * that read null.
	 */
	private int snmpPort;
	private int snmpTrapPort;
	/**
	 * Timeout and retry are kept apart for SNMP v1, v2 and v3, each as text.
	 */
	private String snmpV1Timeout;
	private String snmpV1Retry;
	private String snmpV2Timeout;
	private String snmpV2Retry;
	private String snmpV3Timeout;
	private String snmpV3Retry;
	private String alertSound;
	private String refreshTime;
	/**
	 * Host, port and connection limit for the XML socket are all text; nothing here parses them.
	 */
	private String xmlsocketAllowHost;
	private String xmlSocketPort;
	private String xmlSocketMaxConnect;
	private String mailGuardTime;
	private String alarmMax;
	private String alarmHoldPeriodDay;
	private String statisticsMax;
	private String statisticsHoldPeriodDay;
	/**
	 * Starts null and is stored and returned as the same array, so changes to its elements show
	 * through this object.
	 */
	private MailProperty[] mailPropertyList;
	/** SNMPv3 agents keyed by their address, in the order they were set. */
	private LinkedHashMap<String, SnmpV3ManagerConfigInfo> snmpV3ConfigMap = new LinkedHashMap<String, SnmpV3ManagerConfigInfo>();

	public String getDatabaseName() {
		return databaseName;
	}
	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}
	public String getDatabaseDriver() {
		return databaseDriver;
	}
	public void setDatabaseDriver(String databaseDriver) {
		this.databaseDriver = databaseDriver;
	}
	public String getDatabaseUrl() {
		return databaseUrl;
	}
	public void setDatabaseUrl(String databaseUrl) {
		this.databaseUrl = databaseUrl;
	}
	public String getDatabaseUser() {
		return databaseUser;
	}
	public void setDatabaseUser(String databaseUser) {
		this.databaseUser = databaseUser;
	}
	public String getDatabasePassword() {
		return databasePassword;
	}
	public void setDatabasePassword(String databasePassword) {
		this.databasePassword = databasePassword;
	}
	public String getPingTimeout() {
		return pingTimeout;
	}
	public void setPingTimeout(String pingTimeout) {
		this.pingTimeout = pingTimeout;
	}
	public String getPingRetry() {
		return pingRetry;
	}
	public void setPingRetry(String pingRetry) {
		this.pingRetry = pingRetry;
	}
	public int getSnmpPort() {
		return snmpPort;
	}
	public void setSnmpPort(int snmpPort) {
		this.snmpPort = snmpPort;
	}
	public int getSnmpTrapPort() {
		return snmpTrapPort;
	}
	public void setSnmpTrapPort(int snmpTrapPort) {
		this.snmpTrapPort = snmpTrapPort;
	}
	public String getSnmpV1Timeout() {
		return snmpV1Timeout;
	}
	public void setSnmpV1Timeout(String snmpV1Timeout) {
		this.snmpV1Timeout = snmpV1Timeout;
	}
	public String getSnmpV1Retry() {
		return snmpV1Retry;
	}
	public void setSnmpV1Retry(String snmpV1Retry) {
		this.snmpV1Retry = snmpV1Retry;
	}
	public String getSnmpV2Timeout() {
		return snmpV2Timeout;
	}
	public void setSnmpV2Timeout(String snmpV2Timeout) {
		this.snmpV2Timeout = snmpV2Timeout;
	}
	public String getSnmpV2Retry() {
		return snmpV2Retry;
	}
	public void setSnmpV2Retry(String snmpV2Retry) {
		this.snmpV2Retry = snmpV2Retry;
	}
	public String getSnmpV3Timeout() {
		return snmpV3Timeout;
	}
	public void setSnmpV3Timeout(String snmpV3Timeout) {
		this.snmpV3Timeout = snmpV3Timeout;
	}
	public String getSnmpV3Retry() {
		return snmpV3Retry;
	}
	public void setSnmpV3Retry(String snmpV3Retry) {
		this.snmpV3Retry = snmpV3Retry;
	}
	public String getAlertSound() {
		return alertSound;
	}
	public void setAlertSound(String alertSound) {
		this.alertSound = alertSound;
	}
	public String getRefreshTime() {
		return refreshTime;
	}
	public void setRefreshTime(String refreshTime) {
		this.refreshTime = refreshTime;
	}
	public String getXmlsocketAllowHost() {
		return xmlsocketAllowHost;
	}
	public void setXmlsocketAllowHost(String xmlsocketAllowHost) {
		this.xmlsocketAllowHost = xmlsocketAllowHost;
	}
	public String getXmlSocketPort() {
		return xmlSocketPort;
	}
	public void setXmlSocketPort(String xmlSocketPort) {
		this.xmlSocketPort = xmlSocketPort;
	}
	public String getXmlSocketMaxConnect() {
		return xmlSocketMaxConnect;
	}
	public void setXmlSocketMaxConnect(String xmlSocketMaxConnect) {
		this.xmlSocketMaxConnect = xmlSocketMaxConnect;
	}
	public String getMailGuardTime() {
		return mailGuardTime;
	}
	public void setMailGuardTime(String mailGuardTime) {
		this.mailGuardTime = mailGuardTime;
	}
	public String getAlarmMax() {
		return alarmMax;
	}
	public void setAlarmMax(String alarmMax) {
		this.alarmMax = alarmMax;
	}
	public String getAlarmHoldPeriodDay() {
		return alarmHoldPeriodDay;
	}
	public void setAlarmHoldPeriodDay(String alarmHoldPeriodDay) {
		this.alarmHoldPeriodDay = alarmHoldPeriodDay;
	}
	public String getStatisticsMax() {
		return statisticsMax;
	}
	public void setStatisticsMax(String statisticsMax) {
		this.statisticsMax = statisticsMax;
	}
	public String getStatisticsHoldPeriodDay() {
		return statisticsHoldPeriodDay;
	}
	public void setStatisticsHoldPeriodDay(String statisticsHoldPeriodDay) {
		this.statisticsHoldPeriodDay = statisticsHoldPeriodDay;
	}
	public MailProperty[] getMailPropertyList() {
		return mailPropertyList;
	}
	public void setMailPropertyList(MailProperty[] mailPropertyList) {
		this.mailPropertyList = mailPropertyList;
	}
	/**
	 * Replaces the SNMPv3 agents with the SnmpV3ManagerConfigInfo entries of the list.
	 */
	public void setSnmpV3ConfigList(ArrayList snmpV3ConfigList) {
		// Clearing first makes this a replace, not a merge. With a null list the map is already
		// empty when size() throws NullPointerException.
		snmpV3ConfigMap.clear();
		for (int i = 0; i < snmpV3ConfigList.size(); i++) {
			// Every element has to be a SnmpV3ManagerConfigInfo. Any other type throws
			// ClassCastException and leaves only the earlier entries in the map.
			SnmpV3ManagerConfigInfo info = (SnmpV3ManagerConfigInfo) snmpV3ConfigList.get(i);
			// A repeated address overwrites the earlier agent but keeps its first position. For
			// agents A at x, B at y and C at x, the map reads x to C, then y to B.
			snmpV3ConfigMap.put(info.getIpAddress(), info);
		}
	}
	/**
	 * Returns the live map, not a copy. Puts or removes through it change this object and what
	 * gets serialized with it.
	 */
	public Map<String, SnmpV3ManagerConfigInfo> getSnmpV3ConfigMapList() {
		return snmpV3ConfigMap;
	}
}
