package gartetra.statisticsmib.model;

/**
 * StatisticsMibInfo class
 * This class hold mibinfo.
 */
public class StatisticsMibInfo {
	
	/**
	 * ip address 
	 */
	private String ipaddress = null;
	
	/**
	 * excute oid
	 */
	private String oid = null;
	
	/**
	 * community name
	 */
	private String community = null;
	
	/**
	 * threshold 
	 */
	private String threshold = null;
	
	/**
	 * threshold type
	 */
	private String thresholdtype = null;
	
	
	/**
	 * Get community.
	 * @return community.
	 */
	public String getCommunity() {
		// Returns null until setCommunity is called, because every field starts out null.
		return community;
	}
	
	/**
	 * Get ip address.
	 * @return ip address.
	 */
	public String getIpaddress() {
		return ipaddress;
	}
	
	/**
	 * Set community.
	 * @param community Set community.
	 */
	public void setCommunity(String community) {
		// Stored as given, with no check on null, empty or format. The same holds for every setter
		// in this class.
		this.community = community;
	}
	
	/**
	 * Set ip address
	 * @param ipaddress Set ip address
	 */
	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}
	
	/**
	 * Get exec oid.
	 * @return exec oid.
	 */
	public String getOid() {
		return oid;
	}
	
	/**
	 * Get threshold.
	 * @return threshold.
	 */
	public String getThreshold() {
		return threshold;
	}
	
	/**
	 * Get threshold type.
	 * @return threshold type.
	 */
	public String getThresholdtype() {
		// The value is kept as a plain string and is not checked against any fixed set of types
		// here.
		return thresholdtype;
	}
	
	/**
	 * Set exec oid.
	 * @param oid Set oid.
	 */
	public void setOid(String oid) {
		this.oid = oid;
	}
	
	/**
	 * Set threshold.
	 * @param threshold Set threshold.
	 */
	public void setThreshold(String threshold) {
		// The threshold is held as text, so any numeric parsing falls to the code that reads it.
		this.threshold = threshold;
	}
	
	/**
	 * Set threshold type.
	 * @param thresholdtype Set threshold type.
	 */
	public void setThresholdtype(String thresholdtype) {
		this.thresholdtype = thresholdtype;
	}
	
}
