/*
 * Exercises the alarm count, view, paging, sort, confirm and filter screens and the alarm CSV
 * export. Class setup gives BUSY_NODE one alarm from starting the node and 249 from one batched
 * restart request, 250 in all. Tests that need an exact, small alarm list each start their own
 * node address (.23 to .26), so they do not disturb the busy node's count. The alarm filter is
 * kept between requests, so the filter test resets it in a finally block.
 */
package gartetra.alarm;

import static gartetra.ConsoleTestSupport.*;
import static org.junit.Assert.*;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.junit.BeforeClass;
import org.junit.Test;

import gartetra.alarm.confirm.model.AlarmConfirmModel;
import gartetra.alarm.view.AlarmViewFilterSet;
import gartetra.engine.socket.ConnectionNodeControl;
import gartetra.engine.socket.info.AlarmInformation;
import gartetra.export.AlarmInfoCSVExportAction;

/**
 * The alarm screens, the alarm filter and the alarm CSV export; the stand-in records an alarm for
 * each node command the console sends.
 */
public class AlarmJobsTest {

	/** A node with 250 alarms. */
	private static final String BUSY_NODE = "127.0.0.22";

	@BeforeClass
	public static void engine() throws Exception {
		startEngine();
		// Builds 249 restart entries for the same node; with the start alarm from startNode this
		// gives the 250 that the count test expects.
		ArrayList restarts = new ArrayList();
		for (int i = 0; i < 249; i++) {
			restarts.add(node(BUSY_NODE, "busy", "0"));
		}
		startNode(BUSY_NODE, "busy", "0");
		// Sends all entries in one request; the single-node overload used later takes the address
		// first.
		new ConnectionNodeControl(ENGINE).requestThread("Thread Restart", restarts);
	}

	/**
	 * Returns the raw list the view put on the request, or null if no list was set.
	 */
	private static ArrayList rows(HttpServletRequest request) {
		return (ArrayList) request.getAttribute("alarmviewList");
	}

	@Test
	public void alarmCountCountsAlarmsAndPages() throws Exception {
		HttpServletRequest request = request("GET", "ipaddress", BUSY_NODE, "engineAddress", ENGINE);
		assertEquals("success", run("/AlarmCountViewAction", request).getName());
		assertEquals("250", request.getAttribute("alarmCount"));
		// With 100 rows per page (see the view test), 250 alarms fill pages of 100, 100 and 50, so
		// the total is 3.
		assertEquals("3", request.getAttribute("alarmTotalPage"));
		// The address comes back with dots replaced by underscores.
		assertEquals("127_0_0_22", request.getAttribute("conv_ipaddress"));

		request = request("GET", "ipaddress", "127.0.0.99", "engineAddress", ENGINE);
		run("/AlarmCountViewAction", request);
		assertEquals("0", request.getAttribute("alarmCount"));
		// A node with no alarms still reports one page rather than zero.
		assertEquals("1", request.getAttribute("alarmTotalPage"));
	}

	@Test
	public void alarmViewReturnsOnePageSortedBothWays() throws Exception {
		HttpServletRequest request = request("GET", "ipaddress", BUSY_NODE, "engineAddress", ENGINE,
				"alarmIndiPage", "1", "sortColumn", "alarmID", "sortDirection", "asc");
		run("/AlarmViewAction", request);
		ArrayList asc = rows(request);
		assertEquals(100, asc.size());
		// The direction attribute comes back as the opposite of the one requested.
		assertEquals("desc", request.getAttribute("sortDirection"));

		request = request("GET", "ipaddress", BUSY_NODE, "engineAddress", ENGINE,
				"alarmIndiPage", "3", "sortColumn", "alarmID", "sortDirection", "desc");
		run("/AlarmViewAction", request);
		ArrayList desc = rows(request);
		// Page 3 holds the last 50 of the 250 rows.
		assertEquals(50, desc.size());
		long first = Long.parseLong(((AlarmInformation) asc.get(0)).getAlarmID());
		// If ascending page 1 starts at id F and runs to F+99, then descending page 3 holds the 50
		// lowest ids, from F+49 down to F. This requires the node's ids to be consecutive.
		assertEquals(first + 49, Long.parseLong(((AlarmInformation) desc.get(0)).getAlarmID()));
		assertEquals(first, Long.parseLong(((AlarmInformation) desc.get(49)).getAlarmID()));
		assertEquals(first + 99, Long.parseLong(((AlarmInformation) asc.get(99)).getAlarmID()));
	}

