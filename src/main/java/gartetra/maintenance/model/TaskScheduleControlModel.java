/*
 * Sends task schedule commands to one engine, which EngineConnection.oneEngine picks from the
 * given address, and returns the engine's reply. Each method builds a new EngineConnection for its
 * call, and the class keeps no state between calls.
 */
package gartetra.maintenance.model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import gartetra.engine.socket.EngineConnectException;
import gartetra.engine.socket.EngineConnection;
import gartetra.engine.socket.info.TaskScheduleInfo;

/**
 * Sets, lists and cancels an engine's task schedules; "all" or null means the first configured
 * engine.
 */
public class TaskScheduleControlModel {

	public void setTaskSchedule(String engineAddress, Date start, Date end) throws EngineConnectException, IOException {
		TaskScheduleInfo info = new TaskScheduleInfo();
		info.setTaskStartDate(start);
		info.setTaskEndDate(end);
		// The reply is ignored, so a failure shows only as a thrown exception.
		new EngineConnection(EngineConnection.oneEngine(engineAddress)).request(EngineConnection.TASK_SCHEDULE_SET, info);
	}

	/**
	 * @return TaskScheduleInfo entries
	 */
	public ArrayList getTaskSchedule(String engineAddress) throws EngineConnectException, IOException {
		// Unchecked cast: a reply that is not an ArrayList throws ClassCastException.
		return (ArrayList) new EngineConnection(EngineConnection.oneEngine(engineAddress))
				.request(EngineConnection.TASK_SCHEDULE_GET, null);
	}

	public void cancelTaskSchedule(String engineAddress, String taskId) throws EngineConnectException, IOException {
		// The bare task id is the request body, unlike setTaskSchedule, which sends a
		// TaskScheduleInfo.
		new EngineConnection(EngineConnection.oneEngine(engineAddress)).request(EngineConnection.TASK_SCHEDULE_CANCEL, taskId);
	}
}
