/*
 * Serializable bean carrying a command string with timing settings (start and end as both strings
 * and Dates, plus an interval), a thread-state flag, memory figures (a maximum and high and low
 * values for total and free memory), a record count and an untyped list. Each accessor just reads
 * or writes its own field, and none is derived from another, so keeping startTime and startDate
 * consistent, for example, is up to callers.
 */
package gartetra.engine.socket.info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class GarbageCollectionControl implements Serializable {

	private static final long serialVersionUID = -4932916876729290952L;

	private String command;

	private String startTime;
	private String endTime;

	/**
	 * Defaults to 0 and accepts any value, including a negative one.
	 */
	private long intervalTime;

	/**
	 * Null until setGarbagCollectionMemoryList is called; the raw list accepts any element type,
	 * and the same instance is shared with the caller, not copied.
	 */
	private ArrayList garbagCollectionMemoryList; // 데이터 전달용

	private boolean threadState; // 스레드 실행 상태

	/**
	 * These longs default to 0, so an unset figure cannot be told apart from a measured zero.
	 */
	private long maxMemory;
	private long totalMemoryMaxData;
	private long totalMemoryMinData;
	private long freeMemoryMaxData;
	private long freeMemoryMinData;

	private long totalDataCount;

	/**
	 * Date setters and getters store and return the same mutable instance, so changes a caller
	 * makes after setting are visible here.
	 */
	private Date startDate;
	private Date endDate;

	public GarbageCollectionControl() {

	}

	public String getCommand() {
		return command;
	}

	public ArrayList getGarbagCollectionMemoryList() {
		return garbagCollectionMemoryList;
	}

	public long getMaxMemory() {
		return maxMemory;
	}

	public boolean isThreadState() {
		return threadState;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public void setGarbagCollectionMemoryList(
			ArrayList garbagCollectionMemoryList) {
		this.garbagCollectionMemoryList = garbagCollectionMemoryList;
	}

	public void setMaxMemory(long maxMemory) {
		this.maxMemory = maxMemory;
	}

	public void setThreadState(boolean threadState) {
		this.threadState = threadState;
	}

	public long getIntervalTime() {
		return intervalTime;
	}

	public void setIntervalTime(long intervalTime) {
		this.intervalTime = intervalTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public Date getEndDate() {
		return endDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	public long getTotalDataCount() {
		return totalDataCount;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setFreeMemoryMaxData(long freeMemoryMaxData) {
		this.freeMemoryMaxData = freeMemoryMaxData;
	}

	public void setFreeMemoryMinData(long freeMemoryMinData) {
		this.freeMemoryMinData = freeMemoryMinData;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setTotalDataCount(long totalDataCount) {
		this.totalDataCount = totalDataCount;
	}

	public long getTotalMemoryMaxData() {
		return totalMemoryMaxData;
	}

	public long getTotalMemoryMinData() {
		return totalMemoryMinData;
	}

	public void setTotalMemoryMaxData(long totalMemoryMaxData) {
		this.totalMemoryMaxData = totalMemoryMaxData;
	}

	public void setTotalMemoryMinData(long totalMemoryMinData) {
		this.totalMemoryMinData = totalMemoryMinData;
	}

	public long getFreeMemoryMaxData() {
		return freeMemoryMaxData;
	}

	public long getFreeMemoryMinData() {
		return freeMemoryMinData;
	}

}
