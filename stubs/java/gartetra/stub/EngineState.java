// Stand-in for the monitoring engine (not the real engine), used by the console's tests and by the README's start command.
package gartetra.stub;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Logger;

import gartetra.engine.socket.EngineConnection;
import gartetra.engine.socket.info.AlarmInformation;
import gartetra.engine.socket.info.AlarmViewFilter;
import gartetra.engine.socket.info.DatabasePropertyInfo;
import gartetra.engine.socket.info.DatabasePropertyInfoList;
import gartetra.engine.socket.info.GarbageCollectionControl;
import gartetra.engine.socket.info.GarbageCollectionInfo;
import gartetra.engine.socket.info.InterfaceControl;
import gartetra.engine.socket.info.InterfaceMib;
import gartetra.engine.socket.info.MailProperty;
import gartetra.engine.socket.info.MibInfo;
import gartetra.engine.socket.info.NodeInformation;
import gartetra.engine.socket.info.NodeMapLinkInformation;
import gartetra.engine.socket.info.ResourceInfo;
import gartetra.engine.socket.info.StatisticsMibControl;
import gartetra.engine.socket.info.StatisticsMibProperty;
import gartetra.engine.socket.info.StatisticsMibSetStatus;
import gartetra.engine.socket.info.TaskScheduleInfo;
import gartetra.engine.socket.info.XMLSocketConnectState;

/**
 * In-memory state of the stand-in for the monitoring engine (not the real engine), used by the
 * console's tests and by the README's start command. Every reply is computed from what the
 * console sent before: registered nodes, their alarms, map links, settings, task schedules,
 * memory samples of this JVM, interface rows read from this machine and statistics MIB settings.
 * A request that cannot be done throws an exception whose message is the NG reply.
 * All access goes through synchronized methods; replies are copies of the state.
 */
public class EngineState {

	/** Node commands; their alarm codes are "100", "101" and "102". */
	public static final String THREAD_START = "Thread Start";
	public static final String THREAD_RESTART = "Thread Restart";
	public static final String THREAD_STOP = "Thread Stop";

	/** The only StatisticsMibControl subCommand of the stand-in. */
	public static final String STATISTICS_SET_STATUS_GET = "Statistics_Set_Status_Get";

	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private static Logger logger = Logger.getLogger(EngineState.class.getName());

	/** An alarm with its event time, kept for the date filter. */
	private static class Alarm {
		final AlarmInformation info;
		final long time;

		Alarm(AlarmInformation info, long time) {
			this.info = info;
			this.time = time;
		}
	}

	private final LinkedHashMap<String, NodeInformation> nodes = new LinkedHashMap<String, NodeInformation>();
	private final ArrayList<Alarm> alarms = new ArrayList<Alarm>();
	private int alarmCounter = 0;
	private AlarmViewFilter alarmFilter = new AlarmViewFilter();
	private final ArrayList<String> link0 = new ArrayList<String>();
	private final ArrayList<String> link1 = new ArrayList<String>();
	private ResourceInfo resource = defaultResource();
	private final ArrayList<TaskScheduleInfo> tasks = new ArrayList<TaskScheduleInfo>();
	private int taskCounter = 0;
	private Timer memoryTimer = null;
	private final ArrayList<GarbageCollectionInfo> memorySamples = new ArrayList<GarbageCollectionInfo>();
	private long memoryCounter = 0;
	private final LinkedHashMap<String, XMLSocketConnectState> connections = new LinkedHashMap<String, XMLSocketConnectState>();
	private final HashMap<String, ArrayList<InterfaceMib>> interfaces = new HashMap<String, ArrayList<InterfaceMib>>();
	private final HashMap<String, LinkedHashMap<String, MibInfo>> statisticsMibs = new HashMap<String, LinkedHashMap<String, MibInfo>>();

	public EngineState() {
		alarmFilter.setAlarmLevel("*");
		alarmFilter.setAlarmCode("*");
		alarmFilter.setAlarmConfirm("*");
		alarmFilter.setAlarmStartDate("*");
		alarmFilter.setAlarmEndDate("*");
	}

