package gartetra.statisticsmib.model;

import java.io.IOException;
import java.util.ArrayList;

import gartetra.engine.socket.ConnectionStatisticsMibGet;
import gartetra.engine.socket.ConnectionStatisticsMibSet;
import gartetra.engine.socket.EngineConnectException;
import gartetra.engine.socket.info.MibInfo;
import gartetra.engine.socket.info.StatisticsMibControl;
import gartetra.engine.socket.info.StatisticsMibProperty;

/**
 * StatisticsSet class.
 * statisticsMibInfo manage class.
 */
public class StatisticsSet {

	/**
	 * String ip address
	 */
	private String ipaddress = null;
	
	/**
	 * Create StatisticsSet instance.
	 * @param ipaddress ipaddress.
	 */
	public StatisticsSet(String ipaddress){
		// This address is used only by deleteStatisticsMIBInfo. Set and edit use their own
		// ipaddress parameter instead.
		this.ipaddress = ipaddress;
	}
	
	/**
	 * Set StatisticsMibInfo.
 	 * @param engineAddress engineAddress.
	 * @param ipaddress ipaddress.
	 * @param community community name.
	 * @param oid oid.
	 * @param period Period.
	 * @param threshold threshold.
	 * @param thresholdtype threshold type.
	 * @throws EngineConnectException Engine NG.
	 * @throws IOException can't connect engine.
	 */
	public void setStatisticsMIBInfo(String engineAddress,String ipaddress,String community,String oid,String period,String threshold,String thresholdtype)
		throws EngineConnectException, IOException{
		
		// A new connection object is created for each call, and nothing is reused between calls.
		ConnectionStatisticsMibSet connection = new ConnectionStatisticsMibSet(engineAddress);
		
		MibInfo mibinfo = new MibInfo();

		// Version is always sent as 0, whatever the caller passes.
		mibinfo.setVersion(0);
		mibinfo.setRoCommunity(community);
		// The one community string fills both the read-only and the read-write community.
		mibinfo.setRwCommunity(community);
		mibinfo.setRequestMibOid(oid);
		mibinfo.setPeriod(period);
		mibinfo.setThreshHold(threshold);
		mibinfo.setThreshHoldType(thresholdtype);

		// The target address comes from the parameter, not from the field set in the constructor.
		connection.setStatisticsMibSet(ipaddress,mibinfo);
	}
	
	/**
	 * Edit StatisticsMibInfo.
	 * @param engineAddress engineAddress.
	 * @param ipaddress ipaddress
	 * @param community community name.
	 * @param oid oid.
	 * @param period Period.
	 * @param threshold threshold.
	 * @param thresholdtype threshold type.
	 * @throws EngineConnectException Engine NG.
	 * @throws IOException can't connect engine.
	 */
	public void editStatisticsMIBInfo(String engineAddress,String ipaddress,String community,String oid,String period,String threshold,String thresholdtype)
		throws EngineConnectException, IOException{
		
		ConnectionStatisticsMibSet connection = new ConnectionStatisticsMibSet(engineAddress);
		
		MibInfo mibinfo = new MibInfo();

		mibinfo.setVersion(0);
		mibinfo.setRoCommunity(community);
		mibinfo.setRwCommunity(community);
		mibinfo.setRequestMibOid(oid);
		mibinfo.setPeriod(period);
		mibinfo.setThreshHold(threshold);
		mibinfo.setThreshHoldType(thresholdtype);

		// Edit builds the same MibInfo as set and differs only in the engine call.
		connection.editStatisticsMibSet(ipaddress,mibinfo);
	}
	
	/**
	 * Delete StatisticsMibInfo.
	 * @param engineAddress engineAddress.
	 * @param ipaddress ipaddress.
	 * @param community community name.
	 * @param oid oid.
	 * @param period period.
	 * @param threshold threshold.
	 * @param thresholdtype threshold type.
	 * @throws EngineConnectException Engine NG.
	 * @throws IOException can't connect engine.
	 */
	public void deleteStatisticsMIBInfo(String engineAddress,String ipaddress,String community,String oid,String period,String threshold,String thresholdtype)
		throws EngineConnectException, IOException{

		ConnectionStatisticsMibSet connection = new ConnectionStatisticsMibSet(engineAddress);
		
		MibInfo mibinfo = new MibInfo();

		mibinfo.setVersion(0);
		mibinfo.setRoCommunity(community);
		mibinfo.setRwCommunity(community);
		mibinfo.setRequestMibOid(oid);
		mibinfo.setPeriod(period);
		mibinfo.setThreshHold(threshold);
		mibinfo.setThreshHoldType(thresholdtype);

		// Unlike set and edit, delete targets the address given to the constructor, and its
		// ipaddress parameter is ignored. The two agree only when callers pass the same value.
		connection.deleteStatisticsMibSet(this.ipaddress,mibinfo);
	}
	
	/** 
	 * Get StatisticsMibInfo.
	 * @param engineAddress engineAddress.
	 * @param ipaddress ipaddress.
	 * @return array of StatisticsMibInfo.
	 * @throws EngineConnectException Engine NG.
	 * @throws IOException can't connect engine.
	 */
	public ArrayList getStatisticsMIBInfoList(String engineAddress,String ipaddress)
		throws EngineConnectException, IOException{

		StatisticsMibControl controlInfo = new StatisticsMibControl();
		StatisticsMibProperty statisticsMibList = null;
		// This sub-command string selects the status-list request on the engine side.
		controlInfo.setSubCommand("Statistics_Set_Status_Get");
		controlInfo.setIpaddress(ipaddress);
		ConnectionStatisticsMibGet connectionStatisticsMibGet = new ConnectionStatisticsMibGet(engineAddress);

		statisticsMibList = connectionStatisticsMibGet.getStatisticsMib(controlInfo);
		ArrayList statisticsList = null;
		// Returns null, not an empty list, when the engine gives back no property object.
		if(statisticsMibList != null){
			statisticsList = statisticsMibList.getStatisticsMibSetList();

		}
		
		return statisticsList;
	}
}
