package gartetra.alarm.view.model;

import java.io.IOException;
import java.util.ArrayList;

import gartetra.engine.socket.EngineConnectException;
import gartetra.engine.socket.EngineConnection;
import gartetra.engine.socket.info.AlarmInformation;

/**
 * Reads the alarms of one node, sorted as the view asks.
 */
public class AlarmViewModel {

	private String ipaddress;
	private String sortColumn;
	private String sortDirection;

	/**
	 * @param ipaddress the node whose alarms are read
	 * @param sortColumn AlarmInformation property to sort by; null keeps the engine's order
	 * @param sortDirection "asc" or "desc"
	 */
	public AlarmViewModel(String ipaddress, String sortColumn, String sortDirection) {
		this.ipaddress = ipaddress;
		this.sortColumn = sortColumn;
		this.sortDirection = sortDirection;
	}

	/**
	 * The node's alarms from one engine, or from each engine for "all" or null, cut to the
	 * entries from startIndex up to endIndex; an endIndex of 0 or less gives the whole list.
	 * @param limit the most alarms each engine returns; 0 for no limit
	 */
	public ArrayList getAlarmList(String engineAddress, int limit, int startIndex, int endIndex)
			throws EngineConnectException, IOException {
		AlarmInformation request = new AlarmInformation();
		request.setSubCommand(AlarmInformation.ALARM_LIST_GET);
		request.setSelectIPAddress(ipaddress);
		request.setLimit(limit);
		request.setSortColumn(sortColumn);
		request.setSortDirection(sortDirection);
		ArrayList alarmList = EngineConnection.requestEach(engineAddress, EngineConnection.ALARM, request);
		// The cut applies to the joined list of every engine. The limit applies to each engine, so
		// "all" can return up to limit times the engine count.
		if (endIndex <= 0) {
			return alarmList;
		}
		// Example: with 25 alarms, startIndex 20 and endIndex 40 give entries 20 to 24. A negative
		// start counts as 0. startIndex must not exceed the clamped end, or subList throws.
		int start = Math.min(Math.max(startIndex, 0), alarmList.size());
		// A copy, so the result does not share the joined list.
		return new ArrayList(alarmList.subList(start, Math.min(endIndex, alarmList.size())));
	}
}
