/*
 * Struts action that passes a sort request through to the next view. It copies ipaddress,
 * sortColumn, sortDirection and the page values from the request, adds "conv_ipaddress" and a
 * server name built from the local host, and forwards to "success" without loading any alarms
 * itself.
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

public class AlarmViewSortAction extends Action {

	private static Logger logger;
	
	public AlarmViewSortAction() {
        super();
    }

    public ActionForward execute(ActionMapping actionMapping,
    							 ActionForm actionForm,
    							 HttpServletRequest request,
    							 HttpServletResponse response) throws Exception {
    	
    	logger = Logger.getLogger(this.getClass().getName());
    	
    	String engineAddress = request.getParameter("engineAddress");
    	// A missing engineAddress is logged and passed on as null.
    	if (engineAddress == null)
    		logger.warning("Not Engine Address");
    	
        String ipaddress = request.getParameter("ipaddress");
        String sortColumn = request.getParameter("sortColumn");
        // Both are forwarded as given and may be null; no default is applied.
        String sortDirection = request.getParameter("sortDirection");

        String alarmIndiPage = "1";
        String alarmTotalPage = "1";

        if ( request.getParameter("alarmTotalPage") != null )
            alarmTotalPage = request.getParameter("alarmTotalPage");

        int indiPage = 0;

        if ( request.getParameter("alarmIndiPage") != null ){
            alarmIndiPage = request.getParameter("alarmIndiPage");
            // Parsing still throws NumberFormatException for a non-numeric page, although only the
            // string value is set on the request.
            indiPage = Integer.parseInt(request.getParameter("alarmIndiPage"));
        }

        // Throws NullPointerException when ipaddress is missing.
        String conv_ipaddress = ipaddress.replace('.', '_');
        request.setAttribute("alarmIndiPage", alarmIndiPage);
        request.setAttribute("alarmTotalPage", alarmTotalPage);
        request.setAttribute("conv_ipaddress", conv_ipaddress);
        request.setAttribute("node_ipaddress", ipaddress);
        request.setAttribute("sortDirection", sortDirection);
        request.setAttribute("sortColumn", sortColumn);
        
        InetAddress addr = InetAddress.getLocalHost();
        String servername = addr.toString().replace('.', '_');
        servername = servername.replace('/', '_');
        servername = servername.replace('-', '_');
        request.setAttribute("servername", servername);
        request.setAttribute("engineAddress", engineAddress);
        
        return actionMapping.findForward("success");
    }
}
