/*
 * Struts action that prepares the filter frame: it resolves the engine address, with "all" as the
 * default, builds a frame name from the local host's InetAddress text by replacing '.', '/' and
 * '-' with '_', and sets both on the request before forwarding to "success".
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

public class AlarmViewFilterFrame extends Action {

	private static Logger logger;
	
    public AlarmViewFilterFrame() {
        super();
    }

    public ActionForward execute(ActionMapping actionMapping,
    							 ActionForm actionForm,
    							 HttpServletRequest request,
    							 HttpServletResponse response) throws Exception {

    	logger = Logger.getLogger(this.getClass().getName());
    	
    	String engineAddress = request.getParameter("engineAddress");
    	if (engineAddress == null) {
    		logger.warning("Not Engine Address");
    		engineAddress = "all";
    	}
    	
    	InetAddress addr = InetAddress.getLocalHost();
    	String serverName = addr.toString().replace('.', '_');
    	serverName = serverName.replace('/', '_');
    	serverName = serverName.replace('-', '_');

        request.setAttribute("engineAddress", engineAddress);
        request.setAttribute("frameNameforServername", serverName);
    	
    	return actionMapping.findForward("success");
    }
}