	/**
	 * Answers one request; the result is a copy, so nothing of the state leaves this object.
	 * @throws Exception the NG reply, as the exception's message
	 */
	public Object handle(String command, Object bean) throws Exception {
		// the database commands touch no state and may wait for a server: no lock
		if (EngineConnection.DATABASE_PROPERTY_GET.equals(command)) {
			return databaseProperties();
		}
		if (EngineConnection.DATABASE_TEST.equals(command)) {
			return databaseTest((DatabasePropertyInfo) bean);
		}
		synchronized (this) {
			return copy(dispatch(command, bean));
		}
	}

	private Object dispatch(String command, Object bean) throws Exception {
		if (THREAD_START.equals(command) || THREAD_RESTART.equals(command) || THREAD_STOP.equals(command)) {
			return nodeControl(command, (List) bean);
		} else if (EngineConnection.NODE_LIST_GET.equals(command)) {
			// the String[]{group, filter} bean has no fixed meaning on the stand-in: all nodes
			return new ArrayList<NodeInformation>(nodes.values());
		} else if (EngineConnection.NODE_GET.equals(command)) {
			return nodes.get((String) bean);
		} else if (EngineConnection.ALARM.equals(command)) {
			return alarm((AlarmInformation) bean);
		} else if (EngineConnection.ALARM_FILTER.equals(command)) {
			return alarmFilter((AlarmViewFilter) bean);
		} else if (EngineConnection.NODE_MAP_LINK_GET.equals(command)) {
			return links();
		} else if (EngineConnection.NODE_MAP_LINK_SET.equals(command)) {
			NodeMapLinkInformation info = (NodeMapLinkInformation) bean;
			link0.clear();
			link1.clear();
			if (info.getNode0address() != null) {
				link0.addAll(info.getNode0address());
			}
			if (info.getNode1address() != null) {
				link1.addAll(info.getNode1address());
			}
			return links();
		} else if (EngineConnection.NODE_MAP_LINK_UPDATE.equals(command)) {
			return updateLinks((NodeMapLinkInformation) bean);
		} else if (EngineConnection.RESOURCE_GET.equals(command)) {
			return resource;
		} else if (EngineConnection.RESOURCE_SET.equals(command)) {
			resource = (ResourceInfo) bean;
			return null;
		} else if (EngineConnection.TASK_SCHEDULE_SET.equals(command)) {
			TaskScheduleInfo task = (TaskScheduleInfo) bean;
			taskCounter++;
			task.setId(taskCounter);
			task.setTaskID(String.valueOf(taskCounter));
			tasks.add(task);
			return task;
		} else if (EngineConnection.TASK_SCHEDULE_GET.equals(command)) {
			return new ArrayList<TaskScheduleInfo>(tasks);
		} else if (EngineConnection.TASK_SCHEDULE_CANCEL.equals(command)) {
			for (Iterator<TaskScheduleInfo> it = tasks.iterator(); it.hasNext();) {
				if (String.valueOf(it.next().getId()).equals(bean)) {
					it.remove();
					return null;
				}
			}
			throw new IllegalArgumentException("Unknown task : " + bean);
		} else if (EngineConnection.GARBAGE_COLLECTION.equals(command)) {
			return memory((GarbageCollectionControl) bean);
		} else if (EngineConnection.XML_SOCKET_STATE_GET.equals(command)) {
			return new ArrayList<XMLSocketConnectState>(connections.values());
		} else if (EngineConnection.INTERFACE.equals(command)) {
			Object[] request = (Object[]) bean;
			return interfaces((String) request[0], (InterfaceControl) request[1]);
		} else if (EngineConnection.STATISTICS_MIB_SET.equals(command)
				|| EngineConnection.STATISTICS_MIB_EDIT.equals(command)
				|| EngineConnection.STATISTICS_MIB_DELETE.equals(command)) {
			statisticsMibSet(command, (MibInfo) bean);
			return null;
		} else if (EngineConnection.STATISTICS_MIB_GET.equals(command)) {
			return statisticsMibGet((StatisticsMibControl) bean);
		}
		throw new IllegalArgumentException("Unknown command : " + command);
	}

