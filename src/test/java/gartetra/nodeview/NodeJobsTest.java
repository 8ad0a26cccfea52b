/*
 * Runs the node manager, node view and map actions through the request helpers, then checks the
 * forward name and the request and session attributes each action leaves. Two nodes are registered
 * once for the class: SNMP_NODE at SNMP level 1 and PLAIN_NODE at level 0. Most tests read them,
 * and the edit test changes PLAIN_NODE. The later tests export the registered nodes as CSV and as
 * a name=value list, and check that an upload with bad HTTP settings is refused.
 */
package gartetra.nodeview;

import static gartetra.ConsoleTestSupport.*;
import static org.junit.Assert.*;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.junit.BeforeClass;
import org.junit.Test;

import gartetra.engine.socket.info.InterfaceMib;
import gartetra.engine.socket.info.NodeInformation;
import gartetra.export.NodeRegisterInfoCSVExportAction;
import gartetra.maintenance.flashaction.FlashNodeListAction;
import gartetra.nodemap.model.NodeMapModel;
import gartetra.noderegister.model.NodeRegistException;
import gartetra.noderegister.model.NodeRegisterModel;

/**
 * The node manager, node view and map screens and the node list servlets, on nodes registered
 * through NodeMapModel.
 */
public class NodeJobsTest {

	private static final String SNMP_NODE = "127.0.0.31";
	private static final String PLAIN_NODE = "127.0.0.32";

	/**
	 * Both nodes are registered in one updateNodeMap call before any test. The third argument of
	 * node is the SNMP level, which decides the forward checked in
	 * nodeViewFrameForwardsBySnmpLevel.
	 */
	@BeforeClass
	public static void engine() throws Exception {
		startEngine();
		ArrayList nodes = new ArrayList();
		nodes.add(node(SNMP_NODE, "snmp-node", "1"));
		nodes.add(node(PLAIN_NODE, "plain-node", "0"));
		new NodeMapModel().updateNodeMap(nodes);
	}

	@Test
	public void nodeManagerStartPreparesTheSession() throws Exception {
		HttpServletRequest request = request("GET");
		// A GET with no parameters must put authmode noauth in the session and leave a servername
		// attribute on the request.
		assertEquals("success", run("/NodeManagerStart", request).getName());
		assertEquals("noauth", request.getSession().getAttribute("authmode"));
		assertNotNull(request.getAttribute("servername"));
	}

	@Test
	public void nodeManagerMenusNameTheClientXmlSocketPort() throws Exception {
		// Both paths, with and without Auth in the name, must give the same client port and the
		// engine address localhost.
		for (String path : new String[] { "/NodeManagerMenuAction", "/AuthNodeManagerMenu" }) {
			HttpServletRequest request = request("GET", "servername", "console");
			assertEquals("success", run(path, request).getName());
			assertEquals(Integer.toString(clientXmlSocketPort()), request.getAttribute("client_xml_socket_port"));
			assertEquals("localhost", request.getAttribute("engineAddress"));
		}
	}

	@Test
	public void mapPagesGetTheEnginesValues() throws Exception {
		// mapSize 50 is expected to give map_width 950.0. Port 9700, refresh 60 and the alert
		// sound are expected to come from the engine's resource settings.
		HttpServletRequest request = request("GET", "mapSize", "50");
		assertEquals("success", run("/NodeMapPreAction", request).getName());
		assertEquals("localhost", request.getAttribute("engine_address"));
		assertEquals("9700", request.getAttribute("engine_xml_socket_port"));
		assertEquals(Integer.toString(clientXmlSocketPort()), request.getAttribute("client_xml_socket_port"));
		assertEquals("60", request.getAttribute("refresh_time"));
		assertEquals("sound/alarm.wav", request.getAttribute("alert_sound"));
		assertEquals("950.0", request.getAttribute("map_width"));
		assertEquals("noAuth", request.getAttribute("mapAuthMode"));
		// With engine address all, engine_address is expected to be ENGINE rather than localhost.
		request = request("GET", "engineAddress", "all");
		assertEquals("success", run("/NodeMapPreAction", request).getName());
		assertEquals(ENGINE, request.getAttribute("engine_address"));

		request = request("GET");
		// Only the attributes are checked here, not the forward. This action reports mapAuthMode
		// auth, where NodeMapPreAction reports noAuth.
		run("/NetMapDrawPreAction", request);
		assertEquals(ENGINE, request.getAttribute("engine_address"));
		assertEquals("auth", request.getAttribute("mapAuthMode"));

		request = request("GET", "engineAddress", ENGINE, "ipaddress", "127.0.0.1");
		assertEquals("success", run("/XmlSocketServerIPAction", request).getName());
		assertEquals("127.0.0.1", request.getAttribute("targetIpAddress"));
		assertEquals("9700", request.getAttribute("engine_xml_socket_port"));
	}

