// Stand-in for the monitoring engine (not the real engine), used by the console's tests and by the README's start command.
package gartetra.stub;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.logging.Logger;

import gartetra.engine.socket.EngineConnection;

/**
 * Stand-in for the monitoring engine (not the real engine), used by the console's tests and by
 * the README's start command. It listens on 127.0.0.1 and speaks the engine's socket protocol
 * (see {@link EngineConnection}): per connection the client writes the user name, the password,
 * the command and the request bean as serialized objects; the stand-in answers with the status,
 * REPLY_OK or REPLY_ERROR, and the result or the error message, then closes the socket.
 * All state is kept in memory by {@link EngineState}; nothing is monitored for real.
 */
public class EngineStub {

	/** Read timeout of one connection, in milliseconds. */
	private static final int READ_TIMEOUT = 30000;

	private static Logger logger = Logger.getLogger(EngineStub.class.getName());

	private final ServerSocket serverSocket;
	private final String userName;
	private final String password;
	private final EngineState state = new EngineState();

	/**
	 * Binds the server socket on 127.0.0.1; port 0 takes a free port.
	 * @throws IOException the port cannot be bound
	 */
	public EngineStub(int port, String userName, String password) throws IOException {
		this.userName = userName;
		this.password = password;
		this.serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
	}

	/** The port the stand-in listens on. */
	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/**
	 * Starts accepting connections on a daemon thread; each connection is handled on its own
	 * daemon thread.
	 */
	public void start() {
		Thread acceptThread = new Thread(new Runnable() {
			public void run() {
				acceptLoop();
			}
		}, "engine-stub-accept-" + getPort());
		acceptThread.setDaemon(true);
		acceptThread.start();
		logger.info("Engine stand-in listening on 127.0.0.1:" + getPort());
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			final Socket socket;
			try {
				socket = serverSocket.accept();
			} catch (SocketException e) {
				// the server socket was closed by stop()
				break;
			} catch (IOException e) {
				logger.warning("accept : " + e.getMessage());
				continue;
			}
			state.recordConnection(socket.getInetAddress().getHostAddress());
			Thread thread = new Thread(new Runnable() {
				public void run() {
					handle(socket);
				}
			}, "engine-stub-connection");
			thread.setDaemon(true);
			thread.start();
		}
	}

	/**
	 * Reads the one request of the connection, answers it and closes the socket.
	 */
	private void handle(Socket socket) {
		try {
			socket.setSoTimeout(READ_TIMEOUT);
			String status;
			Object reply;
			try {
				ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
				String user = (String) in.readObject();
				String pass = (String) in.readObject();
				String command = (String) in.readObject();
				Object bean = in.readObject();
				if (!userName.equals(user) || !password.equals(pass)) {
					throw new IllegalArgumentException("Authentication failed : user " + user);
				}
				logger.fine("request : " + command);
				reply = state.handle(command, bean);
				status = EngineConnection.REPLY_OK;
			} catch (Exception e) {
				// a request that cannot be read is answered NG as well, if the client still listens
				status = EngineConnection.REPLY_ERROR;
				reply = (e.getMessage() != null) ? e.getMessage() : e.toString();
				logger.info("NG : " + reply);
			}
			// the client opens its input stream only after writing, so the header goes out now
			ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
			out.writeObject(status);
			out.writeObject(reply);
			out.flush();
		} catch (IOException e) {
			logger.warning("connection from " + socket.getInetAddress().getHostAddress() + " : " + e.getMessage());
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				logger.fine("close : " + e.getMessage());
			}
		}
	}

	/**
	 * Starts the stand-in and keeps running. Arguments: port, user name, password
	 * (defaults 9500, gartetra, gartetra).
	 */
	public static void main(String[] args) throws Exception {
		int port = (args.length > 0) ? Integer.parseInt(args[0]) : 9500;
		String user = (args.length > 1) ? args[1] : "gartetra";
		String pass = (args.length > 2) ? args[2] : "gartetra";
		EngineStub stub = new EngineStub(port, user, pass);
		stub.start();
		logger.info("Engine stand-in port : " + stub.getPort() + " (user " + user + ")");
		// the accept thread is a daemon: wait here until the process is stopped
		Thread.currentThread().join();
	}
}
