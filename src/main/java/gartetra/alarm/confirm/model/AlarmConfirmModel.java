/*
 * Sends alarm-confirm requests to monitoring engines over ConnectionAlarmInformation, either for
 * one alarm or for all alarms of a node address. The engine list comes from the
 * EngineResourceConfig singleton. An engineAddress of "all" fans the request out to each
 * configured engine, logging and skipping engines that fail. Any other address must match a
 * configured engine IP, checked by isConfiguredEngine, before one connection is opened, and errors
 * from that connection reach the caller.
 */
package gartetra.alarm.confirm.model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Logger;

import gartetra.engine.socket.ConnectionAlarmInformation;
import gartetra.engine.socket.EngineConnectException;
import gartetra.resourceconfig.EngineResourceConfig;
import gartetra.resourceconfig.EngineResourceInfo;

public class AlarmConfirmModel {

	/**
	 * Static but reassigned in every constructor call, so it holds the logger of the last instance
	 * created.
	 */
	private static Logger logger = null;
	
    public AlarmConfirmModel() {
    	
    	logger = Logger.getLogger(this.getClass().getName());
    	
    }

    /**
     * The equals call throws NullPointerException for a null engineAddress, so callers default it
     * to "all" first.
     */
    public void updateAlarmConfirm( String engineAddress, String address, String alarm_id )
    						throws EngineConnectException, IOException{
    	
    	if ( engineAddress.equals("all") ) {
    		ArrayList engineInfoList = EngineResourceConfig.getInstance().getEngineInfo().getEngineInfoList();
    		
    		for ( int i = 0; i < engineInfoList.size(); i++ ) {
    			EngineResourceInfo engine = (EngineResourceInfo) engineInfoList.get(i);
    			String engineIPAddress = engine.getEngineIPaddress();
    			
    			// A new connection is made per engine; a failure is logged and the loop goes on,
    			// so one unreachable engine does not stop the rest.
    			try {
    				new ConnectionAlarmInformation(engineIPAddress).confirmAlarmId(address, alarm_id);
    			} catch (EngineConnectException ce) {
    				logger.info("Abort engine : " + engineIPAddress);
    				logger.info(ce.getMessage());
    			} catch (IOException e) {
    				logger.info("Abort engine : " + engineIPAddress);
    				logger.info(e.getMessage());
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}
    		
    	} else {
    		// Rejects addresses not in the configured list before any connection is opened.
    		if ( !isConfiguredEngine(engineAddress) ) {
    			throw new IOException("Unknown engine : " + engineAddress);
    		}
	        ConnectionAlarmInformation cai = new ConnectionAlarmInformation(engineAddress);
	        cai.confirmAlarmId(address, alarm_id);
    	}
    }

    private static boolean isConfiguredEngine( String engineAddress )
    						throws EngineConnectException, IOException {
    	ArrayList engineInfoList = EngineResourceConfig.getInstance().getEngineInfo().getEngineInfoList();
    	for ( int i = 0; i < engineInfoList.size(); i++ ) {
    		EngineResourceInfo engine = (EngineResourceInfo) engineInfoList.get(i);
    		if ( engineAddress.equals(engine.getEngineIPaddress()) ) {
    			return true;
    		}
    	}
    	return false;
    }
    
    public void updateAllAlarmConfirm( String engineAddress, String address ) 
									throws EngineConnectException, IOException {

    	if ( engineAddress.equals("all") ) {
    		ArrayList engineInfoList = EngineResourceConfig.getInstance().getEngineInfo().getEngineInfoList();
    		
    		for ( int i = 0; i < engineInfoList.size(); i++ ) {
    			EngineResourceInfo engine = (EngineResourceInfo) engineInfoList.get(i);
    			String engineIPAddress = engine.getEngineIPaddress();
    			
    			// Same per-engine isolation as updateAlarmConfirm, but only connect and IO
    			// failures are caught, so any other exception ends the loop and reaches the
    			// caller.
    			try {
    				new ConnectionAlarmInformation(engineIPAddress).confirmAllAlarmt(address);
    			} catch (EngineConnectException ce) {
    				logger.info("Abort engine : " + engineIPAddress);
    				logger.info(ce.getMessage());
    			} catch (IOException e) {
    				logger.info("Abort engine : " + engineIPAddress);
    				logger.info(e.getMessage());
    			}
    		}
 
    	} else {
    	if ( !isConfiguredEngine(engineAddress) ) {
    		throw new IOException("Unknown engine : " + engineAddress);
    	}
        ConnectionAlarmInformation cai = new ConnectionAlarmInformation(engineAddress);
        cai.confirmAllAlarmt(address);
    	}
    }
}
