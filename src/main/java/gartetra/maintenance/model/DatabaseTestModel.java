package gartetra.maintenance.model;

import java.io.IOException;

import gartetra.engine.socket.EngineConnectException;
import gartetra.engine.socket.EngineConnection;
import gartetra.engine.socket.info.DatabasePropertyInfo;
import gartetra.engine.socket.info.DatabasePropertyInfoList;

/**
 * The database kinds an engine offers, and its database connection test; "all" or null means
 * the first configured engine.
 */
public class DatabaseTestModel {

	public DatabasePropertyInfo[] getDatabaseProp(String engineAddress) throws EngineConnectException, IOException {
		// The engine must answer with a DatabasePropertyInfoList; any other reply makes this cast
		// throw ClassCastException.
		DatabasePropertyInfoList list = (DatabasePropertyInfoList) new EngineConnection(EngineConnection.oneEngine(engineAddress))
				.request(EngineConnection.DATABASE_PROPERTY_GET, null);
		return list.getDatabasePropInfoList();
	}

	/**
	 * Has the engine connect to the database with these settings.
	 * @return the result lines of the test
	 */
	public String[] checkDatabase(String engineAddress, String name, String driver, String url, String user, String password)
			throws EngineConnectException, IOException {
		DatabasePropertyInfo info = new DatabasePropertyInfo();
		info.setDatabaseName(name);
		info.setDatabaseDriver(driver);
		info.setDatabaseUrl(url);
		info.setDatabaseUser(user);
		info.setDatabasePassword(password);
		// The settings only travel to the engine for the test; nothing here stores them. Use
		// updateDatabasePropResource to keep them.
		return (String[]) new EngineConnection(EngineConnection.oneEngine(engineAddress)).request(EngineConnection.DATABASE_TEST, info);
	}
}