	@Test
	public void alarmFramesetTurnsPagesWithinTheTotal() throws Exception {
		HttpServletRequest request = request("GET", "ipaddress", BUSY_NODE, "alarmIndiPage", "2", "alarmTotalPage", "3", "pageUp", "1");
		assertEquals("success", run("/AlarmViewFramesetAction", request).getName());
		// pageUp moves from page 2 to page 3.
		assertEquals("3", request.getAttribute("alarmIndiPage"));
		request = request("GET", "ipaddress", BUSY_NODE, "alarmIndiPage", "3", "alarmTotalPage", "3", "pageUp", "1");
		run("/AlarmViewFramesetAction", request);
		// pageUp on the last page stays on page 3, so paging is clamped to the total.
		assertEquals("3", request.getAttribute("alarmIndiPage"));
		request = request("GET", "ipaddress", BUSY_NODE, "alarmIndiPage", "1", "alarmTotalPage", "3", "pageDown", "1");
		run("/AlarmViewFramesetAction", request);
		// pageDown on page 1 stays on page 1; with no direction given, the frameset falls back to
		// desc.
		assertEquals("1", request.getAttribute("alarmIndiPage"));
		assertEquals("desc", request.getAttribute("sortDirection"));
	}

	@Test
	public void alarmSortHandsTheColumnToTheView() throws Exception {
		HttpServletRequest request = request("GET", "ipaddress", BUSY_NODE, "engineAddress", ENGINE,
				"sortColumn", "alarmDate", "sortDirection", "asc", "alarmIndiPage", "2", "alarmTotalPage", "3");
		assertEquals("success", run("/AlarmViewSortAction", request).getName());
		// Unlike the view, the sort action passes the column, the direction and the page through
		// unchanged.
		assertEquals("alarmDate", request.getAttribute("sortColumn"));
		assertEquals("asc", request.getAttribute("sortDirection"));
		assertEquals("2", request.getAttribute("alarmIndiPage"));
	}

	@Test
	public void alarmFilterFrameDefaultsToAllEngines() throws Exception {
		HttpServletRequest request = request("GET");
		assertEquals("success", run("/AlarmViewFilterFrame", request).getName());
		// With no engineAddress parameter the filter frame selects all engines.
		assertEquals("all", request.getAttribute("engineAddress"));
	}

	@Test
	public void confirmOneAlarmThenAllOfTheNode() throws Exception {
		startNode("127.0.0.23", "confirm", "0");
		// A start plus one restart gives this node exactly two alarms, which the count at the next
		// check relies on.
		new ConnectionNodeControl(ENGINE).requestThread("127.0.0.23", "Thread Restart", node("127.0.0.23", "confirm", "0"));
		HttpServletRequest request = request("GET", "ipaddress", "127.0.0.23", "engineAddress", ENGINE);
		run("/AlarmViewAction", request);
		String firstId = ((AlarmInformation) rows(request).get(0)).getAlarmID();

		// The confirm request carries the node both as ipaddress and confirmIPAddress, plus the id
		// of the first alarm.
		request = request("GET", "ipaddress", "127.0.0.23", "confirmIPAddress", "127.0.0.23", "alarm_id", firstId);
		assertEquals("success", run("/AlarmConfirmAction", request).getName());
		ArrayList alarms = rows(request);
		assertEquals(2, alarms.size());
		for (int i = 0; i < alarms.size(); i++) {
			AlarmInformation alarm = (AlarmInformation) alarms.get(i);
			// Only the alarm whose id was sent is marked Yes; the other stays No.
			assertEquals(alarm.getAlarmID().equals(firstId) ? "Yes" : "No", alarm.getAlarmConfirm());
		}

		request = request("GET", "ipaddress", "127.0.0.23", "engineAddress", ENGINE);
		assertEquals("success", run("/AlarmAllConfirmAction", request).getName());
		// After confirming all alarms of the node, every row on the returned list must read Yes.
		for (int i = 0; i < rows(request).size(); i++) {
			assertEquals("Yes", ((AlarmInformation) rows(request).get(i)).getAlarmConfirm());
		}
	}

