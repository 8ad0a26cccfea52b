/*
 * Carries one node's name, address, group, engine address, X and Y values, kind and the polling
 * settings for ping, SNMP, HTTP, POP and SMTP checks as plain String properties, moved between
 * client and engine by Java serialization. ConnectionNodeInformation reads these beans back from
 * the engine, and ConnectionNodeControl sends them paired with their address to start or restart a
 * node's monitoring.
 */
package gartetra.engine.socket.info;

import java.io.Serializable;

/**
 * Serializable settings of one monitored node as the engine keeps them; every value is a String.
 */
public class NodeInformation implements Serializable {

	/**
	 * Java serialization compares this value with the engine's copy of the class. Changing it on
	 * one side only makes the other side fail to read the bean.
	 */
	private static final long serialVersionUID = 4410276419286516377L;
	private String nodename;
	/**
	 * ConnectionNodeControl.requestThread(command, list) takes each node's address from this
	 * field. A bean sent that way needs it set, or its pair carries a null address.
	 */
	private String ipaddress;
	private String group;
	private String engineAddress;
	/**
	 * Kept as text like every other value here. Nothing in this class parses or checks numbers, so
	 * periods, timeouts and ports are validated elsewhere if at all.
	 */
	private String nodeX;
	private String nodeY;
	private String nodeKind;
	private String pingPeriod;
	private String pingThreshold;
	/**
	 * snmpVersion and snmpLevel are free text; this class defines no allowed values for them.
	 */
	private String snmpVersion;
	private String snmpLevel;
	private String snmpPeriod;
	private String snmpTimeout;
	/**
	 * Both community strings travel in the serialized bean as ordinary Strings, as do the POP and
	 * SMTP check passwords.
	 */
	private String roCommunity;
	private String rwCommunity;
	private String httpPeriod;
	private String httpUrl;
	private String httpTimeout;
	private String popPeriod;
	private String popUser;
	private String popPassword;
	private String popPort;
	private String popTimeout;
	/**
	 * There are two SMTP groups. The smtp values have a period, port, timeout and send address but
	 * no host field, while the smtpCheck values carry their own host, user, password, port and
	 * timeout.
	 */
	private String smtpPeriod;
	private String smtpPort;
	private String smtpTimeout;
	private String smtpSendAddress;
	private String smtpCheckHost;
	private String smtpCheckUser;
	private String smtpCheckPassword;
	private String smtpCheckPort;
	private String smtpCheckTimeout;

