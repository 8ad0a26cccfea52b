package gartetra.engine.socket;

/**
 * The engine refused a request or answered it with an error; the message is the engine's.
 */
public class EngineConnectException extends Exception {

	private static final long serialVersionUID = -3193482470367720190L;

	public EngineConnectException(String message) {
		// The message is the engine's error reply or an unknown-engine notice.
		super(message);
	}
}
