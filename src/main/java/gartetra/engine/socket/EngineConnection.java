package gartetra.engine.socket;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Logger;

import gartetra.resourceconfig.EngineResourceConfig;
import gartetra.resourceconfig.EngineResourceInfo;

/**
 * One request to an engine over its socket. The request is written as Java serialized objects:
 * the user name, the password, the command and the request bean; the engine answers with a
 * status, REPLY_OK or REPLY_ERROR, and the result object or its error message.
 * The engine's address, port, timeout, user name and password come from the engine settings.
 */
public class EngineConnection {

	public static final String REPLY_OK = "OK";
	/**
	 * Any status other than REPLY_OK, null included, is treated as an error.
	 */
	public static final String REPLY_ERROR = "NG";

	/** Commands; each comment names the request bean and the reply. */
	public static final String NODE_LIST_GET = "Node List Get";				// String[]{group, filter} -> ArrayList of NodeInformation
	public static final String NODE_GET = "Node Get";						// String ipaddress -> NodeInformation or null
	// "Thread Start", "Thread Restart", "Thread Stop": ArrayList of Object[]{String ipaddress, NodeInformation} -> null
	public static final String ALARM = "Alarm Information";					// AlarmInformation (subCommand) -> ArrayList of AlarmInformation or null
	public static final String ALARM_FILTER = "Alarm Filter";				// AlarmViewFilter (subCommand) -> ArrayList of AlarmViewFilter or null
	public static final String NODE_MAP_LINK_GET = "Node Map Link Get";		// null -> NodeMapLinkInformation
	public static final String NODE_MAP_LINK_SET = "Node Map Link Set";		// NodeMapLinkInformation (replaces the links) -> NodeMapLinkInformation
	public static final String NODE_MAP_LINK_UPDATE = "Node Map Link Update";	// NodeMapLinkInformation (adds missing pairs) -> NodeMapLinkInformation
	public static final String RESOURCE_GET = "Resource Get";				// null -> ResourceInfo
	public static final String RESOURCE_SET = "Resource Set";				// ResourceInfo -> null
	public static final String DATABASE_PROPERTY_GET = "Database Property Get";	// null -> DatabasePropertyInfoList
	public static final String DATABASE_TEST = "Database Test";				// DatabasePropertyInfo -> String[] result lines
	public static final String TASK_SCHEDULE_SET = "Task Schedule Set";		// TaskScheduleInfo -> TaskScheduleInfo with its id
	public static final String TASK_SCHEDULE_GET = "Task Schedule Get";		// null -> ArrayList of TaskScheduleInfo
	public static final String TASK_SCHEDULE_CANCEL = "Task Schedule Cancel";	// String task id -> null
	public static final String GARBAGE_COLLECTION = "Garbage Collection";	// GarbageCollectionControl (command GC_*) -> GarbageCollectionControl
	public static final String XML_SOCKET_STATE_GET = "XML Socket Connect State Get";	// null -> ArrayList of XMLSocketConnectState
	public static final String INTERFACE = "Interface";						// Object[]{String ipaddress, InterfaceControl (mode INTERFACE_*)} -> ArrayList of InterfaceMib
	public static final String STATISTICS_MIB_SET = "Statistics Mib Set";	// MibInfo -> null
	public static final String STATISTICS_MIB_EDIT = "Statistics Mib Edit";	// MibInfo -> null
	public static final String STATISTICS_MIB_DELETE = "Statistics Mib Delete";	// MibInfo -> null
	public static final String STATISTICS_MIB_GET = "Statistics Mib Get";	// StatisticsMibControl -> StatisticsMibProperty

	/** GarbageCollectionControl commands; the start interval is in seconds. */
	public static final String GC_START = "Start";
	public static final String GC_STOP = "Stop";
	public static final String GC_GET = "Get";

	/** InterfaceControl modes. */
	public static final String INTERFACE_REFRESH = "Refresh";
	public static final String INTERFACE_LIST = "List";

	private static Logger logger = Logger.getLogger(EngineConnection.class.getName());

	/** Address of the engine, as configured or as given by the caller. */
	protected final String engineAddress;

	public EngineConnection(String engineAddress) {
		this.engineAddress = engineAddress;
	}

