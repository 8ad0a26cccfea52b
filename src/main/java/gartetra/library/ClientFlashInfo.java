package gartetra.library;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import gartetra.engine.socket.ConnectionResourceGet;
import gartetra.engine.socket.EngineConnectException;
import gartetra.engine.socket.EngineConnection;
import gartetra.engine.socket.info.ResourceInfo;
import gartetra.resourceconfig.EngineResourceConfig;
import gartetra.resourceconfig.EngineResourceInfo;

/**
 * Values the map pages hand to their client program.
 */
public class ClientFlashInfo {

	/**
	 * Sets on the request the engine's address and Flash XML socket port, the client XML socket
	 * port, and the refresh time and alert sound of the engine's resource settings. "all" is the
	 * first configured engine.
	 * @return the same request
	 */
	public HttpServletRequest getClientFlashInfo(String engineAddress, HttpServletRequest request)
			throws EngineConnectException, IOException {
		// Resolves "all" to a single engine address first, so the page receives a real address and
		// not "all".
		engineAddress = EngineConnection.oneEngine(engineAddress);
		// the resource request fails for an engine that is not configured
		ResourceInfo resource = new ConnectionResourceGet(engineAddress).getResource();
		EngineResourceInfo engine = EngineConnection.findEngine(engineAddress);
		request.setAttribute("engine_xml_socket_port", engine.getEngineFlashXMLSocketPort());
		request.setAttribute("engine_address", engineAddress);
		// The client XML socket port is one value for the whole console, not a per-engine setting
		// like the port above.
		request.setAttribute("client_xml_socket_port", EngineResourceConfig.getInstance().getEngineInfo().getClientXmlSocketPort());
		request.setAttribute("refresh_time", resource.getRefreshTime());
		request.setAttribute("alert_sound", resource.getAlertSound());
		return request;
	}
}
