/*
 * Struts action that confirms all alarms for one node address on one engine or on every configured
 * engine, then reloads the alarm list for that node and forwards to "success". It hands
 * engineAddress and ipaddress to AlarmConfirmModel.updateAllAlarmConfirm, and only after that call
 * returns does it fetch the list through AlarmViewModel. The list and the frame-name attributes
 * are then set on the request for the page.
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

public class AlarmAllConfirmAction extends Action {

	private static Logger logger = null;
	
    public AlarmAllConfirmAction() {
        super();
    }

    public ActionForward execute(ActionMapping actionMapping,
    							 ActionForm actionForm,
    							 HttpServletRequest request,
    							 HttpServletResponse response) throws Exception {
    	
    	logger = Logger.getLogger(this.getClass().getName());
    	
    	String engineAddress = request.getParameter("engineAddress");
    	// A missing engineAddress becomes "all", which AlarmConfirmModel reads as every engine in
    	// EngineResourceConfig.
    	if (engineAddress == null) 
    		engineAddress = "all";
        String ipaddress = request.getParameter("ipaddress");

        AlarmConfirmModel model = new AlarmConfirmModel();
        model.updateAllAlarmConfirm(engineAddress, ipaddress);

        AlarmViewModel alarmModel = new AlarmViewModel(ipaddress, null, null);
        // Loaded after the confirm call, so the list is read only once the confirm has been sent.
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
		// Without an ipaddress parameter this throws NullPointerException, after the confirm has
		// already been sent.
		request.setAttribute("conv_ipaddress", ipaddress.replace('.', '_'));
		request.setAttribute("frameNameforServername", serverName);
    	
        return actionMapping.findForward("success");
    }
}
