/*
 * Checks the engine connection screens, authentication and connect failures, and the engine
 * settings servlet. Tests swap the configured engine with useEngine(engineSettings(port,
 * password)), using a closed port or a wrong password to provoke failures. After each test
 * useEngine is called with null. The settings test also rewrites the settings file named by a
 * system property and runs two updates against each other.
 */
package gartetra.engine;

import static gartetra.ConsoleTestSupport.*;
import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import gartetra.engine.connectstate.EngineConnectInfoControlAction;
import gartetra.engine.connectstate.model.EngineConnectState;
import gartetra.engine.socket.ConnectionResourceGet;
import gartetra.engine.socket.EngineConnectException;
import gartetra.resourceconfig.EngineResourceConfig;
import gartetra.resourceconfig.EngineResourceInfo;
import gartetra.test.model.TestNetWatch;

/**
 * The engine connection, its settings and the screens that check it.
 */
public class EngineConnectionTest {

	@BeforeClass
	public static void engine() throws Exception {
		startEngine();
	}

	@After
	public void restoreEngine() {
		useEngine(null);
	}

	/**
	 * Runs the state view and requires exactly one engine row, which is returned for the test to
	 * inspect.
	 */
	private static EngineConnectState engineState() throws Exception {
		javax.servlet.http.HttpServletRequest request = request("GET");
		assertEquals("success", run("/EngineConnectStateViewAction", request).getName());
		ArrayList list = (ArrayList) request.getAttribute("engineConnectStateList");
		assertEquals(1, list.size());
		return (EngineConnectState) list.get(0);
	}

	@Test
	public void engineStateViewListsTheEngine() throws Exception {
		EngineConnectState state = engineState();
		assertEquals("Connect OK", state.getEngineConnectState());
		assertEquals("127.0.0.1", state.getEngineAddress());
		// The port is reported as a string, so it is compared with the port's decimal text.
		assertEquals(Integer.toString(enginePort()), state.getEnginePort());
	}

	@Test
	public void wrongPasswordIsRefusedByTheEngine() throws Exception {
		useEngine(engineSettings(enginePort(), "wrong"));
		// A refused login shows up as the exception class name followed by its message.
		assertEquals("EngineConnectException Authentication failed : user gartetra", engineState().getEngineConnectState());
		try {
			// A direct resource request against the same settings throws instead of answering.
			new ConnectionResourceGet(ENGINE).getResource();
			fail("refused request answered");
		} catch (EngineConnectException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Authentication failed"));
		}
	}

	@Test
	public void noEngineListeningIsAnIOException() throws Exception {
		useEngine(engineSettings(closedPort(), PASSWORD));
		// Nothing listens on the closed port, so the state begins with "IOException ".
		assertTrue(engineState().getEngineConnectState().startsWith("IOException "));
		// The node manager frame forwards to "check" instead of "success" when the engine cannot
		// be reached.
		assertEquals("check", run("/NodeManagerFrame", request("GET")).getName());
		assertTrue(new TestNetWatch().testEngine().startsWith("127.0.0.1 connect abort ("));
	}

	@Test
	public void unknownEngineIsRefusedBeforeConnecting() throws Exception {
		try {
			// An address that is not configured fails with a message naming it.
			new ConnectionResourceGet("127.0.0.9").getResource();
			fail("unknown engine answered");
		} catch (EngineConnectException e) {
			assertEquals("Unknown engine : 127.0.0.9", e.getMessage());
		}
	}

