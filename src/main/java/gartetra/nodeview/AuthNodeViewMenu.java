/*
 * Struts action for the node view menu in authenticated mode. It defaults a missing engine address
 * to "localhost", then publishes the node IP, its underscored form and the local server name. It
 * also makes sure the session holds an authmode: when there is none it stores "auth", and an
 * existing value is left as it is. Either way the session value is copied into the request, and
 * the action always forwards to "success".
 */
package gartetra.nodeview;

import java.net.InetAddress;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/** Node View Configration Menu
 * NodeViewConfigMenu
 */
public class AuthNodeViewMenu extends Action
{
    private static Logger logger;

    public AuthNodeViewMenu()
    {
    }

    public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest req, HttpServletResponse res)
        throws Exception
    {
        logger = Logger.getLogger(this.getClass().getName());

        //engine address
        String engineAddress = req.getParameter("engineAddress");
        if (engineAddress == null)
        {
            // The default is assigned before logging, so the warning shows "localhost" rather than
            // null.
            engineAddress = "localhost";
            logger.warning("Not engine address : "+engineAddress);
        }
        // サーバー名の取得
        InetAddress inet = InetAddress.getLocalHost();
        String servername = inet.toString().replace('.', '_').replace('/', '_').replace('-', '_');

        // Node target IP Adrdess
        String ipaddress = req.getParameter("ipaddress");

        // convert Node IP Address
        String converted_ipaddress = ipaddress.replace('.', '_');

        // getSession() with no argument creates a session when none exists, so the attribute calls
        // below always have one.
        HttpSession session = req.getSession();
        String authmode = (String)session.getAttribute("authmode");
        if (authmode == null)
        {
            session.setAttribute("authmode","auth");
        }

        // The value is read back from the session rather than the local variable, so a freshly
        // stored "auth" is also passed to the page.
        req.setAttribute("authmode",session.getAttribute("authmode"));

        req.setAttribute("node_ipaddress",ipaddress);
        req.setAttribute("conv_ipaddress",converted_ipaddress);
        req.setAttribute("servername",servername);

        req.setAttribute("engineAddress",engineAddress);
        return mapping.findForward("success");
    }
}
