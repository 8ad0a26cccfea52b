/*
 * Drives the maintenance servlets directly with call(servlet, request) and checks their replies.
 * The servlets cover resource and database settings, the memory monitor, task schedules, and the
 * icon, sound, mail and connection lists. Replies are & separated key=value pairs with URL-encoded
 * values. The resource test puts the original settings back in a finally block, and
 * useEngine(null) runs after each test. The last three tests point the servlets at a closed port,
 * a wrong password, or two engines at once.
 */
package gartetra.maintenance;

import static gartetra.ConsoleTestSupport.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServlet;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import gartetra.engine.socket.info.ResourceInfo;
import gartetra.maintenance.flashaction.DatabaseTestControlAction;
import gartetra.maintenance.flashaction.FlashNodeListAction;
import gartetra.maintenance.flashaction.FlashResourceInformationAction;
import gartetra.maintenance.flashaction.GarbageCollectionMonitorAction;
import gartetra.maintenance.flashaction.ResourceManagementControlAction;
import gartetra.maintenance.flashaction.TaskScheduleControlAction;
import gartetra.maintenance.model.ResourceManagementModel;
import gartetra.resourceconfig.EngineResourceConfig;
import gartetra.resourceconfig.EngineResourceInfo;

/**
 * The maintenance servlets against the stand-in.
 */
public class MaintenanceServletTest {

	@BeforeClass
	public static void engine() throws Exception {
		startEngine();
	}

	@After
	public void restoreEngine() {
		useEngine(null);
	}

	/**
	 * Turns a Calendar into prefix+yy/mm/dd/hh/min name-value pairs, then appends the extra pairs.
	 * Calendar.MONTH counts from 0, so March (2) is sent as "3". Seconds are dropped, so the range
	 * has minute precision.
	 */
	private static String[] dateRange(String prefix, Calendar cal, String... more) {
		String[] range = { prefix + "yy", "" + cal.get(Calendar.YEAR), prefix + "mm", "" + (cal.get(Calendar.MONTH) + 1),
				prefix + "dd", "" + cal.get(Calendar.DAY_OF_MONTH), prefix + "hh", "" + cal.get(Calendar.HOUR_OF_DAY),
				prefix + "min", "" + cal.get(Calendar.MINUTE) };
		return concat(range, more);
	}

