/*
 * Struts action that confirms one alarm, identified by alarm_id and the node address in
 * confirmIPAddress, on one engine or on every configured engine. It then reloads the alarm list
 * for the node in ipaddress and forwards to "success". The confirm goes through
 * AlarmConfirmModel.updateAlarmConfirm before AlarmViewModel is asked for the list, so the page is
 * built after the confirm request. The node whose alarm is confirmed and the node whose list is
 * shown come from separate parameters and may differ.
 */
package gartetra.alarm.confirm;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import gartetra.alarm.confirm.model.AlarmConfirmModel;
import gartetra.alarm.view.model.AlarmViewModel;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AlarmConfirmAction extends Action {
	
	private static Logger logger = null;
	
    public AlarmConfirmAction() {
        super();
    }

    public ActionForward execute(ActionMapping actionMapping,
    							 ActionForm actionForm,
    							 HttpServletRequest request,
    							 HttpServletResponse response) throws Exception {
    	
    	logger = Logger.getLogger(this.getClass().getName());
    	
    	String engineAddress = request.getParameter("engineAddress");
    	// A missing engineAddress becomes "all", so the model sends the confirm to every
    	// configured engine.
    	if (engineAddress == null) 
    		engineAddress = "all";
    	
        String alarmid = request.getParameter("alarm_id");
        String ipaddress = request.getParameter("ipaddress"); //이 아이피로 재 요청
        // This is the node the confirmed alarm belongs to, while ipaddress picks the list that is
        // redrawn.
        String confirmIpAddress = request.getParameter("confirmIPAddress");
        logger.info("Confirm Alarm Node IPAddress : " + confirmIpAddress + " alarm_id : " + alarmid);

        AlarmConfirmModel model = new AlarmConfirmModel();
        // An engineAddress other than "all" that is not configured makes the model throw
        // IOException, and no list is loaded.
        model.updateAlarmConfirm(engineAddress, confirmIpAddress, alarmid);

        AlarmViewModel alarmModel = new AlarmViewModel(ipaddress, null, null);
        ArrayList alarmList = alarmModel.getAlarmList(engineAddress, 0, 0, 0);
        request.setAttribute("alarmviewList", alarmList);
        request.setAttribute("node_ipaddress", ipaddress);
        request.setAttribute("sortDirection", "desc");

        request.setAttribute("engineAddress", engineAddress);
        
		//로컬 호스트 이름으로 frame 이름 생성
		InetAddress addr = InetAddress.getLocalHost();
		String serverName = addr.toString().replace('.', '_');
		serverName = serverName.replace('/', '_');
		serverName = serverName.replace('-', '_');
		request.setAttribute("conv_ipaddress", ipaddress.replace('.', '_'));
		request.setAttribute("frameNameforServername", serverName);
    	
        return actionMapping.findForward("success");
    }
}
