package gartetra.maintenance.model;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

/**
 * The alarm sounds and node icons the console offers, read from flash-resource.properties on the
 * class path (sound.N; icon.N.label and icon.N.data for N = 0, 1, ...).
 */
public class FlashResourceInformationModel {

	private static final String RESOURCE = "/flash-resource.properties";

	private Properties prop = new Properties();

	public FlashResourceInformationModel() throws IOException {
		InputStream in = FlashResourceInformationModel.class.getResourceAsStream(RESOURCE);
		try {
			prop.load(in);
		} finally {
			in.close();
		}
	}

	public ArrayList getSoundFileList() {
		return values("sound.", "");
	}

	public ArrayList getIconLabelList() {
		return values("icon.", ".label");
	}

	/**
	 * Entry i matches entry i of the label list only while both keys exist for every index up to
	 * it.
	 */
	public ArrayList getIconDataList() {
		return values("icon.", ".data");
	}

	private ArrayList values(String prefix, String suffix) {
		ArrayList list = new ArrayList();
		// Stops at the first missing index, so a gap ends the list: with sound.0, sound.1 and
		// sound.3 only two entries come back.
		for (int i = 0; prop.getProperty(prefix + i + suffix) != null; i++) {
			list.add(prop.getProperty(prefix + i + suffix));
		}
		return list;
	}
}
