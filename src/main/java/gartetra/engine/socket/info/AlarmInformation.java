/*
 * Holds one alarm record (ID, node, group, IP address, code, level, message, confirm flag and
 * date, all strings) together with list-query parameters (a sub-command, an IP to narrow on, a row
 * limit and a sort column and direction) in a single Serializable bean. Every member is a plain
 * getter or setter over its own field, with no validation, no defaults beyond Java's and no
 * cross-field logic, so values can be set in any order and combination.
 */
package gartetra.engine.socket.info;

import java.io.Serializable;

public class AlarmInformation implements Serializable {
	/**
	 * Fixed serial version so instances serialized on one side still deserialize on the other;
	 * changing it makes previously serialized forms incompatible.
	 */
	private static final long serialVersionUID = 3981150093880466334L;
	/**
	 * Possible subCommand values; nothing in this class checks subCommand against them.
	 */
	public static final String ALARM_LIST_GET = "Alarm List Get";
	public static final String ALARM_ID_CONFIRM = "Alarm id confirm";
	public static final String ALARM_ADDRESS_CONFIRM = "Alarm address confirm";
	/**
	 * 질의 명령어 ALARM_LIST_GET
	 */
	private String subCommand;
	/**
	 * 하나의 IP에서 발생한 에러를 조회하기 위함
	 */
	private String selectIPAddress;
	private String alarmID;
	private String nodename;
	private String group;
	private String ipAddress;
	private String alarmCode;
	private String alarmLevel;
	private String alarmMessage;
	private String alarmConfirm;
	private String alarmDate;
	
	/**
	 * 리스트조회할때 가져올데이터 갯수
	 */
	private int limit;
	/**
	 * 정렬할 컬럼명
	 */
	private String sortColumn;
	/**
	 * 정렬할 정렬기준
	 */
	private String sortDirection;
	
	public String getAlarmCode() {
		return alarmCode;
	}
	public String getAlarmConfirm() {
		return alarmConfirm;
	}
	public String getAlarmDate() {
		return alarmDate;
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
	/**
	 * Bean introspection derives the property name "ipaddress" from this getter and setIpaddress,
	 * not "ipAddress" as the field is spelled.
	 */
	public String getIpaddress() {
		return ipAddress;
	}
	public String getNodename() {
		return nodename;
	}
	public String getSelectIPAddress() {
		return selectIPAddress;
	}
	public String getSortColumn() {
		return sortColumn;
	}
	public String getSortDirection() {
		return sortDirection;
	}
	public void setAlarmCode(String alarmCode) {
		this.alarmCode = alarmCode;
	}
	public void setAlarmConfirm(String alarmConfirm) {
		this.alarmConfirm = alarmConfirm;
	}
	public void setAlarmDate(String alarmDate) {
		this.alarmDate = alarmDate;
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
	public void setIpaddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
	public void setNodename(String nodename) {
		this.nodename = nodename;
	}
	public void setSelectIPAddress(String selectIPAddress) {
		this.selectIPAddress = selectIPAddress;
	}
	public void setSortColumn(String sortColumn) {
		this.sortColumn = sortColumn;
	}
	public void setSortDirection(String sortDirection) {
		this.sortDirection = sortDirection;
	}
	/**
	 * Reads as 0 when never set; no range is enforced, so a negative value is kept as given.
	 */
	public int getLimit() {
		return limit;
	}
	public void setLimit(int limit) {
		this.limit = limit;
	}
	public String getSubCommand() {
		return subCommand;
	}
	public void setSubCommand(String subCommand) {
		this.subCommand = subCommand;
	}
	public String getGroup() {
		return group;
	}
	public void setGroup(String group) {
		this.group = group;
	}
	
}
