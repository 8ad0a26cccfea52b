package gartetra.maintenance.model;

import java.io.IOException;

import gartetra.engine.socket.ConnectionResourceGet;
import gartetra.engine.socket.EngineConnectException;
import gartetra.engine.socket.EngineConnection;
import gartetra.engine.socket.info.ResourceInfo;

/**
 * Reads and writes an engine's resource settings; "all" or null means the first configured
 * engine.
 */
public class ResourceManagementModel {

	public ResourceInfo getResource(String engineAddress) throws EngineConnectException, IOException {
		return new ConnectionResourceGet(EngineConnection.oneEngine(engineAddress)).getResource();
	}

	/**
	 * Replaces the engine's resource settings with these.
	 */
	public void updateResource(String engineAddress, ResourceInfo resourceInfo) throws EngineConnectException, IOException {
		// The engine's reply is not used.
		new EngineConnection(EngineConnection.oneEngine(engineAddress)).request(EngineConnection.RESOURCE_SET, resourceInfo);
	}

	/**
	 * Changes only the database settings of the engine's resource settings.
	 */
	public void updateDatabasePropResource(String engineAddress, String name, String driver, String url, String user,
			String password) throws EngineConnectException, IOException {
		// Read, change, write: RESOURCE_SET replaces the whole set, so every other setting is sent
		// back as the engine returned it.
		ResourceInfo resourceInfo = getResource(engineAddress);
		resourceInfo.setDatabaseName(name);
		resourceInfo.setDatabaseDriver(driver);
		resourceInfo.setDatabaseUrl(url);
		resourceInfo.setDatabaseUser(user);
		resourceInfo.setDatabasePassword(password);
		updateResource(engineAddress, resourceInfo);
	}
}