	/**
	 * Returns a new array holding a's elements followed by b's.
	 */
	private static String[] concat(String[] a, String[] b) {
		String[] all = new String[a.length + b.length];
		System.arraycopy(a, 0, all, 0, a.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}

	@Test
	public void resourceUpdateThenLoadAndMailList() throws Exception {
		// Reads the current settings first so the finally block can restore them.
		ResourceInfo original = new ResourceManagementModel().getResource("all");
		ResourceManagementControlAction servlet = new ResourceManagementControlAction();
		try {
			// List parameters are comma-separated. mail_ToCount "2,1" splits the three MailTo
			// addresses: the first two go to SMTP host 0 and the last to host 1.
			String update = call(servlet, request("POST", "mode", "update", "DatabaseName", "H2", "Database_Driver", "org.h2.Driver",
					"Database_URL", "jdbc:h2:mem:updated", "Database_User", "sa", "Database_Password", "p&w=1",
					"ping_Timeout", "2000", "ping_Retry", "3", "snmp_Port", "1161", "snmp_TrapPort", "1162",
					"snmp_Timeout", "1000", "snmp_Retry", "1", "snmp2_Timeout", "2000", "snmp2_Retry", "2",
					"snmp3_Timeout", "3000", "snmp3_Retry", "3", "snmpV3AgentItemLength", "2",
					"snmpV3AgentAddress", "127.0.0.61,127.0.0.62", "snmpV3AgentAddressIndex", "0,1",
					"snmpV3AgentUserName", "agent1,agent2", "snmpV3AgentAuthPriv", "authPriv,noAuthNoPriv",
					"snmpV3AgentAuthProtocol", "SHA,MD5", "snmpV3AgentAuthPassPhrase", "a1,a&2",
					"snmpV3AgentPrivProtocol", "DES,DES", "snmpV3AgentPrivPassPhrase", "p1,p2", "snmpV3AgentContextName", "c1,c2",
					"alert_Sound", "sound/alarm.wav", "refresh_time", "30",
					"smtp_Host", "127.0.0.1,localhost", "smtp_Valid", "true,false", "MailFrom", "a@example.org,b@example.org",
					"mail_ToCount", "2,1", "MailTo", "t1@example.org,t2@example.org,t3@example.org",
					"xml_allowHost", "127.0.0.1", "xml_Port", "9701", "xml_MaxConnect", "5", "mail_guard_time", "10",
					"alarm_MaxLine", "500", "alarm_Holdperiod", "7", "statistics_MaxLine", "600", "statistics_Holdperiod", "8"));
			// The reply must match exactly, spelling included.
			assertEquals("result=Save Complte", update);

			String load = call(servlet, request("POST", "mode", "load"));
			// Load URL-encodes values, so ':' becomes %3A, '&' %26 and '=' %3D.
			assertTrue(load, load.startsWith("database_Name=H2&database_Driver=org.h2.Driver&database_URL=jdbc%3Ah2%3Amem%3Aupdated"
					+ "&database_User=sa&database_Password=p%26w%3D1&"));
			assertTrue(load, load.contains("&snmp_Port=1161&snmp_TrapPort=1162&snmp_Timeout=1000&snmp_Retry=1&"));
			assertTrue(load, load.contains("&refresh_time=30&xmlSocketConnectAllowHost=127.0.0.1&xml_Port=9701&xml_MaxConnect=5&"));
			assertTrue(load, load.contains("&alarm_Max_Line=500&alarm_Hold_Period=7&statistics_Max_Line=600&statistics_Hold_Period=8&snmpV3Counter=2"));
			assertTrue(load, load.contains("&targetAddress0=127.0.0.61&userName0=agent1&authPriv0=authPriv&authProtocol0=SHA&"));
			assertTrue(load, load.contains("&targetAddress1=127.0.0.62&userName1=agent2&"));
			assertTrue(load, load.contains("&authPassPhrase1=a%262&"));
			// Fields the update does not set, such as engineID, are reported as "--".
			assertTrue(load, load.contains("&contextName1=c2&engineID1=--&engineBoots1=--&engineTime1=--"));

			// MailToXY numbers addresses by host X and position Y, which follows the "2,1" split
			// sent in the update.
			assertEquals("MailCount=2&MailSMTPHost0=127.0.0.1&MailValid0=true&MailFrom0=a@example.org&MailToCount0=2"
					+ "&MailTo00=t1@example.org&MailTo01=t2@example.org&MailSMTPHost1=localhost&MailValid1=false"
					+ "&MailFrom1=b@example.org&MailToCount1=1&MailTo10=t3@example.org",
					call(new FlashResourceInformationAction(), request("POST", "mode", "Mail")));
		} finally {
			new ResourceManagementModel().updateResource("all", original);
		}
	}

	@Test
	public void databaseLoadTestAndUpdate() throws Exception {
		DatabaseTestControlAction servlet = new DatabaseTestControlAction();
		String load = call(servlet, request("POST", "mode", "load"));
		assertTrue(load, load.contains("&databaseKindCount=3&databaseName0=H2&databaseDriver0=org.h2.Driver&"));

		// A working in-memory H2 database yields three results: driver load, connect, and a line
		// starting with the database name. Spaces are encoded as '+'.
		String test = call(servlet, request("POST", "mode", "test", "DatabaseName", "H2", "Database_Driver", "org.h2.Driver",
				"Database_URL", "jdbc:h2:mem:console-test", "Database_User", "sa", "Database_Password", ""));
		assertTrue(test, test.startsWith("testResultCount=3&testResult0=Driver+load+OK+%3A+org.h2.Driver"
				+ "&testResult1=Connect+OK+%3A+jdbc%3Ah2%3Amem%3Aconsole-test&testResult2=H2+"));
		test = call(servlet, request("POST", "mode", "test", "DatabaseName", "PostgreSQL", "Database_Driver", "org.postgresql.Driver",
				"Database_URL", "jdbc:postgresql://127.0.0.1:5432/gartetra", "Database_User", "gartetra", "Database_Password", ""));
		// When the driver fails to load, the test stops there and returns a single NG result.
		assertEquals("testResultCount=1&testResult0=Driver+load+NG+%3A+org.postgresql.Driver", test);

		call(servlet, request("POST", "mode", "update", "DatabaseName", "H2", "Database_Driver", "org.h2.Driver",
				"Database_URL", "jdbc:h2:mem:other;MODE=MySQL", "Database_User", "admin", "Database_Password", "se&cret"));
		load = call(servlet, request("POST", "mode", "load"));
		// The semicolon and '=' in the stored URL come back as %3B and %3D.
		assertTrue(load, load.startsWith("database_Name=H2&database_Driver=org.h2.Driver&database_URL=jdbc%3Ah2%3Amem%3Aother%3BMODE%3DMySQL"
				+ "&database_User=admin&database_Password=se%26cret&"));
	}

	@Test
	public void memoryMonitorSamplesBetweenStartAndStop() throws Exception {
		GarbageCollectionMonitorAction servlet = new GarbageCollectionMonitorAction();
		Calendar from = Calendar.getInstance();
		// The range starts one minute early and ends one minute late, because dateRange keeps only
		// minutes and samples near the edges would otherwise fall outside.
		from.add(Calendar.MINUTE, -1);
		try {
			assertEquals("&threadState=true", call(servlet, request("POST", "mode", "start", "interval", "1")));
			// At a 1-second interval, 2.5 seconds of sampling must give at least two samples, as
			// checked below.
			Thread.sleep(2500);
		} finally {
			// Stopping in finally ends the sampling even if the start assertion failed.
			assertEquals("&threadState=false", call(servlet, request("POST", "mode", "stop")));
		}
		Calendar to = Calendar.getInstance();
		to.add(Calendar.MINUTE, 1);
		String[] range = concat(dateRange("start_", from), dateRange("end_", to, "mode", "load", "itemnum", "100"));
		String load = call(servlet, request("POST", concat(range, new String[] { "notch", "No" })));
		// Pulls the sample count out of the reply so that later counts can be compared with it.
		Matcher count = Pattern.compile("&dataCount=(\\d+)&threadState=false&maxMemory=\\d+").matcher(load);
		assertTrue(load, count.find());
		int samples = Integer.parseInt(count.group(1));
		assertTrue(load, samples >= 2);
		assertTrue(load, load.startsWith("totalDataCount=" + samples + "&startDate="));
		assertEquals(samples, countOf(load, "&dataOUTFreeMemory"));
		assertEquals(samples, countOf(call(servlet, request("POST", concat(range, new String[] { "notch", "Auto" }))), "&dataOUTFreeMemory"));
		// Notch "2" keeps every second sample, so the count is halved with integer division; 5
		// samples give 2.
		assertEquals(samples / 2, countOf(call(servlet, request("POST", concat(range, new String[] { "notch", "2" }))), "&dataOUTFreeMemory"));

		Calendar past = Calendar.getInstance();
		past.add(Calendar.YEAR, -1);
		range = concat(dateRange("start_", past), dateRange("end_", past, "mode", "load", "itemnum", "100", "notch", "No"));
		// A range a year back holds no samples, so the totals and minimum are 0.
		assertTrue(call(servlet, request("POST", range)).startsWith("totalDataCount=0&minData=0"));
	}

	private static int countOf(String text, String part) {
		// The -1 limit keeps trailing empty pieces, so a match at the end still counts. "a&xb&x"
		// split on "&x" gives 3 pieces, which is 2 matches.
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void taskSchedulesSetListAndCancel() throws Exception {
		TaskScheduleControlAction servlet = new TaskScheduleControlAction();
		String[] set = { "mode", "set", "start_yy", "2027", "start_mm", "1", "start_dd", "2", "start_hh", "3", "start_min", "4",
				"end_yy", "2027", "end_mm", "1", "end_dd", "2", "end_hh", "5", "end_min", "6" };
		assertEquals("OK", call(servlet, request("POST", set)));
		// Index 5 is the value of start_mm, so the second task starts a month later while its end
		// fields stay the same.
		set[5] = "2";
		assertEquals("OK", call(servlet, request("POST", set)));
		String load = call(servlet, request("POST", "mode", "load"));
		// The \1 back-reference makes taskStart and taskEnd carry the same index as taskId; group
		// 2 captures the id used for cancelling.
		Matcher first = Pattern.compile("&taskId(\\d+)=(\\d+)&taskStart\\1=2027-01-02 \\(Sat\\) 03:04:00&taskEnd\\1=2027-01-02 \\(Sat\\) 05:06:00").matcher(load);
		Matcher second = Pattern.compile("&taskId(\\d+)=(\\d+)&taskStart\\1=2027-02-02 \\(Tue\\) 03:04:00").matcher(load);
		assertTrue(load, first.find() && second.find());

		assertEquals("OK", call(servlet, request("POST", "mode", "cancel", "cancelTaskId", first.group(2))));
		load = call(servlet, request("POST", "mode", "load"));
		// Cancelling by id removes that task and leaves the other.
		assertFalse(load, load.contains("=" + first.group(2) + "&taskStart"));
		assertTrue(load, load.contains("=" + second.group(2) + "&taskStart"));
	}

	@Test
	public void iconSoundAndConnectionLists() throws Exception {
		String expected = "SoundCount=1&SoundFile0=sound/alarm.wav&IconLabelCount=2&IconLabel0=Server&IconData0=icon/server.png"
				+ "&IconLabel1=Router&IconData1=icon/router.png";
		assertEquals(expected, call(new FlashResourceInformationAction(), request("POST", "mode", "Icon")));
		// Icon and Sound modes return the same combined sound and icon list.
		assertEquals(expected, call(new FlashResourceInformationAction(), request("POST", "mode", "Sound")));
		String connections = call(new FlashResourceInformationAction(), request("POST", "mode", "XML_Socket"));
		// The reply lists exactly one socket connection, from 127.0.0.1.
		assertTrue(connections, connections.startsWith("ConnectCount=1&RemoteIPAddress0=127.0.0.1&ConnectStartTime0="));
	}

	@Test
	public void engineThatCannotBeReachedIsAnError() throws Exception {
		useEngine(engineSettings(closedPort(), PASSWORD));
		HttpServlet[] servlets = { new ResourceManagementControlAction(), new DatabaseTestControlAction(), new DatabaseTestControlAction(),
				new GarbageCollectionMonitorAction(), new TaskScheduleControlAction(), new FlashResourceInformationAction(),
				new FlashResourceInformationAction(), new FlashNodeListAction() };
		// This array runs parallel to the servlets array, so the i-th servlet gets the i-th
		// parameters. DatabaseTestControlAction appears twice to cover load and test, and the node
		// list servlet gets no parameters.
		String[][] failing = { { "mode", "load" }, { "mode", "load" }, { "mode", "test", "Database_Driver", "org.h2.Driver" },
				{ "mode", "start", "interval", "1" }, { "mode", "load" }, { "mode", "Mail" }, { "mode", "XML_Socket" }, {} };
		for (int i = 0; i < failing.length; i++) {
			try {
				call(servlets[i], request("POST", failing[i]));
				fail("answered without an engine: " + i);
			} catch (java.io.IOException e) {
				// Each servlet must pass the connection failure up as an IOException instead of
				// writing a reply.
				assertEquals("Connection refused", e.getMessage());
			}
		}
	}

	@Test
	public void engineThatRefusesIsAnError() throws Exception {
		useEngine(engineSettings(enginePort(), "wrong"));
		String[][] refused = { {}, { "mode", "update", "DatabaseName", "H2", "Database_Driver", "org.h2.Driver" } };
		for (int i = 0; i < refused.length; i++) {
			try {
				// Index 0 sends no parameters to the node list servlet; index 1 sends a database
				// update. Both must fail on the engine's login refusal.
				call(i == 0 ? new FlashNodeListAction() : new DatabaseTestControlAction(), request("POST", refused[i]));
				fail("answered for an engine that refused: " + i);
			} catch (java.io.IOException e) {
				assertEquals("Authentication failed : user gartetra", e.getMessage());
			}
		}
	}

	@Test
	public void requestsForTwoEnginesAtOnceKeepTheirEngine() throws Exception {
		// ENGINE runs on the live port while localhost points at a closed port, so a reply built
		// from the wrong engine would fail.
		EngineResourceInfo closed = engineSettings(closedPort(), PASSWORD);
		closed.setEngineIPaddress("localhost");
		ArrayList engines = new ArrayList();
		engines.add(engineSettings(enginePort(), PASSWORD));
		engines.add(closed);
		EngineResourceConfig.getInstance().getEngineInfo().updateEngineResource(engines, "" + clientXmlSocketPort());
		HttpServlet[] servlets = { new FlashResourceInformationAction(), new GarbageCollectionMonitorAction(), new TaskScheduleControlAction() };
		String[] modes = { "Mail", "stop", "load" };
		String[] answers = { "MailCount=", "&threadState=false", "taskCount=" };
		for (int i = 0; i < servlets.length; i++) {
			HttpServlet servlet = servlets[i];
			String mode = modes[i];
			// The parallel request targets the closed localhost engine, so its failure is expected
			// and ignored.
			Thread other = new Thread(() -> {
				try {
					call(servlet, request("POST", "engineAddress", "localhost", "mode", mode));
				} catch (Exception e) {
				}
			});
			// The ENGINE request runs while the localhost request is in flight, and its reply must
			// still come from the live engine.
			String answer = call(servlet, meanwhile(request("POST", "engineAddress", ENGINE, "mode", mode), "mode", other));
			other.join();
			assertTrue(answer, answer.startsWith(answers[i]));
		}
	}
}