	@Test
	public void nodeViewFrameForwardsBySnmpLevel() throws Exception {
		for (String path : new String[] { "/NodeViewFrame", "/AuthNodeViewFrame" }) {
			assertEquals("success_snmp", run(path, request("GET", "ipaddress", SNMP_NODE, "engineAddress", "all")).getName());
			assertEquals("success", run(path, request("GET", "ipaddress", PLAIN_NODE, "engineAddress", ENGINE)).getName());
			assertEquals("success", run(path, request("GET", "ipaddress", "127.0.0.97")).getName());
		}
	}

	@Test
	public void nodeViewMenusCarryTheAuthMode() throws Exception {
		HttpServletRequest request = request("GET", "ipaddress", SNMP_NODE);
		// AuthNodeViewMenu sets authmode auth itself, while NodeViewMenu below copies the
		// session's noauth onto the request.
		assertEquals("success", run("/AuthNodeViewMenu", request).getName());
		assertEquals("auth", request.getAttribute("authmode"));
		request = request("GET", "ipaddress", SNMP_NODE);
		request.getSession().setAttribute("authmode", "noauth");
		assertEquals("success", run("/NodeViewMenu", request).getName());
		assertEquals("noauth", request.getAttribute("authmode"));
		assertEquals("127_0_0_31", request.getAttribute("conv_ipaddress"));
	}

	@Test
	public void snmpRefreshThenInterfaceList() throws Exception {
		HttpServletRequest request = request("GET", "ipaddress", SNMP_NODE, "engineAddress", ENGINE);
		// Before any refresh, the node's interface list is empty. The same request object is run
		// again after the refresh.
		run("/NodeInterfaceViewAction", request);
		assertEquals(0, ((ArrayList) request.getAttribute("nodeviewList")).size());

		// With GetNow set, the frameset action is expected to refresh the node's interfaces, so
		// the list read afterwards is not empty.
		assertEquals("success", run("/NodeViewFramesetPreparAction", request("GET", "ipaddress", SNMP_NODE,
				"engineAddress", ENGINE, "GetNow", "Get")).getName());
		assertEquals("success", run("/NodeInterfaceViewAction", request).getName());
		ArrayList interfaces = (ArrayList) request.getAttribute("nodeviewList");
		assertFalse(interfaces.isEmpty());
		boolean loopback = false;
		for (int i = 0; i < interfaces.size(); i++) {
			// The OR runs over every row, so any one softwareLoopback interface is enough to pass.
			loopback |= "softwareLoopback".equals(((InterfaceMib) interfaces.get(i)).getIfType());
		}
		assertTrue(loopback);
	}

	@Test
	public void nodeConfigurationShowsTheNamedSnmpLevel() throws Exception {
		HttpServletRequest request = request("GET", "ipaddress", SNMP_NODE);
		assertEquals("success", run("/NodeConfigInformationPreAction", request).getName());
		assertEquals("localhost", request.getAttribute("engineAddress"));
		request = request("GET", "ipaddress", SNMP_NODE);
		assertEquals("success", run("/NodeConfigInformationAction", request).getName());
		NodeInformation node = (NodeInformation) request.getAttribute("noderegister");
		assertEquals("snmp-node", node.getNodename());
		// The stored level 1 is expected to come back as its display name.
		assertEquals("SNMP Configration", node.getSnmpLevel());
		// An unregistered address still forwards to success but leaves no noderegister attribute.
		request = request("GET", "ipaddress", "127.0.0.96");
		assertEquals("success", run("/NodeConfigInformationAction", request).getName());
		assertNull(request.getAttribute("noderegister"));
	}

