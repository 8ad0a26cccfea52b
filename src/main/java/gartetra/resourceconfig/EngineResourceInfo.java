/*
 * Holds one engine's connection settings as strings, exactly as read from or written to the
 * settings file. Nothing is parsed or checked here, so a port or the timeout may be null or
 * non-numeric.
 */
package gartetra.resourceconfig;

/**
 * Connection settings of one engine, as kept in the engine settings file.
 */
public class EngineResourceInfo {

	private String engineIPaddress;
	private String enginePort;
	/**
	 * Milliseconds, kept as unparsed text.
	 */
	private String engineTimeout;
	private String userName;
	/**
	 * Written to the settings file as plain text by EngineInfo.updateEngineResource.
	 */
	private String password;
	/**
	 * Handed to the map page as engine_xml_socket_port.
	 */
	private String engineFlashXMLSocketPort;

	public String getEngineIPaddress() {
		return engineIPaddress;
	}
	public void setEngineIPaddress(String engineIPaddress) {
		this.engineIPaddress = engineIPaddress;
	}
	public String getEnginePort() {
		return enginePort;
	}
	public void setEnginePort(String enginePort) {
		this.enginePort = enginePort;
	}
	public String getEngineTimeout() {
		return engineTimeout;
	}
	public void setEngineTimeout(String engineTimeout) {
		this.engineTimeout = engineTimeout;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getEngineFlashXMLSocketPort() {
		return engineFlashXMLSocketPort;
	}
	public void setEngineFlashXMLSocketPort(String engineFlashXMLSocketPort) {
		this.engineFlashXMLSocketPort = engineFlashXMLSocketPort;
	}
}
