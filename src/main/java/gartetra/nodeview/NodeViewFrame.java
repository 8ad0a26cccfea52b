/*
 * Struts action that prepares the node view frame and chooses between two frame pages. It
 * publishes the local server name, the node IP and its underscored form, then looks the node up
 * through NodeRegisterModel.getIPTarget with the engine address. It forwards to "success_snmp"
 * when a record exists and its SNMP level is not "0". A missing record, or level "0", forwards to
 * "success".
 */
package gartetra.nodeview;

import java.net.InetAddress;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import gartetra.engine.socket.info.NodeInformation;
import gartetra.noderegister.model.NodeRegisterModel;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>タイトル: NodeViewFrame</p>
 */

/** Node View Frame
 */
public class NodeViewFrame extends Action
{
    /**
     * Static and shared by all instances; it is reassigned on every execute call.
     */
    private static Logger logger;

    public NodeViewFrame()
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
        	// Only logged: a null engine address still reaches the lookup and the request
        	// attribute.
        	logger.warning("Not engine address : "+engineAddress);
        }

        // サーバー名の取得
        InetAddress inet = InetAddress.getLocalHost();
        String servername = inet.toString().replace('.', '_').replace('/', '_').replace('-', '_');
        req.setAttribute("servername",servername);

        String ipaddress = req.getParameter("ipaddress");
        req.setAttribute("node_ipaddress",ipaddress);

        // A request without ipaddress throws NullPointerException here, after node_ipaddress has
        // been set.
        String converted_ipaddress = ipaddress.replace('.', '_');
        req.setAttribute("conv_ipaddress",converted_ipaddress);


        NodeRegisterModel nodeRegisterModel = new NodeRegisterModel();
        NodeInformation ninfo = nodeRegisterModel.getIPTarget(engineAddress,ipaddress);

        req.setAttribute("engineAddress",engineAddress);

        // Checking for null first means an unregistered node never has its SNMP level read and
        // falls through to "success".
        if ( (ninfo != null && !ninfo.getSnmpLevel().equals("0")))
        {
            return mapping.findForward("success_snmp");
        }
        return mapping.findForward("success");
    }
}