	/**
	 * Sends one request to this engine and reads its reply.
	 * @throws EngineConnectException the engine is not configured, refused the request or
	 *         answered with an error
	 * @throws IOException the connection failed
	 */
	public Object request(String command, Object bean) throws EngineConnectException, IOException {
		// The lookup runs on every request, so a change in the engine settings applies to the next
		// one. An unknown address fails before a socket is opened.
		EngineResourceInfo engine = findEngine(engineAddress);
		if (engine == null) {
			throw new EngineConnectException("Unknown engine : " + engineAddress);
		}
		// The timeout is in milliseconds, as Socket expects. It bounds the connect and then each
		// blocking read on its own, not the request as a whole, and 0 waits without limit. A
		// non-numeric value throws NumberFormatException, which requestEach does not catch.
		int timeout = Integer.parseInt(engine.getEngineTimeout());
		Socket socket = new Socket();
		try {
			// The port is also kept as text in the settings and parsed here.
			socket.connect(new InetSocketAddress(engine.getEngineIPaddress(), Integer.parseInt(engine.getEnginePort())), timeout);
			socket.setSoTimeout(timeout);
			ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
			// These are written in the order the engine reads them: user name, password, command,
			// bean. Adding, dropping or reordering a write breaks the exchange.
			out.writeObject(engine.getUserName());
			out.writeObject(engine.getPassword());
			out.writeObject(command);
			out.writeObject(bean);
			// This flush must come before the ObjectInputStream is built. That constructor blocks
			// until it reads the engine's stream header, and the engine can only answer once it
			// has the whole request.
			out.flush();
			ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
			// Both objects are read before the status is checked. On error, the second object is
			// the message.
			Object status = in.readObject();
			Object reply = in.readObject();
			if (!REPLY_OK.equals(status)) {
				throw new EngineConnectException(String.valueOf(reply));
			}
			return reply;
		} catch (ClassNotFoundException e) {
			throw new IOException("Unknown reply from engine " + engineAddress + " : " + e.getMessage());
		} finally {
			// Closing the socket also closes both streams. It runs on every path, including a
			// failed connect.
			socket.close();
		}
	}

	/**
	 * Sends the request to one engine, or to every configured engine when engineAddress is "all"
	 * or null, and joins the replies into one list (a list reply adds its elements). With "all"
	 * an engine that fails is logged and skipped; a single engine's failure is thrown.
	 */
	public static ArrayList requestEach(String engineAddress, String command, Object bean)
			throws EngineConnectException, IOException {
		ArrayList result = new ArrayList();
		// A single engine's failure propagates to the caller. Only "all" or null fans out to every
		// engine.
		if (engineAddress != null && !engineAddress.equals("all")) {
			addReply(result, new EngineConnection(engineAddress).request(command, bean));
			return result;
		}
		// Engines are asked one after another, so their waits add up.
		ArrayList engineList = EngineResourceConfig.getInstance().getEngineInfo().getEngineInfoList();
		for (int i = 0; i < engineList.size(); i++) {
			String address = ((EngineResourceInfo) engineList.get(i)).getEngineIPaddress();
			try {
				// Each configured address is looked up again by findEngine. With duplicate
				// addresses, the first matching entry's settings are used.
				addReply(result, new EngineConnection(address).request(command, bean));
			} catch (EngineConnectException e) {
				// A skipped engine only leaves a log line. An empty result can mean no engine
				// answered, not just no data. An unchecked exception is not caught here and ends
				// the loop.
				logger.info("abort engine : " + address + " " + e.getMessage());
			} catch (IOException e) {
				logger.info("abort engine : " + address + " " + e.getMessage());
			}
		}
		return result;
	}

	/**
	 * A list reply adds its elements and a null reply adds nothing. Example: replies of 3 alarms,
	 * null and one bean give a list of 4.
	 */
	private static void addReply(ArrayList result, Object reply) {
		if (reply instanceof Collection) {
			result.addAll((Collection) reply);
		} else if (reply != null) {
			result.add(reply);
		}
	}

	/**
	 * The given engine, or the first configured engine when engineAddress is "all" or null.
	 */
	public static String oneEngine(String engineAddress) {
		ArrayList engineList = EngineResourceConfig.getInstance().getEngineInfo().getEngineInfoList();
		// With no engine configured, "all" or null is returned unchanged.
		if ((engineAddress == null || engineAddress.equals("all")) && engineList.size() > 0) {
			return ((EngineResourceInfo) engineList.get(0)).getEngineIPaddress();
		}
		return engineAddress;
	}

	/**
	 * The configured engine of that address: the same string, or the same host once resolved
	 * ("localhost" finds 127.0.0.1); null when none is configured.
	 */
	public static EngineResourceInfo findEngine(String address) {
		if (address == null) {
			return null;
		}
		// An exact string match is tried first, so a configured address needs no name lookup.
		ArrayList engineList = EngineResourceConfig.getInstance().getEngineInfo().getEngineInfoList();
		for (int i = 0; i < engineList.size(); i++) {
			if (address.equals(((EngineResourceInfo) engineList.get(i)).getEngineIPaddress())) {
				return (EngineResourceInfo) engineList.get(i);
			}
		}
		try {
			// This may resolve names through DNS. If a configured address cannot be resolved, the
			// search ends here with null, even if a later entry would have matched.
			InetAddress wanted = InetAddress.getByName(address);
			for (int i = 0; i < engineList.size(); i++) {
				EngineResourceInfo engine = (EngineResourceInfo) engineList.get(i);
				// InetAddress equality compares the IP address, so two names for the same address
				// match.
				if (wanted.equals(InetAddress.getByName(engine.getEngineIPaddress()))) {
					return engine;
				}
			}
		} catch (UnknownHostException e) {
			logger.warning("UnknownHostException : " + e.getMessage());
		}
		return null;
	}
}
