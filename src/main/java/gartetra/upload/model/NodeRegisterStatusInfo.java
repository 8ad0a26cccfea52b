package gartetra.upload.model;

/**
 * NodeRegisterStatusInfo class.
 * hold register node information and register result information.
 */
public class NodeRegisterStatusInfo {
	
	/**
	 * nodename.
	 */
	private String nodeName;
	
	/**
	 * ipaddress.
	 */
	private String ipAddress;
	
	/**
	 * register result.
	 */
	private String nodeRegisterResult;
	
	/**
	 * Get ipAddress.
	 * @return ip address
	 */
	public String getIpAddress() {
		// Null until set, because no field here has an initial value.
		return ipAddress;
	}
	
	/**
	 * Get nodename
	 * @return nodename
	 */
	public String getNodeName() {
		return nodeName;
	}


	/**
	 * Get register result message
	 * @return register result message
	 */
	public String getNodeRegisterResult() {
		return nodeRegisterResult;
	}


	/**
	 * Set ipaddress
	 * @param ipAddress : ipaddress
	 */
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}


	/**
	 * Set nodename
	 * @param nodeName : nodename
	 */
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}


	/**
	 * Set register result.
	 * @param nodeRegisterResult : register result.
	 */
	public void setNodeRegisterResult(String nodeRegisterResult) {
		// Holds "Register OK" on success, or else the text of the exception message, which may
		// itself be null.
		this.nodeRegisterResult = nodeRegisterResult;
	}
}