	/**
	 * Remembers a connection from that address; the first one gives the start time.
	 */
	public synchronized void recordConnection(String remoteIP) {
		if (!connections.containsKey(remoteIP)) {
			XMLSocketConnectState state = new XMLSocketConnectState();
			state.setRemoteIP(remoteIP);
			state.setStartTime(new Date());
			connections.put(remoteIP, state);
		}
	}

	// ---- nodes and alarms

	/**
	 * Starts, restarts or stops each Object[]{ipaddress, NodeInformation} of the list; every item
	 * is tried, and the messages of the failed ones make the NG reply.
	 */
	private Object nodeControl(String command, List items) {
		ArrayList<String> errors = new ArrayList<String>();
		for (int i = 0; i < items.size(); i++) {
			Object[] item = (Object[]) items.get(i);
			String ip = (String) item[0];
			NodeInformation info = (NodeInformation) item[1];
			if (ip == null) {
				errors.add("No ip address");
				continue;
			}
			String code;
			if (THREAD_STOP.equals(command)) {
				info = nodes.remove(ip);
				if (info == null) {
					errors.add("Unknown node : " + ip);
					continue;
				}
				code = "102";
			} else {
				boolean registered = nodes.containsKey(ip);
				if (THREAD_START.equals(command) && registered) {
					errors.add("Node already registered : " + ip);
					continue;
				}
				if (THREAD_RESTART.equals(command) && !registered) {
					errors.add("Unknown node : " + ip);
					continue;
				}
				if (info == null) {
					info = new NodeInformation();
				}
				if (info.getIpaddress() == null) {
					info.setIpaddress(ip);
				}
				nodes.put(ip, info);
				code = THREAD_START.equals(command) ? "100" : "101";
			}
			addAlarm(ip, info, code, command);
		}
		if (!errors.isEmpty()) {
			throw new IllegalArgumentException(String.join("; ", errors));
		}
		return null;
	}

	private void addAlarm(String ip, NodeInformation node, String code, String message) {
		long now = System.currentTimeMillis();
		alarmCounter++;
		AlarmInformation info = new AlarmInformation();
		info.setAlarmID(String.valueOf(alarmCounter));
		info.setNodename(node.getNodename());
		info.setGroup(node.getGroup());
		info.setIpaddress(ip);
		info.setAlarmCode(code);
		info.setAlarmLevel(AlarmViewFilter.INFO_LEVEL);
		info.setAlarmMessage(message);
		info.setAlarmConfirm("No");
		info.setAlarmDate(new SimpleDateFormat(DATE_FORMAT).format(new Date(now)));
		alarms.add(new Alarm(info, now));
	}

	private Object alarm(AlarmInformation request) {
		String sub = request.getSubCommand();
		String ip = request.getSelectIPAddress();
		if (AlarmInformation.ALARM_LIST_GET.equals(sub)) {
			return alarmList(request);
		} else if (AlarmInformation.ALARM_ID_CONFIRM.equals(sub)) {
			for (Alarm alarm : alarms) {
				if (alarm.info.getAlarmID().equals(request.getAlarmID()) && alarm.info.getIpaddress().equals(ip)) {
					alarm.info.setAlarmConfirm("Yes");
					return null;
				}
			}
			throw new IllegalArgumentException("Unknown alarm : " + request.getAlarmID() + " of " + ip);
		} else if (AlarmInformation.ALARM_ADDRESS_CONFIRM.equals(sub)) {
			for (Alarm alarm : alarms) {
				if (alarm.info.getIpaddress().equals(ip)) {
					alarm.info.setAlarmConfirm("Yes");
				}
			}
			return null;
		}
		throw new IllegalArgumentException("Unknown command : " + EngineConnection.ALARM + " " + sub);
	}

