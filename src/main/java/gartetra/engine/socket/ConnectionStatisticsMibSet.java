package gartetra.engine.socket;

import java.io.IOException;

import gartetra.engine.socket.info.MibInfo;

/**
 * Sets, edits and deletes a node's statistics MIB settings on an engine; a setting is named by
 * its OID.
 */
public class ConnectionStatisticsMibSet extends EngineConnection {

	public ConnectionStatisticsMibSet(String engineAddress) {
		super(engineAddress);
	}

	public void setStatisticsMibSet(String ipaddress, MibInfo mibinfo) throws EngineConnectException, IOException {
		// The address is written into the caller's MibInfo before sending. It replaces whatever
		// address the MibInfo held and stays there after the call.
		mibinfo.setIpaddress(ipaddress);
		request(STATISTICS_MIB_SET, mibinfo);
	}

	public void editStatisticsMibSet(String ipaddress, MibInfo mibinfo) throws EngineConnectException, IOException {
		mibinfo.setIpaddress(ipaddress);
		request(STATISTICS_MIB_EDIT, mibinfo);
	}

	public void deleteStatisticsMibSet(String ipaddress, MibInfo mibinfo) throws EngineConnectException, IOException {
		// Like set and edit, this changes the caller's MibInfo.
		mibinfo.setIpaddress(ipaddress);
		request(STATISTICS_MIB_DELETE, mibinfo);
	}
}
