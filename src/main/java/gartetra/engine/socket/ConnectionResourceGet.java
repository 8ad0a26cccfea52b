/*
 * Fetches an engine's ResourceInfo in one request that carries no bean.
 */
package gartetra.engine.socket;

import java.io.IOException;

import gartetra.engine.socket.info.ResourceInfo;

/**
 * Reads an engine's resource settings.
 */
public class ConnectionResourceGet extends EngineConnection {

	public ConnectionResourceGet(String engineAddress) {
		super(engineAddress);
	}

	public ResourceInfo getResource() throws EngineConnectException, IOException {
		// Null is written as the bean. A reply of another type fails the cast with
		// ClassCastException.
		return (ResourceInfo) request(RESOURCE_GET, null);
	}
}