	/**
	 * The alarms of the selected address (null = all) that pass the filter, sorted and cut to
	 * the limit.
	 */
	private ArrayList<AlarmInformation> alarmList(AlarmInformation request) {
		ArrayList<AlarmInformation> list = new ArrayList<AlarmInformation>();
		for (Alarm alarm : alarms) {
			if ((request.getSelectIPAddress() == null || request.getSelectIPAddress().equals(alarm.info.getIpaddress()))
					&& passesFilter(alarm)) {
				list.add(alarm.info);
			}
		}
		final String column = request.getSortColumn();
		if (column != null && !column.equals("")) {
			alarmColumn(new AlarmInformation(), column); // unknown column: NG before sorting
			Comparator<AlarmInformation> comparator = new Comparator<AlarmInformation>() {
				public int compare(AlarmInformation a, AlarmInformation b) {
					return compareValues(alarmColumn(a, column), alarmColumn(b, column));
				}
			};
			if ("desc".equals(request.getSortDirection())) {
				comparator = Collections.reverseOrder(comparator);
			}
			Collections.sort(list, comparator);
		}
		if (request.getLimit() > 0 && list.size() > request.getLimit()) {
			return new ArrayList<AlarmInformation>(list.subList(0, request.getLimit()));
		}
		return list;
	}

	/**
	 * Level, code and confirm must equal the alarm's; start and end dates (epoch milliseconds)
	 * bound its time. A field that is null, "" or "*" is open; the filter's other fields are
	 * not used by the stand-in.
	 */
	private boolean passesFilter(Alarm alarm) {
		AlarmViewFilter f = alarmFilter;
		return (isOpen(f.getAlarmLevel()) || f.getAlarmLevel().equals(alarm.info.getAlarmLevel()))
				&& (isOpen(f.getAlarmCode()) || f.getAlarmCode().equals(alarm.info.getAlarmCode()))
				&& (isOpen(f.getAlarmConfirm()) || f.getAlarmConfirm().equals(alarm.info.getAlarmConfirm()))
				&& (isOpen(f.getAlarmStartDate()) || alarm.time >= Long.parseLong(f.getAlarmStartDate()))
				&& (isOpen(f.getAlarmEndDate()) || alarm.time <= Long.parseLong(f.getAlarmEndDate()));
	}

	private static boolean isOpen(String value) {
		return value == null || value.equals("") || value.equals("*");
	}

	/** The value of an AlarmInformation property, by its name. */
	private static String alarmColumn(AlarmInformation info, String column) {
		switch (column) {
		case "alarmID": return info.getAlarmID();
		case "nodename": return info.getNodename();
		case "ipaddress": return info.getIpaddress();
		case "alarmCode": return info.getAlarmCode();
		case "alarmLevel": return info.getAlarmLevel();
		case "alarmMessage": return info.getAlarmMessage();
		case "alarmConfirm": return info.getAlarmConfirm();
		case "alarmDate": return info.getAlarmDate();
		default: throw new IllegalArgumentException("Unknown sort column : " + column);
		}
	}

	/** Compares as numbers when both values are whole numbers, else as strings (null as ""). */
	private static int compareValues(String a, String b) {
		a = (a == null) ? "" : a;
		b = (b == null) ? "" : b;
		try {
			return Long.compare(Long.parseLong(a), Long.parseLong(b));
		} catch (NumberFormatException e) {
			return a.compareTo(b);
		}
	}

	private Object alarmFilter(AlarmViewFilter request) {
		if (AlarmViewFilter.ALARM_FILTER_GET.equals(request.getSubCommand())) {
			ArrayList<AlarmViewFilter> list = new ArrayList<AlarmViewFilter>();
			list.add(alarmFilter);
			return list;
		} else if (AlarmViewFilter.ALARM_FILTER_SET.equals(request.getSubCommand())) {
			request.setSubCommand(null);
			alarmFilter = request;
			return null;
		}
		throw new IllegalArgumentException("Unknown command : " + EngineConnection.ALARM_FILTER + " " + request.getSubCommand());
	}

	// ---- map links

	private NodeMapLinkInformation links() {
		NodeMapLinkInformation info = new NodeMapLinkInformation();
		info.setNode0address(new ArrayList<String>(link0));
		info.setNode1address(new ArrayList<String>(link1));
		return info;
	}

