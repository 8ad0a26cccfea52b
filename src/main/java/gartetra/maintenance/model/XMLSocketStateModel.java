package gartetra.maintenance.model;

import java.io.IOException;
import java.util.ArrayList;

import gartetra.engine.socket.EngineConnectException;
import gartetra.engine.socket.EngineConnection;

/**
 * The client connections an engine has accepted; "all" or null means the first configured
 * engine.
 */
public class XMLSocketStateModel {

	/**
	 * @return XMLSocketConnectState entries
	 * @throws IOException the engine cannot be reached or refused the request
	 */
	public ArrayList getList(String engineAddress) throws IOException {
		try {
			return (ArrayList) new EngineConnection(EngineConnection.oneEngine(engineAddress))
					.request(EngineConnection.XML_SOCKET_STATE_GET, null);
		} catch (EngineConnectException e) {
			// Folded into IOException so callers handle one exception type; only the message is
			// kept, not the cause.
			throw new IOException(e.getMessage());
		}
	}
}
