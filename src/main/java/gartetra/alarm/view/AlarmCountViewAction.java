/*
 * Struts action that loads the full alarm list for a node and works out the alarm count and the
 * number of pages for the view. It fetches the list once through AlarmViewModel and divides its
 * size by ALARM_PAGE_LINE. The counts, the current page, the sort settings and a frame name built
 * from the local host are then set on the request before forwarding to "success".
 */
package gartetra.alarm.view;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import gartetra.alarm.view.model.AlarmViewModel;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AlarmCountViewAction extends Action {
	/**
	 * Rows per page; AlarmViewAction uses the same value to compute its start and end indexes.
	 */
	public static final int ALARM_PAGE_LINE = 100;
    
	private static Logger logger;

    public ActionForward execute(ActionMapping actionMapping,
    							 ActionForm actionForm,
    							 HttpServletRequest request,
    							 HttpServletResponse response) throws Exception {
    	
    	logger = Logger.getLogger(this.getClass().getName());
    	
    	String engineAddress = request.getParameter("engineAddress");
    	// Unlike the confirm actions, a missing engineAddress is only logged and is passed on as
    	// null.
    	if (engineAddress == null)
    		logger.warning("Not Engine Address");
    	
        String ipaddress = request.getParameter("ipaddress");
        AlarmViewModel model = new AlarmViewModel(ipaddress, null, null);
        ArrayList alarmList = model.getAlarmList(engineAddress, 0, 0, 0);

        String alarmCount = "0";
        String alarmTotalPage = "1";
        String alarmIndiPage = "1";
        // Passed through as text with no check against the computed total.
        if ( request.getParameter("alarmIndiPage") != null )
            alarmIndiPage = request.getParameter("alarmIndiPage");

        if ( alarmList != null ){
            alarmCount = Integer.toString(alarmList.size());
            // Integer division gives full pages; a remainder adds one more page, and an empty list
            // still counts as one page.
            int alarmLine = alarmList.size() / ALARM_PAGE_LINE;
            
            if ( alarmLine == 0 && alarmList.size() >= ALARM_PAGE_LINE ) alarmLine = 1;
            // 250 rows: 2 + 1 = 3 pages; 200 rows: 2 pages; 50 rows: 0 + 1 = 1; 0 rows: 0 + 1 = 1.
            if ( (alarmList.size()%ALARM_PAGE_LINE) > 0 || alarmList.size() == 0 ) alarmLine = alarmLine + 1;
            alarmTotalPage = Integer.toString(alarmLine);
        }

        String sortColumn = "";
        if ( request.getParameter("sortColumn") != null )
            sortColumn = request.getParameter("sortColumn");

        // Defaults to "desc" here, while AlarmViewAction defaults to "asc".
        String sortDirection = "desc";
        if ( request.getParameter("sortDirection") != null )
            sortDirection = request.getParameter("sortDirection");

        request.setAttribute("alarmIndiPage", alarmIndiPage);
        request.setAttribute("alarmTotalPage", alarmTotalPage);
        request.setAttribute("alarmCount", alarmCount);
        request.setAttribute("alarmviewList", alarmList);
        request.setAttribute("node_ipaddress", ipaddress);
        request.setAttribute("sortColumn", sortColumn);
        request.setAttribute("sortDirection", sortDirection);

		//로컬 호스트 이름으로 frame 이름 생성
		InetAddress addr = InetAddress.getLocalHost();
		String serverName = addr.toString().replace('.', '_');
		serverName = serverName.replace('/', '_');
		serverName = serverName.replace('-', '_');
		// Throws NullPointerException when ipaddress is missing; the host-derived name replaces
		// '.', '/' and '-' with '_'.
		request.setAttribute("conv_ipaddress", ipaddress.replace('.', '_'));
		request.setAttribute("frameNameforServername", serverName);
    	request.setAttribute("engineAddress", engineAddress);

        return actionMapping.findForward("success");
    }
}