	/** Adds each given pair that is not linked yet, in either direction. */
	private NodeMapLinkInformation updateLinks(NodeMapLinkInformation request) {
		ArrayList add0 = request.getNode0address();
		ArrayList add1 = request.getNode1address();
		int count = (add0 == null || add1 == null) ? 0 : Math.min(add0.size(), add1.size());
		for (int i = 0; i < count; i++) {
			String a = (String) add0.get(i);
			String b = (String) add1.get(i);
			if (!isLinked(a, b) && !isLinked(b, a)) {
				link0.add(a);
				link1.add(b);
			}
		}
		return links();
	}

	private boolean isLinked(String a, String b) {
		for (int i = 0; i < link0.size() && i < link1.size(); i++) {
			if (link0.get(i).equals(a) && link1.get(i).equals(b)) {
				return true;
			}
		}
		return false;
	}

	// ---- settings and database

	private static ResourceInfo defaultResource() {
		ResourceInfo info = new ResourceInfo();
		info.setDatabaseName("H2");
		info.setDatabaseDriver("org.h2.Driver");
		info.setDatabaseUrl("jdbc:h2:mem:gartetra");
		info.setDatabaseUser("sa");
		info.setDatabasePassword("");
		info.setPingTimeout("3000");
		info.setPingRetry("2");
		info.setSnmpPort(161);
		info.setSnmpTrapPort(162);
		info.setSnmpV1Timeout("3000");
		info.setSnmpV1Retry("2");
		info.setSnmpV2Timeout("3000");
		info.setSnmpV2Retry("2");
		info.setSnmpV3Timeout("3000");
		info.setSnmpV3Retry("2");
		info.setAlertSound("sound/alarm.wav");
		info.setRefreshTime("60");
		info.setXmlsocketAllowHost("127.0.0.1");
		info.setXmlSocketPort("9700");
		info.setXmlSocketMaxConnect("10");
		info.setMailGuardTime("60");
		info.setAlarmMax("10000");
		info.setAlarmHoldPeriodDay("30");
		info.setStatisticsMax("10000");
		info.setStatisticsHoldPeriodDay("30");
		info.setMailPropertyList(new MailProperty[0]);
		return info;
	}

	/** The database kinds the stand-in offers. */
	private static DatabasePropertyInfoList databaseProperties() {
		DatabasePropertyInfoList list = new DatabasePropertyInfoList();
		list.setDatabasePropList(database("H2", "org.h2.Driver", "jdbc:h2:mem:gartetra", "sa"));
		list.setDatabasePropList(database("PostgreSQL", "org.postgresql.Driver", "jdbc:postgresql://127.0.0.1:5432/gartetra", "gartetra"));
		list.setDatabasePropList(database("MySQL", "com.mysql.cj.jdbc.Driver", "jdbc:mysql://127.0.0.1:3306/gartetra", "gartetra"));
		return list;
	}

	private static DatabasePropertyInfo database(String name, String driver, String url, String user) {
		DatabasePropertyInfo info = new DatabasePropertyInfo();
		info.setDatabaseName(name);
		info.setDatabaseDriver(driver);
		info.setDatabaseUrl(url);
		info.setDatabaseUser(user);
		info.setDatabasePassword("");
		return info;
	}

	/**
	 * Loads the driver and connects; the lines tell how far it went, the reply stays OK.
	 */
	private static String[] databaseTest(DatabasePropertyInfo info) {
		ArrayList<String> lines = new ArrayList<String>();
		try {
			Class.forName(info.getDatabaseDriver());
			lines.add("Driver load OK : " + info.getDatabaseDriver());
			DriverManager.setLoginTimeout(5);
			Connection connection = DriverManager.getConnection(info.getDatabaseUrl(), info.getDatabaseUser(), info.getDatabasePassword());
			try {
				lines.add("Connect OK : " + info.getDatabaseUrl());
				DatabaseMetaData meta = connection.getMetaData();
				lines.add(meta.getDatabaseProductName() + " " + meta.getDatabaseProductVersion());
			} finally {
				connection.close();
			}
		} catch (ClassNotFoundException e) {
			lines.add("Driver load NG : " + e.getMessage());
		} catch (SQLException e) {
			lines.add("Connect NG : " + e.getMessage());
		}
		return lines.toArray(new String[lines.size()]);
	}

