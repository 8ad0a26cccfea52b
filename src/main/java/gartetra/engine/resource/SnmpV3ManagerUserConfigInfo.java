package gartetra.engine.resource;

import java.io.Serializable;

/**
 * SnmpV3マネージャユーザパラメータ.
 *
 */
public class SnmpV3ManagerUserConfigInfo implements Serializable {

	/**
	 * Keep this value fixed. Changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 7426887819411921345L;

	/** User name. */
	private String username;

	/** Use authentication. */
	private String authPriv;

	/** Authentication protocol. */
	private String authProtocol;

	/** Authentication password. */
	private String authPassPhrase;

	/** Privacy protocol. */
	private String privProtocol;

	/** Privacy password. */
	private String privPassPhrase;

	/**
	 * Constructor.
	 */
	public SnmpV3ManagerUserConfigInfo() {
	}

	/**
	 * @return the authPriv
	 */
	public String getAuthPriv() {
		// The flag and protocol values are free strings. Any value, including null, is stored
		// without validation.
		return authPriv;
	}

	/**
	 * @return the authPassPhrase
	 */
	public String getAuthPassPhrase() {
		// The pass phrases are plain String fields and are not transient, so they are written out
		// whenever this object is serialized.
		return authPassPhrase;
	}

	/**
	 * @return the authProtocol
	 */
	public String getAuthProtocol() {
		return authProtocol;
	}

	/**
	 * @return the privPassPhrase
	 */
	public String getPrivPassPhrase() {
		return privPassPhrase;
	}

	/**
	 * @return the privProtocol
	 */
	public String getPrivProtocol() {
		return privProtocol;
	}

	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * @param authPriv the authPriv to set
	 */
	public void setAuthPriv(String authPriv) {
		this.authPriv = authPriv;
	}

	/**
	 * @param authPassPhrase the authPassPhrase to set
	 */
	public void setAuthPassPhrase(String authPassPhrase) {
		this.authPassPhrase = authPassPhrase;
	}

	/**
	 * @param authProtocol the authProtocol to set
	 */
	public void setAuthProtocol(String authProtocol) {
		this.authProtocol = authProtocol;
	}

	/**
	 * @param privPassPhrase the privPassPhrase to set
	 */
	public void setPrivPassPhrase(String privPassPhrase) {
		this.privPassPhrase = privPassPhrase;
	}

	/**
	 * @param privProtocol the privProtocol to set
	 */
	public void setPrivProtocol(String privProtocol) {
		this.privProtocol = privProtocol;
	}

	/**
	 * @param username the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}
}
