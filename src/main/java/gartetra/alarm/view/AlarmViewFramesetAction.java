/*
 * Struts action that handles page navigation for the alarm frameset and forwards to "success" with
 * the paging, sort and address attributes. It reads the current page and total pages, moves one
 * page forward on pageUp or back on pageDown within 1..total, and passes sort settings through
 * with defaults. It also derives "conv_ipaddress" from the node address and a server name from the
 * local host.
 */
package gartetra.alarm.view;

import java.net.InetAddress;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AlarmViewFramesetAction extends Action {

	private static Logger logger;
	
    public AlarmViewFramesetAction() {
        super();
    }

    public ActionForward execute(ActionMapping actionMapping,
    							 ActionForm actionForm,
    							 HttpServletRequest request,
    							 HttpServletResponse response) throws Exception {

    	logger = Logger.getLogger(this.getClass().getName());
    	
    	String engineAddress = request.getParameter("engineAddress");
    	// A missing engineAddress is only logged, so null is set as the attribute.
    	if (engineAddress == null)
    		logger.warning("Not Engine Address");
    	
        String alarmIndiPage = "1";
        // Defaults to page 1, unlike AlarmViewAction, which starts at 0.
        int indiPage = 1;

        if ( request.getParameter("alarmIndiPage") != null ){
            alarmIndiPage = request.getParameter("alarmIndiPage");
            // A non-numeric value throws NumberFormatException.
            indiPage = Integer.parseInt(request.getParameter("alarmIndiPage"));
        }
        
        String alarmTotalPage = "1";
        
        if ( request.getParameter("alarmTotalPage") != null )
            alarmTotalPage = request.getParameter("alarmTotalPage");

        if ( request.getParameter("pageUp") != null ){ //다음 페이지 보기
         // Increments only below the total: page 3 of 3 stays 3. A non-numeric alarmTotalPage
         // throws NumberFormatException here.
         if ( indiPage < Integer.parseInt(alarmTotalPage) ) {
            indiPage = indiPage + 1;
            
            alarmIndiPage = Integer.toString(indiPage);
         }
        }

        // Decrements only above 1. When both flags are sent, the steps cancel: page 2 of 5 goes to
        // 3 and back to 2.
        if ( request.getParameter("pageDown") != null && indiPage > 1 ){ //이전 페이지 보기
            indiPage = indiPage - 1;
            alarmIndiPage = Integer.toString(indiPage);
        }

        String sortColumn = "";
        if ( request.getParameter("sortColumn") != null )
            sortColumn = request.getParameter("sortColumn");

        String sortDirection = "desc";
        if ( request.getParameter("sortDirection") != null )
            sortDirection = request.getParameter("sortDirection");

        String ipaddress = request.getParameter("ipaddress");
        
        InetAddress addr = InetAddress.getLocalHost();
        String servername = addr.toString().replace('.', '_');
        servername = servername.replace('/', '_');
        servername = servername.replace('-', '_');
        
        // Throws NullPointerException when ipaddress is missing.
        String conv_ipaddress = ipaddress.replace('.', '_');

        request.setAttribute("alarmIndiPage", alarmIndiPage);
        request.setAttribute("alarmTotalPage", alarmTotalPage);
        request.setAttribute("sortColumn", sortColumn);
        request.setAttribute("sortDirection", sortDirection);
        request.setAttribute("servername", servername);
        request.setAttribute("node_ipaddress", ipaddress);
        request.setAttribute("conv_ipaddress", conv_ipaddress);
        request.setAttribute("engineAddress", engineAddress);
        
        return actionMapping.findForward("success");
    }
}
