package gartetra.maintenance.model;

import java.io.IOException;
import java.util.logging.Logger;

import gartetra.engine.socket.EngineConnectException;
import gartetra.engine.socket.EngineConnection;
import gartetra.engine.socket.info.GarbageCollectionControl;

/**
 * Starts and stops an engine's memory sampling and reads its samples; "all" or null means the
 * first configured engine.
 */
public class GarbageCollectionMonitorModel {

	private static Logger logger = Logger.getLogger(GarbageCollectionMonitorModel.class.getName());

	/**
	 * Starts sampling every interval seconds.
	 */
	public GarbageCollectionControl sartGarbageCollectionThread(String engineAddress, String interval)
			throws EngineConnectException, IOException {
		GarbageCollectionControl control = new GarbageCollectionControl();
		control.setCommand(EngineConnection.GC_START);
		// interval must be a decimal number of seconds; anything else throws NumberFormatException
		// before the engine is contacted.
		control.setIntervalTime(Long.parseLong(interval));
		return send(engineAddress, control);
	}

	public GarbageCollectionControl stopGarbageCollectionThread(String engineAddress) throws EngineConnectException, IOException {
		GarbageCollectionControl control = new GarbageCollectionControl();
		control.setCommand(EngineConnection.GC_STOP);
		return send(engineAddress, control);
	}

	/**
	 * The samples taken from start to end (as "yyyy-MM-dd HH:mm:ss.0") with their summary, or
	 * null when they cannot be read.
	 */
	public GarbageCollectionControl getGarbageCollectionInfo(String engineAddress, String start, String end) {
		GarbageCollectionControl control = new GarbageCollectionControl();
		control.setCommand(EngineConnection.GC_GET);
		control.setStartTime(start);
		control.setEndTime(end);
		// Unlike start and stop, a failure here is logged and turned into a null return, so
		// callers must test for null.
		try {
			return send(engineAddress, control);
		} catch (EngineConnectException e) {
			logger.warning(e.getMessage());
		} catch (IOException e) {
			logger.warning(e.getMessage());
		}
		return null;
	}

	private GarbageCollectionControl send(String engineAddress, GarbageCollectionControl control)
			throws EngineConnectException, IOException {
		// All three commands use the GARBAGE_COLLECTION request; the command set on control
		// selects start, stop or read.
		return (GarbageCollectionControl) new EngineConnection(EngineConnection.oneEngine(engineAddress))
				.request(EngineConnection.GARBAGE_COLLECTION, control);
	}
}