	@Test
	public void nodeEditChangesTheSettingsAndCancelDoesNot() throws Exception {
		String[] form = { "engineAddress", ENGINE, "ipaddress", PLAIN_NODE, "nodename", "edited", "group", "g2",
				"snmpLevel", "0", "httpPeriod", "--", "pingPeriod", "30" };
		// A form with the cancel button must forward success without changing the name, as the
		// next line reads back.
		assertEquals("success", run("/NodeEditSubmitAction", request("POST", "engineAddress", ENGINE, "ipaddress", PLAIN_NODE,
				"nodename", "cancelled", "snmpLevel", "0", "httpPeriod", "--", "cancel", "Cancel")).getName());
		assertEquals("plain-node", new NodeRegisterModel().getIPTarget(ENGINE, PLAIN_NODE).getNodename());

		HttpServletRequest request = request("POST", form);
		assertEquals("success", run("/NodeEditSubmitAction", request).getName());
		// After a real edit, the request's engineAddress is expected to be all, not the ENGINE
		// that was sent.
		assertEquals("all", request.getAttribute("engineAddress"));
		NodeInformation node = new NodeRegisterModel().getIPTarget("all", PLAIN_NODE);
		assertEquals("edited", node.getNodename());
		assertEquals("g2", node.getGroup());
		assertEquals("30", node.getPingPeriod());

		// A form with no engineAddress at all is still expected to reach the engine and apply the
		// new name.
		assertEquals("success", run("/NodeEditSubmitAction", request("POST", "ipaddress", PLAIN_NODE, "nodename", "no-engine",
				"snmpLevel", "0", "httpPeriod", "--")).getName());
		assertEquals("no-engine", new NodeRegisterModel().getIPTarget(ENGINE, PLAIN_NODE).getNodename());
	}

	@Test
	public void nodeListsShowTheRegisteredNodes() throws Exception {
		String csv = call(new NodeRegisterInfoCSVExportAction(), request("GET"));
		// The CSV starts with a header row, and the expected SNMP_NODE row lists its settings in
		// header order.
		assertTrue(csv, csv.startsWith("Node Name,IP Address,Ping Period,"));
		assertTrue(csv, csv.contains("snmp-node,127.0.0.31,60,4000,0,SNMPV1,1,public,private,--,http://,null,"));
		// A node name with non-ASCII characters must appear at the start of a CSV line, so the
		// export keeps those characters.
		startNode("127.0.0.34", "\u6771\u4eac-node", "0");
		csv = call(new NodeRegisterInfoCSVExportAction(), request("GET", "engineAddress", ENGINE));
		assertTrue(csv, csv.contains("\n\u6771\u4eac-node,127.0.0.34,"));

		String list = call(new FlashNodeListAction(), request("POST"));
		assertTrue(list, list.startsWith("NodeCount="));
		// The list is name=value pairs joined by &. The back-reference \1 requires NodeName to
		// carry the same index as the NodeIPAddress of 127.0.0.31.
		assertTrue(list, list.matches(".*&NodeIPAddress(\\d+)=127\\.0\\.0\\.31&NodeName\\1=snmp-node.*"));
	}

	@Test
	public void uploadedNodeWithInvalidHttpSettingsIsRefused() throws Exception {
		NodeInformation node = node("127.0.0.33", "bad-http", "0");
		// A period that is not a number must be refused, and the message must end with that
		// period.
		node.setHttpPeriod("often");
		try {
			new NodeRegisterModel().registerUploadNode(node);
			fail("HTTP period accepted");
		} catch (NodeRegistException e) {
			assertTrue(e.getMessage(), e.getMessage().endsWith("Http period = often"));
		}
		node.setHttpPeriod("60");
		node.setHttpUrl("http:///index.html");
		try {
			new NodeRegisterModel().registerUploadNode(node);
			fail("URL without host accepted");
		} catch (NodeRegistException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Illegal URL"));
		}
		assertNull(new NodeRegisterModel().getIPTarget("all", "127.0.0.33"));
	}
}
