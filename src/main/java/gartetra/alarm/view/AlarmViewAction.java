/*
 * Struts action that loads one page of a node's alarms, optionally sorted, and forwards to
 * "success". It builds an AlarmViewModel with the sort column and direction, turns alarmIndiPage
 * into a start and end index using AlarmCountViewAction.ALARM_PAGE_LINE, and asks the model for
 * that range. The total page count is taken from the request as it is. The sort direction it
 * stores is the reverse of the one used, so the next request toggles the order.
 */
package gartetra.alarm.view;

import java.net.InetAddress;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import gartetra.alarm.view.model.AlarmViewModel;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AlarmViewAction extends Action {

    public ActionForward execute(ActionMapping actionMapping,
    							 ActionForm actionForm,
    							 HttpServletRequest request,
    							 HttpServletResponse response) throws Exception {
    	
    	String engineAddress = request.getParameter("engineAddress");
   		if (engineAddress == null)
   			engineAddress = "all";
   		
        String ipaddress = request.getParameter("ipaddress");

        String sortColumn = null;
        // An empty sortColumn is treated as no sort column, so null reaches the model.
        if ( request.getParameter("sortColumn") != null && !request.getParameter("sortColumn").equals("")) 
        	sortColumn = request.getParameter("sortColumn");
        
        // Defaults to "asc" when absent.
        String sortDirection = "asc";
        if ( request.getParameter("sortDirection") != null )
            sortDirection = request.getParameter("sortDirection");

        AlarmViewModel model = new AlarmViewModel(ipaddress, sortColumn, sortDirection);

        String alarmIndiPage = "1";
        String alarmTotalPage = "1";

        if ( request.getParameter("alarmTotalPage") != null )
            alarmTotalPage = request.getParameter("alarmTotalPage");

        int indiPage = 0;

        if ( request.getParameter("alarmIndiPage") != null ){
            alarmIndiPage = request.getParameter("alarmIndiPage");
            // A non-numeric alarmIndiPage throws NumberFormatException here.
            indiPage = Integer.parseInt(request.getParameter("alarmIndiPage"));
        }

        // Page 3 gives startIndex 200 and endIndex 300. Without alarmIndiPage, indiPage stays 0,
        // giving -100 and 0.
        int startIndex = (indiPage-1) * AlarmCountViewAction.ALARM_PAGE_LINE;
        int endIndex = indiPage * AlarmCountViewAction.ALARM_PAGE_LINE;

        ArrayList alarmList = model.getAlarmList(engineAddress, 0, startIndex, endIndex);
        String alarmCount = "0";
        // The reverse of the order just used, stored as sortDirection so the next sort click flips
        // it.
        String changeSort = "asc";
        if ( sortDirection.equals("asc") ) changeSort = "desc";
        else changeSort = "asc";

        if ( alarmList != null ){
            // The size of the list returned for this page, not the node's total.
            alarmCount = Integer.toString(alarmList.size());
        }
        request.setAttribute("alarmCount", alarmCount);
        request.setAttribute("alarmviewList", alarmList);
        request.setAttribute("node_ipaddress", ipaddress);
        request.setAttribute("alarmIndiPage", alarmIndiPage);
        request.setAttribute("alarmTotalPage", alarmTotalPage);
        request.setAttribute("sortDirection", changeSort);

        // Throws NullPointerException when ipaddress is missing.
        request.setAttribute("conv_ipaddress", ipaddress.replace('.', '_'));

        //로컬 호스트 이름으로 frame 이름 생성
		InetAddress addr = InetAddress.getLocalHost();
		String serverName = addr.toString().replace('.', '_');
		serverName = serverName.replace('/', '_');
		serverName = serverName.replace('-', '_');
		request.setAttribute("frameNameforServername", serverName);
		request.setAttribute("engineAddress", engineAddress);
    	
        return actionMapping.findForward("success");
    }
}
