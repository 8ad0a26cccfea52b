package gartetra.alarm.view.model;

import java.io.IOException;
import java.util.ArrayList;

import gartetra.engine.socket.EngineConnectException;
import gartetra.engine.socket.EngineConnection;
import gartetra.engine.socket.info.AlarmViewFilter;

/**
 * Reads and writes the alarm filter of one engine, or of each engine for "all".
 */
public class AlarmViewFilterModel {

	/**
	 * The engines' alarm filters (AlarmViewFilter).
	 */
	public ArrayList getList(String engineAddress) throws EngineConnectException, IOException {
		AlarmViewFilter request = new AlarmViewFilter();
		request.setSubCommand(AlarmViewFilter.ALARM_FILTER_GET);
		return EngineConnection.requestEach(engineAddress, EngineConnection.ALARM_FILTER, request);
	}

	/**
	 * Replaces the engines' alarm filter with this one.
	 */
	public void setAlarmFilter(String engineAddress, AlarmViewFilter filter) throws EngineConnectException, IOException {
		// The sub-command is written into the caller's filter, so it still holds ALARM_FILTER_SET
		// after the call. With "all", every engine gets the same filter, and an engine that fails
		// is only logged.
		filter.setSubCommand(AlarmViewFilter.ALARM_FILTER_SET);
		EngineConnection.requestEach(engineAddress, EngineConnection.ALARM_FILTER, filter);
	}
}