	// ---- memory monitor

	private GarbageCollectionControl memory(GarbageCollectionControl request) throws ParseException {
		GarbageCollectionControl reply = new GarbageCollectionControl();
		if (EngineConnection.GC_START.equals(request.getCommand())) {
			if (request.getIntervalTime() < 1) {
				throw new IllegalArgumentException("Interval must be at least 1 second : " + request.getIntervalTime());
			}
			stopSampling();
			memoryTimer = new Timer("engine-stub-memory", true);
			memoryTimer.schedule(new TimerTask() {
				public void run() {
					sampleMemory();
				}
			}, 0, request.getIntervalTime() * 1000);
		} else if (EngineConnection.GC_STOP.equals(request.getCommand())) {
			stopSampling();
		} else if (EngineConnection.GC_GET.equals(request.getCommand())) {
			SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
			Date start = format.parse(request.getStartTime());
			Date end = format.parse(request.getEndTime());
			ArrayList<GarbageCollectionInfo> list = new ArrayList<GarbageCollectionInfo>();
			for (GarbageCollectionInfo sample : memorySamples) {
				if (!sample.getCheckDate().before(start) && !sample.getCheckDate().after(end)) {
					list.add(sample);
				}
			}
			reply.setGarbagCollectionMemoryList(list);
			reply.setTotalDataCount(list.size());
			if (!list.isEmpty()) {
				long freeMin = Long.MAX_VALUE, freeMax = Long.MIN_VALUE, totalMin = Long.MAX_VALUE, totalMax = Long.MIN_VALUE;
				for (GarbageCollectionInfo sample : list) {
					freeMin = Math.min(freeMin, sample.getFreeMemory());
					freeMax = Math.max(freeMax, sample.getFreeMemory());
					totalMin = Math.min(totalMin, sample.getTotalMemory());
					totalMax = Math.max(totalMax, sample.getTotalMemory());
				}
				reply.setFreeMemoryMinData(freeMin);
				reply.setFreeMemoryMaxData(freeMax);
				reply.setTotalMemoryMinData(totalMin);
				reply.setTotalMemoryMaxData(totalMax);
				reply.setStartDate(list.get(0).getCheckDate());
				reply.setEndDate(list.get(list.size() - 1).getCheckDate());
			}
			reply.setMaxMemory(Runtime.getRuntime().maxMemory());
		} else {
			throw new IllegalArgumentException("Unknown command : " + EngineConnection.GARBAGE_COLLECTION + " " + request.getCommand());
		}
		reply.setThreadState(memoryTimer != null);
		return reply;
	}

	private synchronized void sampleMemory() {
		GarbageCollectionInfo sample = new GarbageCollectionInfo();
		memoryCounter++;
		sample.setCheckId(memoryCounter);
		sample.setTotalMemory(Runtime.getRuntime().totalMemory());
		sample.setFreeMemory(Runtime.getRuntime().freeMemory());
		sample.setCheckDate(new Date());
		memorySamples.add(sample);
	}

	/** Stops the memory sampling timer; the samples are kept. */
	public synchronized void stopSampling() {
		if (memoryTimer != null) {
			memoryTimer.cancel();
			memoryTimer = null;
		}
	}

	// ---- interfaces and statistics MIB settings