	@Test
	public void engineSettingsLoadUpdateAndTest() throws Exception {
		EngineConnectInfoControlAction servlet = new EngineConnectInfoControlAction();
		String load = call(servlet, request("POST", "mode", "load"));
		// Load lists the engine count and then each field suffixed with the engine's index,
		// starting at 0.
		assertTrue(load, load.startsWith("EngineCount=1&EngineIPAddress0=127.0.0.1&EnginePort0=" + enginePort()
				+ "&EngineTimeout0=5000&UserName0=gartetra&Password0=" + PASSWORD + "&EngineFlashXMLSocketPort0=9700"));
		// Test mode writes one result line per engine, each ended by the platform line separator.
		assertEquals("Result=127.0.0.1 connect ok." + System.lineSeparator(), call(servlet, request("POST", "mode", "test")));

		int closed = closedPort();
		call(servlet, request("POST", "mode", "update", "engineAddress", "127.0.0.1,localhost",
				"enginePort", enginePort() + "," + closed, "engineTimeout", "5000,5000", "UserName", "gartetra,gartetra",
				"Password", PASSWORD + "," + PASSWORD, "engineXMLSocket", "9700,9701", "reportPort", "9650"));
		load = call(servlet, request("POST", "mode", "load"));
		assertTrue(load, load.startsWith("EngineCount=2&EngineIPAddress0=127.0.0.1&"));
		assertTrue(load, load.contains("&EngineIPAddress1=localhost&EnginePort1=" + closed + "&"));
		assertTrue(load, load.endsWith("&EngineXMLSocketReportPort=9650"));
		// The update is also written to the settings file; engine indices there are the same as in
		// the load output.
		String settings = new String(java.nio.file.Files.readAllBytes(
				java.nio.file.Paths.get(System.getProperty(EngineResourceConfig.SETTINGS_PROPERTY))));
		assertTrue(settings, settings.contains("engine.1.address=localhost"));
		assertTrue(settings, settings.contains("client.xmlSocketPort=9650"));

		// Both engines are now tested in order: the first connects and the second is refused.
		assertEquals("Result=127.0.0.1 connect ok." + System.lineSeparator() + "localhost connect abort (Connection refused)"
				+ System.lineSeparator(), call(servlet, request("POST", "mode", "test")));

		// empty last fields, a password with & and =, and an update that a second one meets halfway
		Thread other = new Thread(() -> {
			try {
				// Trailing commas leave empty fields for engine 1, so the count stays 2. The
				// password a&b=c must come back URL-encoded on load.
				call(servlet, request("POST", "mode", "update", "engineAddress", "127.0.0.1,localhost", "enginePort", enginePort() + ",",
						"engineTimeout", "5000,", "UserName", "gartetra,", "Password", "a&b=c,", "engineXMLSocket", "9700,", "reportPort", "9652"));
			} catch (Exception e) {
			}
		});
		// The meanwhile call also takes "reportPort" and the other thread. The assertions below
		// require the other thread's update, with two engines and report port 9652, to be the one
		// stored, not this request's single engine with 9651.
		call(servlet, meanwhile(request("POST", "mode", "update", "engineAddress", "127.0.0.1", "enginePort", "" + enginePort(),
				"engineTimeout", "5000", "UserName", "gartetra", "Password", PASSWORD, "engineXMLSocket", "9700", "reportPort", "9651"), "reportPort", other));
		// Waits for the other update to finish before reading the settings back.
		other.join();
		load = call(servlet, request("POST", "mode", "load"));
		assertTrue(load, load.startsWith("EngineCount=2&") && load.endsWith("&EngineXMLSocketReportPort=9652"));
		assertTrue(load, load.contains("&Password0=a%26b%3Dc&") && load.contains("&EnginePort1=&EngineTimeout1=&UserName1=&Password1=&"));
	}

	@Test
	public void nodeManagerFrameChecksTheEngine() throws Exception {
		javax.servlet.http.HttpServletRequest request = request("GET");
		assertEquals("success", run("/NodeManagerFrame", request).getName());
		// Without an engineAddress parameter the frame selects all engines and also sets a server
		// name.
		assertEquals("all", request.getAttribute("engineAddress"));
		assertNotNull(request.getAttribute("servername"));
		assertEquals("success", run("/AuthNodeManagerFrame", request("GET", "engineAddress", ENGINE)).getName());
		request = request("GET");
		assertEquals("success", run("/AuthNodeManagerFrame", request).getName());
		// The authenticated frame also succeeds with or without an engine address and defaults to
		// all.
		assertEquals("all", request.getAttribute("engineAddress"));
	}

	@Test
	public void testEngineOfAllEnginesStopsAtTheFirstThatAnswers() throws Exception {
		ArrayList engines = new ArrayList();
		// The first engine is on a closed port, and the second is localhost on the live port.
		engines.add(engineSettings(closedPort(), PASSWORD));
		EngineResourceInfo second = engineSettings(enginePort(), PASSWORD);
		second.setEngineIPaddress("localhost");
		engines.add(second);
		EngineResourceConfig.getInstance().getEngineInfo().updateEngineResource(engines, "9650");
		// Must return without throwing, because the second engine answers after the first fails.
		new TestNetWatch().testEngine("all");
		useEngine(engineSettings(closedPort(), PASSWORD));
		try {
			// With only the closed engine configured, the call fails and the message names the
			// first engine that could not connect.
			new TestNetWatch().testEngine("all");
			fail("no engine answered");
		} catch (EngineConnectException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Engine IP=127.0.0.1 connect abort ("));
		}
	}
}
