/*
 * Entry action for the node manager screen without login. It builds a server name from the local
 * host and stores it as a request attribute, marks the session's authmode as "noauth", and
 * forwards to "success".
 */
package gartetra.nodemanager.start;

import java.net.InetAddress;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class NodeManagerStart extends Action{

    private static Logger logger;

    public NodeManagerStart(){
    }
    
    /**
     * ノード管理画面表示クラス.
     * <p> 
     * ノード管理画面を表示するクラス
     * 
     * @param mapping
     *            struts conf.xmlで指定したActionMapping
     * @param form
     *            struts conf.xmlで指定したActionForm
     * @param request
     *            HttpServletResquest
     * @param response
     *            HttpServletResponse
     * @return ActionForward
     * @throws Exception
     */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception {
        logger = Logger.getLogger(this.getClass().getName());

        // InetAddress.toString gives "hostname/address", and dots, slashes and hyphens become
        // underscores, so "a-b.c/d" turns into "a_b_c_d".
        String servername = InetAddress.getLocalHost().toString().replace('.',
                '_').replace('/', '_').replace('-', '_');
        request.setAttribute("servername", servername);
        
        // Set on the session rather than the request, so the mode stays in place for later
        // requests in the same session.
        request.getSession().setAttribute("authmode", "noauth");
		return mapping.findForward("success");
	}

}
