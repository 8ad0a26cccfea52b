package gartetra.resourceconfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.logging.Logger;

/**
 * Engine settings of the console, read once from the settings file: the engines it talks to and
 * the client XML socket port. The file is engine-resource.properties on the class path, or the
 * file that the system property gartetra.engine.resource names.
 */
public class EngineResourceConfig {

	/** System property naming another settings file. */
	public static final String SETTINGS_PROPERTY = "gartetra.engine.resource";

	/** Settings file shipped with the console. */
	public static final String SETTINGS_RESOURCE = "/engine-resource.properties";

	private static Logger logger = Logger.getLogger(EngineResourceConfig.class.getName());

	private static EngineResourceConfig instance = null;

	private EngineInfo engineInfo;

	private EngineResourceConfig() {
		File file = null;
		// The system property takes precedence over the class path file.
		if (System.getProperty(SETTINGS_PROPERTY) != null) {
			file = new File(System.getProperty(SETTINGS_PROPERTY));
		} else {
			URL url = EngineResourceConfig.class.getResource(SETTINGS_RESOURCE);
			try {
				// Only a class path file on disk can be written back. Inside a jar, file stays
				// null and updates stay in memory.
				if (url != null && url.getProtocol().equals("file")) {
					file = new File(url.toURI());
				}
			} catch (URISyntaxException e) {
				logger.warning("Engine settings not writable : " + url);
			}
		}
		try {
			InputStream in = (file != null) ? new FileInputStream(file)
					: EngineResourceConfig.class.getResourceAsStream(SETTINGS_RESOURCE);
			try {
				engineInfo = new EngineInfo(in, file);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// Unchecked, so getInstance need not declare it. instance stays null and the next call
			// tries again.
			throw new IllegalStateException("Cannot read engine settings " + file + " : " + e.getMessage(), e);
		}
		logger.info("Engine settings : " + (file != null ? file.getPath() : SETTINGS_RESOURCE));
	}

	/**
	 * synchronized so concurrent first calls build a single instance and read the file once.
	 */
	public static synchronized EngineResourceConfig getInstance() {
		if (instance == null) {
			instance = new EngineResourceConfig();
		}
		return instance;
	}

	public EngineInfo getEngineInfo() {
		return engineInfo;
	}
}