	/**
	 * Refresh reads this machine's network interfaces as the rows of the node; list gives the
	 * rows last read.
	 */
	private ArrayList<InterfaceMib> interfaces(String ip, InterfaceControl control) throws SocketException {
		if (EngineConnection.INTERFACE_LIST.equals(control.getMode())) {
			ArrayList<InterfaceMib> rows = interfaces.get(ip);
			return (rows != null) ? rows : new ArrayList<InterfaceMib>();
		}
		if (!EngineConnection.INTERFACE_REFRESH.equals(control.getMode())) {
			throw new IllegalArgumentException("Unknown command : " + EngineConnection.INTERFACE + " " + control.getMode());
		}
		if (!nodes.containsKey(ip)) {
			throw new IllegalArgumentException("Unknown node : " + ip);
		}
		ArrayList<InterfaceMib> rows = new ArrayList<InterfaceMib>();
		for (Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces(); e.hasMoreElements();) {
			NetworkInterface ni = e.nextElement();
			InterfaceMib row = new InterfaceMib();
			row.setIfIndex(String.valueOf(ni.getIndex()));
			row.setIfDesc(ni.getDisplayName());
			row.setIfType(ni.isLoopback() ? "softwareLoopback" : "ethernetCsmacd");
			row.setIfMtu(String.valueOf(ni.getMTU()));
			row.setIfSpeed("--"); // not known from Java
			StringBuilder mac = new StringBuilder();
			byte[] hardware = ni.getHardwareAddress();
			for (int i = 0; hardware != null && i < hardware.length; i++) {
				mac.append(i > 0 ? ":" : "").append(String.format("%02x", hardware[i]));
			}
			row.setIfPhysAddress(mac.toString());
			String status = ni.isUp() ? "up" : "down";
			row.setIfAdminStatus(status);
			row.setIfOperStatus(status);
			row.setIfStatus(status);
			rows.add(row);
		}
		interfaces.put(ip, rows);
		logger.fine("interfaces of " + ip + " : " + rows.size());
		return rows;
	}

	/** Adds, edits or deletes the statistics MIB setting of the node's OID. */
	private void statisticsMibSet(String command, MibInfo info) {
		LinkedHashMap<String, MibInfo> settings = statisticsMibs.get(info.getIpaddress());
		if (settings == null) {
			settings = new LinkedHashMap<String, MibInfo>();
			statisticsMibs.put(info.getIpaddress(), settings);
		}
		MibInfo current = settings.get(info.getRequestMibOid());
		String name = info.getIpaddress() + " " + info.getRequestMibOid();
		if (EngineConnection.STATISTICS_MIB_SET.equals(command)) {
			if (current != null) {
				throw new IllegalArgumentException("Statistics MIB already set : " + name);
			}
			settings.put(info.getRequestMibOid(), info);
		} else if (current == null) {
			throw new IllegalArgumentException("Unknown statistics MIB : " + name);
		} else if (EngineConnection.STATISTICS_MIB_EDIT.equals(command)) {
			current.setPeriod(info.getPeriod());
			current.setThreshHold(info.getThreshHold());
			current.setThreshHoldType(info.getThreshHoldType());
		} else {
			settings.remove(info.getRequestMibOid());
		}
	}

	private StatisticsMibProperty statisticsMibGet(StatisticsMibControl control) {
		if (!STATISTICS_SET_STATUS_GET.equals(control.getSubCommand())) {
			throw new IllegalArgumentException("Unknown command : " + EngineConnection.STATISTICS_MIB_GET + " " + control.getSubCommand());
		}
		ArrayList<StatisticsMibSetStatus> list = new ArrayList<StatisticsMibSetStatus>();
		Map<String, MibInfo> settings = statisticsMibs.get(control.getIpaddress());
		String now = new SimpleDateFormat(DATE_FORMAT).format(new Date());
		if (settings != null) {
			for (MibInfo info : settings.values()) {
				StatisticsMibSetStatus status = new StatisticsMibSetStatus();
				status.setReadOid(info.getRequestMibOid());
				status.setReadPeriod(info.getPeriod());
				status.setReadThreshold(info.getThreshHold());
				status.setReadThresholdType(info.getThreshHoldType());
				status.setReadCurDate(now);
				list.add(status);
			}
		}
		StatisticsMibProperty property = new StatisticsMibProperty();
		property.setStatisticsMibSetList(list);
		return property;
	}

	/**
	 * A deep copy made by serialization, so a reply shares nothing with the state while it is
	 * written to the socket.
	 */
	private static Object copy(Object value) throws IOException, ClassNotFoundException {
		if (value == null) {
			return null;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(value);
		out.close();
		return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}
}
