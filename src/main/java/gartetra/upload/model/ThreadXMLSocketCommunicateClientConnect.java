package gartetra.upload.model;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.logging.Logger;

/**
 * Serves one client of the client XML socket: registers what the node register queue holds and
 * streams the progress to the client, each on its own thread, so the accept loop goes on.
 */
public class ThreadXMLSocketCommunicateClientConnect {

	private static Logger logger = Logger.getLogger(ThreadXMLSocketCommunicateClientConnect.class.getName());

	private final Socket socket;

	public ThreadXMLSocketCommunicateClientConnect(Socket socket) {
		this.socket = socket;
	}

	/**
	 * Starts the registration and the progress stream; the stream ends, and the socket is
	 * closed, when the client goes away.
	 * @param ip the client's address, for the log
	 */
	public void startXmlSocketThread(final String ip) {
		final NodeBundleRegister register = new NodeBundleRegister();
		final NodeRegisterQueue queue = NodeRegisterQueue.getInstance();
		// the uploaded file is registered once: this connection takes its lists from the queue
		final ArrayList nodeInfoList;
		final ArrayList linkList;
		// Take and clear under the queue lock, so two clients connecting at once cannot both
		// register one upload; the second gets null.
		synchronized (queue) {
			nodeInfoList = queue.getNodeInfoList();
			linkList = queue.getLinkList();
			queue.setNodeInfoList(null);
			queue.setLinkList(null);
		}
		// With no pending upload, only the progress stream runs.
		if (nodeInfoList != null) {
			// Registration and report share register, so the stream reports this registration's
			// progress.
			new Thread(new Runnable() {
				public void run() {
					register.registerNode(nodeInfoList, linkList);
				}
			}, "NodeRegister " + ip).start();
		}
		new Thread(new Runnable() {
			public void run() {
				try {
					register.communicateClient(socket);
				} catch (Exception e) {
					logger.info("Client gone : " + ip + " " + e.getMessage());
				} finally {
					// The socket is closed however the stream ends.
					try {
						socket.close();
					} catch (IOException e) {
						logger.warning(e.getMessage());
					}
				}
			}
		}, "NodeRegisterReport " + ip).start();
	}
}
