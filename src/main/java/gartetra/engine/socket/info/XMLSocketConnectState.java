/*
 * Holds the remote address and start time of one accepted client connection as a serializable
 * bean, with no checks.
 */
package gartetra.engine.socket.info;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable state of one client connection the engine has accepted.
 */
public class XMLSocketConnectState implements Serializable {

	/**
	 * Must match on both ends for a serialized instance to be read back.
	 */
	private static final long serialVersionUID = 2817302283960413652L;
	private String remoteIP;
	/**
	 * Stored as passed; the setter and getter share the same Date object.
	 */
	private Date startTime;

	public String getRemoteIP() {
		return remoteIP;
	}
	public void setRemoteIP(String remoteIP) {
		this.remoteIP = remoteIP;
	}
	public Date getStartTime() {
		return startTime;
	}
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
}
