/*
 * Confirms alarms for a node on the engine given at construction, either one alarm by id or all of
 * that node's alarms. Each call builds a fresh AlarmInformation with its sub-command and sends it
 * as its own request.
 */
package gartetra.engine.socket;

import java.io.IOException;

import gartetra.engine.socket.info.AlarmInformation;

/**
 * Confirms alarms on an engine.
 */
public class ConnectionAlarmInformation extends EngineConnection {

	public ConnectionAlarmInformation(String engineAddress) {
		super(engineAddress);
	}

	/**
	 * Confirms one alarm of the node.
	 */
	public void confirmAlarmId(String ipaddress, String alarmId) throws EngineConnectException, IOException {
		AlarmInformation info = new AlarmInformation();
		// The sub-command decides whether the engine confirms only the alarm id set below or, as
		// in confirmAllAlarmt, every alarm of the address.
		info.setSubCommand(AlarmInformation.ALARM_ID_CONFIRM);
		info.setSelectIPAddress(ipaddress);
		info.setAlarmID(alarmId);
		// The reply is dropped. An unknown engine or an error status arrives as
		// EngineConnectException.
		request(ALARM, info);
	}

	/**
	 * Confirms every alarm of the node.
	 */
	public void confirmAllAlarmt(String ipaddress) throws EngineConnectException, IOException {
		AlarmInformation info = new AlarmInformation();
		info.setSubCommand(AlarmInformation.ALARM_ADDRESS_CONFIRM);
		info.setSelectIPAddress(ipaddress);
		request(ALARM, info);
	}
}