	@Test
	public void confirmOnAnUnknownEngineIsRefused() throws Exception {
		try {
			// The arguments are engine, node and alarm id; an engine address that is not
			// configured is rejected with an IOException naming it.
			new AlarmConfirmModel().updateAlarmConfirm("127.0.0.9", "127.0.0.23", "1");
			fail("unknown engine accepted");
		} catch (IOException e) {
			assertEquals("Unknown engine : 127.0.0.9", e.getMessage());
		}
	}

	@Test
	public void alarmFilterIsStoredReadBackAndNarrowsTheList() throws Exception {
		startNode("127.0.0.24", "filtered", "0");
		new ConnectionNodeControl(ENGINE).requestThread("127.0.0.24", "Thread Restart", node("127.0.0.24", "filtered", "0"));
		AlarmViewFilterSet servlet = new AlarmViewFilterSet();
		try {
			// The servlet echoes the stored filter as a query string; date fields not sent are
			// stored as "*".
			String set = call(servlet, request("POST", "mode", "set", "code", "101", "level", "INFO", "confirm", "*"));
			assertTrue(set, set.endsWith("&confirm=*&code=101&level=INFO&startdate=*&enddate=*"));
			// A get returns exactly what the set stored, apart from the mode field.
			assertEquals(set.replace("mode=set", "mode=get"), call(servlet, request("POST", "mode", "get")));
			HttpServletRequest request = request("GET", "ipaddress", "127.0.0.24", "engineAddress", ENGINE);
			run("/AlarmViewAction", request);
			// Code 101 keeps only the restart alarm and drops the start alarm, which has code 100.
			assertEquals(1, rows(request).size());
			assertEquals("Thread Restart", ((AlarmInformation) rows(request).get(0)).getAlarmMessage());

			// A start date in year 2999 lies after every alarm, so the list becomes empty.
			set = call(servlet, request("POST", "mode", "set", "code", "*", "level", "*", "confirm", "*",
					"start_yy", "2999", "start_mm", "1", "start_dd", "1", "start_hh", "0", "start_min", "0"));
			assertFalse(set, set.contains("startdate=*"));
			run("/AlarmViewAction", request);
			assertEquals(0, rows(request).size());
		} finally {
			// Clears the filter even if an assertion failed, since the stored filter would narrow
			// the lists of the other tests.
			call(servlet, request("POST", "mode", "set", "code", "*", "level", "*", "confirm", "*"));
		}
	}

	@Test
	public void alarmCsvExportPrintsTheNodesAlarms() throws Exception {
		startNode("127.0.0.25", "exported", "0");
		new ConnectionNodeControl(ENGINE).requestThread("127.0.0.25", "Thread Restart", node("127.0.0.25", "exported", "0"));
		// Splitting on \r?\n accepts both line-ending styles.
		String[] lines = call(new AlarmInfoCSVExportAction(), request("GET", "ipaddress", "127.0.0.25")).split("\r?\n");
		// One header line plus the node's start alarm (code 100) and restart alarm (code 101);
		// every line ends with a comma.
		assertEquals(3, lines.length);
		assertEquals("Alarm ID,Node Name,IP Address,Code,Level,Message,Confirm,Date,", lines[0]);
		assertTrue(lines[1], lines[1].matches("\\d+,exported,127\\.0\\.0\\.25,100,INFO,Thread Start,No,\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d,"));
		assertTrue(lines[2], lines[2].contains(",exported,127.0.0.25,101,INFO,Thread Restart,No,"));

		lines = call(new AlarmInfoCSVExportAction(), request("GET", "ipaddress", "127.0.0.98")).split("\r?\n");
		// A node with no alarms yields only the header line.
		assertEquals(1, lines.length);
		startNode("127.0.0.26", "\u6771\u4eac-node", "0");
		lines = call(new AlarmInfoCSVExportAction(), request("GET", "ipaddress", "127.0.0.26")).split("\r?\n");
		assertTrue(lines[1], lines[1].contains(",\u6771\u4eac-node,127.0.0.26,100,"));
	}
}
