/*
 * Holds five database connection values as Strings with plain accessors, moved to and from the
 * engine by Java serialization.
 */
package gartetra.engine.socket.info;

import java.io.Serializable;

/**
 * Serializable database settings: one database kind the engine offers, or the settings to test.
 */
public class DatabasePropertyInfo implements Serializable {

	/**
	 * Java serialization checks this value against the engine's copy of the class. A mismatch
	 * makes reading fail with InvalidClassException, so it stays the same on both sides.
	 */
	private static final long serialVersionUID = 6163480512376911407L;
	private String databaseName;
	private String databaseDriver;
	private String databaseUrl;
	private String databaseUser;
	/**
	 * Like every field here it has no default and is null until set. It is serialized together
	 * with the other values.
	 */
	private String databasePassword;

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
}
