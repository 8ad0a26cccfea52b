/*
 * Checks whether engines answer by asking each for its resource information through
 * ConnectionResourceGet. One overload probes a single address. Given "all", it walks the
 * configured engine list until one engine answers, and throws only if none does. The other
 * overload probes every configured engine and returns a per-engine text report instead of
 * throwing.
 */
package gartetra.test.model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Logger;

import gartetra.engine.socket.ConnectionResourceGet;
import gartetra.engine.socket.EngineConnectException;
import gartetra.engine.socket.info.ResourceInfo;
import gartetra.resourceconfig.EngineResourceConfig;
import gartetra.resourceconfig.EngineResourceInfo;

/**
 * TestNetWatch class.
 * communicate with only NetWatch Enginer.
 */
public class TestNetWatch {
	
	/**
	 * logger management class
	 */
	private static Logger logger = null;
	
	/**
	 * Creates TestNetWatch Instance.
	 */
	public TestNetWatch(){
		logger = Logger.getLogger(this.getClass().getName());
	}
	
	/**
	 * communicate with NetWatchEnginer.
	 * @param address engine address, or "all" to try the configured engines.
	 * @throws EngineConnectException : Can't connect NetWatchEngine.
	 * @throws IOException : Can't connect NetWatchEngine.
	 */
	public void testEngine (String address) throws EngineConnectException, IOException{

		// The address must not be null, because equals is called on it, and "all" is matched
		// case-sensitively.
		if(address.equals("all") ){
			ArrayList nodeAddList = EngineResourceConfig.getInstance().getEngineInfo().getEngineInfoList();
			// Stays 0 unless some engine answers, so an empty engine list and a list where every
			// engine fails both lead to the throw below.
			int readCount = 0;
			String ipAddress = "";
			StringBuffer strbuf = new StringBuffer();
			for(int i=0; i < nodeAddList.size(); i++){
				ipAddress = ((EngineResourceInfo)nodeAddList.get(i)).getEngineIPaddress();
				ConnectionResourceGet connection = new ConnectionResourceGet(ipAddress);
				try{
					connection.getResource();
					readCount = 1;
					// The first engine that answers ends the search, so later engines are never
					// tried and ipAddress still holds that engine's address for the success log.
					break;
				}catch (EngineConnectException ex) {
					logger.warning("Engine connect abort" + " ("+ ex.getMessage() + ")");
					strbuf.append("Engine IP=" + ipAddress + " connect abort" + " ("+ ex.getMessage() + ")");
				}catch (IOException ex){
					logger.warning("Engine connect abort" + " ("+ ex.getMessage() + ")");
					strbuf.append("Engine IP=" + ipAddress + " connect abort" + " ("+ ex.getMessage() + ")");
				}
			}
			//読み込みエンジンがない場合はエラーを返す
			if(readCount == 0){
				// Failures are joined with no separator, e.g. two failed engines give "Engine IP=a
				// connect abort (x)Engine IP=b connect abort (y)"; with an empty engine list the
				// message is empty.
				throw new EngineConnectException(strbuf.toString());
			}else{
				logger.info("Engine connect good : " + ipAddress);
			}
		}else{
			// get ResourceInformation from the given engine
			ConnectionResourceGet connection = new ConnectionResourceGet(address);
			// Unlike the "all" branch, failures here are not collected but go straight to the
			// caller.
			ResourceInfo resourceInfo = connection.getResource();

			logger.info("Engine connect good. Database name is " + resourceInfo.getDatabaseName());
		}
	}
	
	/**
	 * communicate with NetWatchEnginer.
	 * @return ipaddress string.
	 */
	public String testEngine(){
		ArrayList nodeAddList = EngineResourceConfig.getInstance().getEngineInfo().getEngineInfoList();
		String ipAddress = "";
		StringBuffer strbuf = new StringBuffer();
		// Every engine is tried and each adds exactly one line, whether it answered or not, so an
		// empty engine list returns an empty string.
		for(int i=0; i < nodeAddList.size(); i++){
			ipAddress = ((EngineResourceInfo)nodeAddList.get(i)).getEngineIPaddress();
			ConnectionResourceGet connection = new ConnectionResourceGet(ipAddress);
			try{
				connection.getResource();
				strbuf.append(ipAddress + " connect ok." + System.getProperty("line.separator"));
			}catch (EngineConnectException ex) {
				strbuf.append(ipAddress + " connect abort" + " ("+ ex.getMessage() + ")"+ System.getProperty("line.separator"));
			}catch (IOException ex){
				strbuf.append(ipAddress + " connect abort" + " ("+ ex.getMessage() + ")"+ System.getProperty("line.separator"));
			}
		}
		
		return strbuf.toString();
	}
}
