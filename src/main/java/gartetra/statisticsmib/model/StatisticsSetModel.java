package gartetra.statisticsmib.model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Logger;

import gartetra.engine.socket.EngineConnectException;

/**
 * StatisticsSetModel class.
 * This class is Bridge class between StatisticsMIB Manage & view manage Class.
 */
public class StatisticsSetModel {
	
	/**
	 * logger management class
	 */
	private static Logger logger =null;
	
	/**
	 * StatisticsSetModel constructor.
	 */
	public StatisticsSetModel(){
		// The logger is a static field, so each new instance reassigns it for the whole class.
		logger = Logger.getLogger(this.getClass().getName());	
	}
	
	/**
	 * set StatisticsMibInfo.
	 * @param engineAddress engine address.
	 * @param ipAddress : StatisticsMibInfo IPAddress..
	 * @param community : Community Name.
	 * @param oid : execute MIB OID.
	 * @param period : Mornitoring Interval.
	 * @param threshold : threshold.
	 * @param thresholdtype : threshold type. 
	 * @throws EngineConnectException : Engine NG.
	 * @return true : success / false :fail.
	 * @throws IOException Failed to set StatisticsMIB.
	 */
	public boolean setStatisticsMibInfo(String engineAddress,String ipAddress,String community,String oid,String period,String threshold,String thresholdtype)
		throws EngineConnectException, IOException{
	
		StatisticsSet statisticsmibinfo = new StatisticsSet(ipAddress);
		statisticsmibinfo.setStatisticsMIBInfo(engineAddress,ipAddress,community,oid,period,threshold,thresholdtype);
		
		// Always returns true. A failure shows up only as a thrown exception, never as false.
		return true;

	}

	/**
	 * edit StatisticsMibInfo.
	 * @param engineAddress : engine address.
	 * @param ipAddress : StatisticsMibInfo IPAddress..
	 * @param community : Community Name.
	 * @param oid : execute MIB OID.
	 * @param period : Mornitoring Interval.
	 * @param threshold : threshold.
	 * @param thresholdtype : threshold type. 
	 * @throws EngineConnectException : Engine NG.
	 * @return true : success / false :fail.
	 * @throws IOException Failed to set StatisticsMIB.
	 */
	public boolean editStatisticsMibInfo(String engineAddress,String ipAddress,String community,String oid,String period,String threshold,String thresholdtype)
		throws EngineConnectException, IOException{

		StatisticsSet statisticsmibinfo = new StatisticsSet(ipAddress);
		statisticsmibinfo.editStatisticsMIBInfo(engineAddress,ipAddress,community,oid,period,threshold,thresholdtype);
		
		// Always true, and failure propagates as an exception.
		return true;
	}
	
	/**
	 * delete StatisticsMibInfo.
	 * @param engineAddress : engine address.
	 * @param ipAddress : StatisticsMibInfo IPAddress..
	 * @param community : Community Name.
	 * @param oid : execute MIB OID.
	 * @param period : Mornitoring Interval.
	 * @param threshold : threshold.
	 * @param thresholdtype : threshold type. 
	 * @throws EngineConnectException : Engine NG.
	 * @return true : success / false :fail.
	 * @throws IOException Failed to set StatisticsMIB.
	 */
	public boolean deleteStatisticsMibInfo(String engineAddress,String ipAddress,String community,String oid,String period,String threshold,String thresholdtype)
		throws EngineConnectException, IOException{
		
		StatisticsSet statisticsmibinfo = new StatisticsSet(ipAddress);
		statisticsmibinfo.deleteStatisticsMIBInfo(engineAddress,ipAddress,community,oid,period,threshold,thresholdtype);

		// Always true. The StatisticsSet here is built with ipAddress, which is the address delete
		// actually targets.
		return true;
	}

	/** 
	 * StatisticsMibInfo IPAddress search. 
	 * @param engineAddress engine address.
	 * @param ipAddress StatisticsSet IPAddress
	 * @throws EngineConnectException Engine NG.
	 * @throws IOException Failed to get StatisticsMIB.
	 * @return StatisticsInfo ArrayList.
	 */
	public ArrayList getStatisticsMibInfoList(String engineAddress,String ipAddress)
		throws EngineConnectException, IOException{
		
		ArrayList mibArrayList = null;
		StatisticsSet statisticsmibinfo = new StatisticsSet(ipAddress);

		// May return null when the engine returns no data, so callers must check for it.
		mibArrayList = statisticsmibinfo.getStatisticsMIBInfoList(engineAddress,ipAddress);
		
		return mibArrayList;
	}

}
