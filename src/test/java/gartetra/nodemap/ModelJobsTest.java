package gartetra.nodemap;

import static gartetra.ConsoleTestSupport.*;
import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

import gartetra.engine.socket.EngineConnectException;
import gartetra.engine.socket.info.NodeInformation;
import gartetra.engine.socket.info.NodeMapLinkInformation;
import gartetra.engine.socket.info.StatisticsMibSetStatus;
import gartetra.nodemanager.listoperation.model.NodeDeleteModel;
import gartetra.nodemanager.listoperation.model.NodeEditModel;
import gartetra.nodemap.model.NodeMapLinkModel;
import gartetra.nodemap.model.NodeMapModel;
import gartetra.noderegister.model.NodeRegisterModel;
import gartetra.statisticsmib.model.StatisticsSetModel;

/**
 * The public models that have no screen of their own.
 */
public class ModelJobsTest {

	/**
	 * Runs once before any test of the class, so every test shares the same engine and whatever
	 * the others left registered on it.
	 */
	@BeforeClass
	public static void engine() throws Exception {
		startEngine();
	}

	/**
	 * Linear search over a raw list; each element must be a NodeInformation or the cast throws
	 * ClassCastException. An empty list gives false, and a null ipaddress argument throws
	 * NullPointerException on the first element.
	 */
	private static boolean listed(ArrayList nodes, String ipaddress) {
		for (int i = 0; i < nodes.size(); i++) {
			if (ipaddress.equals(((NodeInformation) nodes.get(i)).getIpaddress())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void statisticsMibSettingIsSetEditedAndDeleted() throws Exception {
		StatisticsSetModel model = new StatisticsSetModel();
		String oid = "1.3.6.1.2.1.2.2.1.10.1";
		model.setStatisticsMibInfo(ENGINE, "127.0.0.51", "public", oid, "60", "1000", "upper");
		ArrayList list = model.getStatisticsMibInfoList(ENGINE, "127.0.0.51");
		assertEquals(1, list.size());
		StatisticsMibSetStatus status = (StatisticsMibSetStatus) list.get(0);
		assertEquals(oid, status.getReadOid());
		assertEquals("60", status.getReadPeriod());
		assertEquals("1000", status.getReadThreshold());
		assertEquals("upper", status.getReadThresholdType());

		// Edit and delete name the same node and OID, which pick out the setting. The edit changes
		// the period 60 to 120, the threshold 1000 to 2000 and the type upper to lower.
		model.editStatisticsMibInfo(ENGINE, "127.0.0.51", "public", oid, "120", "2000", "lower");
		status = (StatisticsMibSetStatus) model.getStatisticsMibInfoList(ENGINE, "127.0.0.51").get(0);
		assertEquals("120", status.getReadPeriod());
		assertEquals("lower", status.getReadThresholdType());

		model.deleteStatisticsMibInfo(ENGINE, "127.0.0.51", "public", oid, "120", "2000", "lower");
		// The list must be empty rather than null after the delete, because isEmpty would throw on
		// null.
		assertTrue(model.getStatisticsMibInfoList(ENGINE, "127.0.0.51").isEmpty());
	}

	@Test
	public void nodeMapStartsRestartsListsAndDeletes() throws Exception {
		NodeMapModel model = new NodeMapModel();
		ArrayList nodes = new ArrayList();
		// Three nodes go in one call: a named one, the loopback with an empty name, and one whose
		// HTTP period is not a number.
		nodes.add(node("127.0.0.52", "map-1", "0"));
		nodes.add(node("127.0.0.1", "", "0"));
		NodeInformation badHttp = node("127.0.0.53", "bad-http", "0");
		badHttp.setHttpPeriod("sometimes");
		nodes.add(badHttp);
		model.updateNodeMap(nodes);
		// With engine address all, the named node must be listed and the one with the bad HTTP
		// period must not be.
		ArrayList listed = model.getNodeInfoList("all", null, null);
		assertTrue(listed(listed, "127.0.0.52"));
		assertFalse(listed(listed, "127.0.0.53"));
		// The loopback, sent with an empty name, must come back named localhost.
		assertEquals("localhost", new NodeRegisterModel().getIPTarget(ENGINE, "127.0.0.1").getNodename());

		NodeInformation renamed = node("127.0.0.52", "map-1-renamed", "0");
		ArrayList update = new ArrayList();
		update.add(renamed);
		model.updateNodeMap(update);
		assertEquals("map-1-renamed", new NodeRegisterModel().getIPTarget(ENGINE, "127.0.0.52").getNodename());

		model.deleteNode(ENGINE, "127.0.0.52");
		assertFalse(listed(model.getNodeInfoList(ENGINE, null, null), "127.0.0.52"));
	}

	@Test
	public void mapLinksAreSetUpdatedAndRead() throws Exception {
		NodeMapLinkModel model = new NodeMapLinkModel();
		NodeMapLinkInformation links = new NodeMapLinkInformation();
		// node0address and node1address are parallel lists: index i of each names the two ends of
		// link i.
		links.setNode0address(new ArrayList(java.util.Arrays.asList("127.0.0.54")));
		links.setNode1address(new ArrayList(java.util.Arrays.asList("127.0.0.55")));
		model.setMapLink(links);
		NodeMapLinkInformation read = model.getNodeMapLinkInfo(ENGINE, null, null);
		assertEquals(java.util.Arrays.asList("127.0.0.54"), read.getNode0address());

		model.updateMapLink(ENGINE, new String[] { "127.0.0.55", "127.0.0.54" }, new String[] { "127.0.0.56", "127.0.0.55" });
		read = model.getNodeMapLinkInfo("all", null, null);
		assertEquals(java.util.Arrays.asList("127.0.0.54", "127.0.0.55"), read.getNode0address());
		assertEquals(java.util.Arrays.asList("127.0.0.55", "127.0.0.56"), read.getNode1address());
	}

	@Test
	public void mapLinksWithNoEngineAnsweringAreRefused() throws Exception {
		// Points the models at settings whose port has no listener. The finally block calls
		// useEngine(null) whether or not the assertions pass.
		useEngine(engineSettings(closedPort(), PASSWORD));
		try {
			new NodeMapLinkModel().setMapLink(new NodeMapLinkInformation());
			fail("links set without an engine");
		} catch (EngineConnectException e) {
			// The exact message is expected, including the count of one engine tried.
			assertEquals("EngineConnectException, Abort all connect Engine count = 1", e.getMessage());
		} finally {
			useEngine(null);
		}
	}

	@Test
	public void nodeDeleteRemovesTheNode() throws Exception {
		startNode("127.0.0.57", "to-delete", "0");
		NodeDeleteModel model = new NodeDeleteModel("127.0.0.57");
		// The node must be listed before removeNode, so its absence afterwards comes from that
		// call.
		assertTrue(listed(model.getList(ENGINE, null, null), "127.0.0.57"));
		model.removeNode(ENGINE, "127.0.0.57");
		assertFalse(listed(model.getList(ENGINE, null, null), "127.0.0.57"));
	}

	@Test
	public void editAllChangesTheGivenFieldsOfEveryNode() throws Exception {
		startNode("127.0.0.58", "edit-1", "0");
		startNode("127.0.0.59", "edit-2", "1");
		NodeEditModel model = new NodeEditModel();
		assertEquals("edit-1", model.getEditNodeInfo(ENGINE, "127.0.0.58").getNodename());

		// In the bulk edit, "*" keeps each node's own value and a concrete value replaces it on
		// every node. The empty ping threshold is also expected to keep the nodes' 4000, and the
		// "*" group keeps test.
		NodeInformation edit = node(null, "*", "*");
		edit.setEngineAddress("all");
		edit.setGroup("*");
		edit.setNodeKind("*");
		edit.setPingPeriod("90");
		edit.setPingThreshold("");
		edit.setSnmpPeriod("*");
		edit.setRoCommunity("*");
		edit.setHttpPeriod("*");
		edit.setHttpUrl("http://127.0.0.1/status");
		edit.setPopUser("monitor");
		model.editAllNodeInfo(edit);
		for (String ip : new String[] { "127.0.0.58", "127.0.0.59" }) {
			NodeInformation node = model.getEditNodeInfo(ENGINE, ip);
			assertEquals("90", node.getPingPeriod());
			assertEquals("http://127.0.0.1/status", node.getHttpUrl());
			assertEquals("monitor", node.getPopUser());
			assertEquals("4000", node.getPingThreshold());
			assertEquals("test", node.getGroup());
		}
		assertEquals("1", model.getEditNodeInfo(ENGINE, "127.0.0.59").getSnmpLevel());

		// With the engine address ENGINE instead of all, this second edit is expected to leave the
		// pop user at monitor.
		edit.setEngineAddress(ENGINE);
		edit.setPopUser("other");
		model.editAllNodeInfo(edit);
		assertEquals("monitor", model.getEditNodeInfo(ENGINE, "127.0.0.58").getPopUser());
	}
}