	/**
	 * Accessors store and return the given references without copying or checks. A setter given
	 * null simply clears the value.
	 */
	public String getNodename() {
		return nodename;
	}
	public void setNodename(String nodename) {
		this.nodename = nodename;
	}
	/**
	 * The class keeps Object's equals and hashCode, so two beans with the same address are
	 * different objects to a list or a map.
	 */
	public String getIpaddress() {
		return ipaddress;
	}
	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}
	public String getGroup() {
		return group;
	}
	public void setGroup(String group) {
		this.group = group;
	}
	public String getEngineAddress() {
		return engineAddress;
	}
	public void setEngineAddress(String engineAddress) {
		this.engineAddress = engineAddress;
	}
	public String getNodeX() {
		return nodeX;
	}
	public void setNodeX(String nodeX) {
		this.nodeX = nodeX;
	}
	public String getNodeY() {
		return nodeY;
	}
	public void setNodeY(String nodeY) {
		this.nodeY = nodeY;
	}
	public String getNodeKind() {
		return nodeKind;
	}
	public void setNodeKind(String nodeKind) {
		this.nodeKind = nodeKind;
	}
	public String getPingPeriod() {
		return pingPeriod;
	}
	public void setPingPeriod(String pingPeriod) {
		this.pingPeriod = pingPeriod;
	}
	public String getPingThreshold() {
		return pingThreshold;
	}
	public void setPingThreshold(String pingThreshold) {
		this.pingThreshold = pingThreshold;
	}
	public String getSnmpVersion() {
		return snmpVersion;
	}
	public void setSnmpVersion(String snmpVersion) {
		this.snmpVersion = snmpVersion;
	}
	public String getSnmpLevel() {
		return snmpLevel;
	}
	public void setSnmpLevel(String snmpLevel) {
		this.snmpLevel = snmpLevel;
	}
	public String getSnmpPeriod() {
		return snmpPeriod;
	}
	public void setSnmpPeriod(String snmpPeriod) {
		this.snmpPeriod = snmpPeriod;
	}
	public String getSnmpTimeout() {
		return snmpTimeout;
	}
	public void setSnmpTimeout(String snmpTimeout) {
		this.snmpTimeout = snmpTimeout;
	}
	public String getRoCommunity() {
		return roCommunity;
	}
	public void setRoCommunity(String roCommunity) {
		this.roCommunity = roCommunity;
	}
	public String getRwCommunity() {
		return rwCommunity;
	}
	public void setRwCommunity(String rwCommunity) {
		this.rwCommunity = rwCommunity;
	}
	public String getHttpPeriod() {
		return httpPeriod;
	}
	public void setHttpPeriod(String httpPeriod) {
		this.httpPeriod = httpPeriod;
	}
	public String getHttpUrl() {
		return httpUrl;
	}
	public void setHttpUrl(String httpUrl) {
		this.httpUrl = httpUrl;
	}
	public String getHttpTimeout() {
		return httpTimeout;
	}
	public void setHttpTimeout(String httpTimeout) {
		this.httpTimeout = httpTimeout;
	}
	public String getPopPeriod() {
		return popPeriod;
	}
	public void setPopPeriod(String popPeriod) {
		this.popPeriod = popPeriod;
	}
	public String getPopUser() {
		return popUser;
	}
	public void setPopUser(String popUser) {
		this.popUser = popUser;
	}
	public String getPopPassword() {
		return popPassword;
	}
	public void setPopPassword(String popPassword) {
		this.popPassword = popPassword;
	}
	public String getPopPort() {
		return popPort;
	}
	public void setPopPort(String popPort) {
		this.popPort = popPort;
	}
	public String getPopTimeout() {
		return popTimeout;
	}
	public void setPopTimeout(String popTimeout) {
		this.popTimeout = popTimeout;
	}
	public String getSmtpPeriod() {
		return smtpPeriod;
	}
	public void setSmtpPeriod(String smtpPeriod) {
		this.smtpPeriod = smtpPeriod;
	}
	public String getSmtpPort() {
		return smtpPort;
	}
	public void setSmtpPort(String smtpPort) {
		this.smtpPort = smtpPort;
	}
	public String getSmtpTimeout() {
		return smtpTimeout;
	}
	public void setSmtpTimeout(String smtpTimeout) {
		this.smtpTimeout = smtpTimeout;
	}
	public String getSmtpSendAddress() {
		return smtpSendAddress;
	}
	public void setSmtpSendAddress(String smtpSendAddress) {
		this.smtpSendAddress = smtpSendAddress;
	}
	public String getSmtpCheckHost() {
		return smtpCheckHost;
	}
	public void setSmtpCheckHost(String smtpCheckHost) {
		this.smtpCheckHost = smtpCheckHost;
	}
	public String getSmtpCheckUser() {
		return smtpCheckUser;
	}
	public void setSmtpCheckUser(String smtpCheckUser) {
		this.smtpCheckUser = smtpCheckUser;
	}
	public String getSmtpCheckPassword() {
		return smtpCheckPassword;
	}
	public void setSmtpCheckPassword(String smtpCheckPassword) {
		this.smtpCheckPassword = smtpCheckPassword;
	}
	public String getSmtpCheckPort() {
		return smtpCheckPort;
	}
	public void setSmtpCheckPort(String smtpCheckPort) {
		this.smtpCheckPort = smtpCheckPort;
	}
	public String getSmtpCheckTimeout() {
		return smtpCheckTimeout;
	}
	public void setSmtpCheckTimeout(String smtpCheckTimeout) {
		this.smtpCheckTimeout = smtpCheckTimeout;
	}
}
