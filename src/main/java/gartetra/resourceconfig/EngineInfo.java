/*
 * Parses the engine settings into a list of EngineResourceInfo and a client XML socket port, and
 * can replace both and write them back as properties. The constructor reads engines for N = 0, 1,
 * ... up to the first missing address. updateEngineResource swaps the values in memory first and
 * then stores them, so a null file or a failed write leaves memory updated but the file unchanged.
 */
package gartetra.resourceconfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * The engine list and the client XML socket port of the engine settings file.
 * Keys: engine.N.address, engine.N.port, engine.N.timeout (milliseconds), engine.N.userName,
 * engine.N.password, engine.N.flashXmlSocketPort for N = 0, 1, ...; client.xmlSocketPort.
 */
public class EngineInfo {

	private static Logger logger = Logger.getLogger(EngineInfo.class.getName());

	/** The settings file written back by updateEngineResource; null when it cannot be written. */
	private final File file;

	private ArrayList engineInfoList = new ArrayList();

	private String clientXmlSocketPort;

	/**
	 * Does not close in; the caller owns the stream.
	 */
	EngineInfo(InputStream in, File file) throws IOException {
		this.file = file;
		Properties prop = new Properties();
		prop.load(in);
		// Stops at the first gap: with addresses for 0, 1 and 3, only engines 0 and 1 are read.
		// Other missing keys are stored as null.
		for (int i = 0; prop.getProperty("engine." + i + ".address") != null; i++) {
			EngineResourceInfo engine = new EngineResourceInfo();
			engine.setEngineIPaddress(prop.getProperty("engine." + i + ".address"));
			engine.setEnginePort(prop.getProperty("engine." + i + ".port"));
			engine.setEngineTimeout(prop.getProperty("engine." + i + ".timeout"));
			engine.setUserName(prop.getProperty("engine." + i + ".userName"));
			engine.setPassword(prop.getProperty("engine." + i + ".password"));
			engine.setEngineFlashXMLSocketPort(prop.getProperty("engine." + i + ".flashXmlSocketPort"));
			engineInfoList.add(engine);
		}
		clientXmlSocketPort = prop.getProperty("client.xmlSocketPort");
	}

	public ArrayList getEngineInfoList() {
		return engineInfoList;
	}

	public String getClientXmlSocketPort() {
		return clientXmlSocketPort;
	}

	/**
	 * Replaces the engine list and the client XML socket port, and writes them to the settings
	 * file.
	 */
	public synchronized void updateEngineResource(ArrayList newEngineList, String newClientXmlSocketPort) {
		// Memory changes before the write, so the new list takes effect even if the file cannot be
		// written.
		engineInfoList = newEngineList;
		clientXmlSocketPort = newClientXmlSocketPort;
		if (file == null) {
			logger.warning("Engine settings kept in memory only: the settings file cannot be written");
			return;
		}
		Properties prop = new Properties();
		// Engines are renumbered from 0 by list position, so the file reads back in the same
		// order.
		for (int i = 0; i < newEngineList.size(); i++) {
			EngineResourceInfo engine = (EngineResourceInfo) newEngineList.get(i);
			putValue(prop, "engine." + i + ".address", engine.getEngineIPaddress());
			putValue(prop, "engine." + i + ".port", engine.getEnginePort());
			putValue(prop, "engine." + i + ".timeout", engine.getEngineTimeout());
			putValue(prop, "engine." + i + ".userName", engine.getUserName());
			putValue(prop, "engine." + i + ".password", engine.getPassword());
			putValue(prop, "engine." + i + ".flashXmlSocketPort", engine.getEngineFlashXMLSocketPort());
		}
		putValue(prop, "client.xmlSocketPort", newClientXmlSocketPort);
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				prop.store(out, "gartetra engine settings");
			} finally {
				out.close();
			}
		} catch (IOException e) {
			logger.warning("Cannot write engine settings " + file + " : " + e.getMessage());
		}
	}

	/**
	 * Skips nulls, which Properties rejects. The reader then sees the key as missing, and a
	 * missing address ends the engine list there.
	 */
	private static void putValue(Properties prop, String key, String value) {
		if (value != null) {
			prop.setProperty(key, value);
		}
	}
}
