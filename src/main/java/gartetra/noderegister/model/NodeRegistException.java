package gartetra.noderegister.model;

/**
 * A node's settings cannot be registered; the message gives the reason.
 */
public class NodeRegistException extends Exception {

	/**
	 * Keeps serialized instances compatible while the class stays the same.
	 */
	private static final long serialVersionUID = 5521739262981416250L;

	public NodeRegistException(String message) {
		super(message);
	}
}
