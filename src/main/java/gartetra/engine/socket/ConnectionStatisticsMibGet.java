/*
 * Sends a caller-built StatisticsMibControl to the engine given at construction and returns the
 * StatisticsMibProperty it answers with.
 */
package gartetra.engine.socket;

import java.io.IOException;

import gartetra.engine.socket.info.StatisticsMibControl;
import gartetra.engine.socket.info.StatisticsMibProperty;

/**
 * Reads statistics MIB data of a node from an engine.
 */
public class ConnectionStatisticsMibGet extends EngineConnection {

	public ConnectionStatisticsMibGet(String engineAddress) {
		super(engineAddress);
	}

	public StatisticsMibProperty getStatisticsMib(StatisticsMibControl control) throws EngineConnectException, IOException {
		// The control goes out unchanged; its sub-command and node address are not filled in here,
		// so the caller sets them first.
		return (StatisticsMibProperty) request(STATISTICS_MIB_GET, control);
	}
}
