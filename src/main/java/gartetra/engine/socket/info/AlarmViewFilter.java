/*
 * Carries alarm filter criteria (node, IP address, code, ID, level, message, confirm flag and a
 * start and end date), all as strings, plus a sub-command naming the requested action, in a
 * Serializable bean. Accessors only store and return fields; no matching, parsing or validation
 * happens here.
 */
package gartetra.engine.socket.info;

import java.io.Serializable;

public class AlarmViewFilter implements Serializable {
	/**
	 * Explicit serial version keeps serialized instances compatible across both ends; changing it
	 * breaks deserialization of existing forms.
	 */
	private static final long serialVersionUID = -2966358791410041274L;
	public static final String ALARM_FILTER_GET = "Alarm Filter Get";
	public static final String ALARM_FILTER_SET = "Alarm Filter Set";
	/**
	 * Level names offered for alarmLevel; setAlarmLevel accepts any string and does not check it
	 * against these.
	 */
	public static final String ERROR_LEVEL = "ERROR";
	public static final String WARNING_LEVEL = "WARNING";
	public static final String INFO_LEVEL = "INFO";
	private String subCommand;
	private String nodename;
	private String ipaddress;
	private String alarmCode;
	private String alarmID;
	private String alarmLevel;
	private String alarmMessage;
	private String alarmConfirm;
	/**
	 * Dates are kept as raw strings; nothing here parses them or checks that the start precedes
	 * the end, so either may be null or in any format.
	 */
	private String alarmStartDate;
	private String alarmEndDate;
	public String getAlarmCode() {
		return alarmCode;
	}
	public String getAlarmConfirm() {
		return alarmConfirm;
	}
	public String getAlarmEndDate() {
		return alarmEndDate;
	}
	public String getAlarmID() {
		return alarmID;
	}
	public String getAlarmLevel() {
		return alarmLevel;
	}
	public String getAlarmMessage() {
		return alarmMessage;
	}
	public String getAlarmStartDate() {
		return alarmStartDate;
	}
	public String getIpaddress() {
		return ipaddress;
	}
	public String getNodename() {
		return nodename;
	}
	public void setAlarmCode(String alarmCode) {
		this.alarmCode = alarmCode;
	}
	public void setAlarmConfirm(String alarmConfirm) {
		this.alarmConfirm = alarmConfirm;
	}
	public void setAlarmEndDate(String alarmEndDate) {
		this.alarmEndDate = alarmEndDate;
	}
	public void setAlarmID(String alarmID) {
		this.alarmID = alarmID;
	}
	public void setAlarmLevel(String alarmLevel) {
		this.alarmLevel = alarmLevel;
	}
	public void setAlarmMessage(String alarmMessage) {
		this.alarmMessage = alarmMessage;
	}
	public void setAlarmStartDate(String alarmStartDate) {
		this.alarmStartDate = alarmStartDate;
	}
	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}
	public void setNodename(String nodename) {
		this.nodename = nodename;
	}
	public String getSubCommand() {
		return subCommand;
	}
	public void setSubCommand(String subCommand) {
		this.subCommand = subCommand;
	}
	
}
