package gartetra.nodeview;

import java.net.InetAddress;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>タイトル: NodeConfigInformationPreAction</p>
 */

/** NodeInformation Configration Preaction
 */
public class NodeConfigInformationPreAction extends Action
{
    private static Logger logger = null;

    public NodeConfigInformationPreAction()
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
            engineAddress = "localhost";
            logger.warning("Not engine address : "+engineAddress);
        }
        //Node IP Address
        String ipaddress = req.getParameter("ipaddress");

        // This is set before the conversion, so a null ipaddress is already stored when the
        // replace call below throws NullPointerException.
        req.setAttribute("node_ipaddress",ipaddress);

        // convert Node IP Address
        String converted_ipaddress = ipaddress.replace('.', '_');
        req.setAttribute("conv_ipaddress",converted_ipaddress);

        // Host name
        InetAddress inet = InetAddress.getLocalHost();
        // The slash from "hostname/address" and any dots or hyphens all become underscores.
        String servername = inet.toString().replace('.', '_').replace('/', '_').replace('-', '_');
        req.setAttribute("servername",servername);

        req.setAttribute("engineAddress",engineAddress);
        return mapping.findForward("success");
    }
}
