/*
 * Struts action that loads the registered record for one node and turns its numeric SNMP level
 * into a display label for the page. A missing engine address defaults to "all", not "localhost".
 * The engine address and node IP go to NodeRegisterModel.getIPTarget. The record, which may be
 * null, is then published as "noderegister" together with the underscored IP and the server name.
 * The action always forwards to "success".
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
 * <p>タイトル: NodeConfigInformationAction</p>
 */
public class NodeConfigInformationAction extends Action
{
    private static Logger logger = null;

    public NodeConfigInformationAction()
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
			engineAddress = "all";
		}

		//get ipaddress
        String ipaddress = req.getParameter("ipaddress");

	    //get node device information
	    NodeRegisterModel nrm = new NodeRegisterModel();
	    // The result may be null; the branch below leaves a null record untouched and it reaches
	    // the page as null.
	    NodeInformation nDevice = nrm.getIPTarget(engineAddress,ipaddress);

        // サーバー名の取得
        InetAddress inet = InetAddress.getLocalHost();
        String servername = inet.toString().replace('.', '_').replace('/', '_').replace('-', '_');

        // snmp level set
        if (nDevice == null)
        {
            // no node registered at this address: no data to show
        }
        else if (nDevice.getSnmpLevel().equals("0"))
        {
            // The level is rewritten in place on the returned object. For example "2" becomes
            // "SNMP ifOctets", while values outside "0" to "4" keep their raw text.
            nDevice.setSnmpLevel("No SNMP");
        }else if (nDevice.getSnmpLevel().equals("1")) {
        	nDevice.setSnmpLevel("SNMP Configration");
        }else if (nDevice.getSnmpLevel().equals("2")) {
        	nDevice.setSnmpLevel("SNMP ifOctets");
        }else if (nDevice.getSnmpLevel().equals("3")) {
        	nDevice.setSnmpLevel("SNMP laLoad");
        }else if (nDevice.getSnmpLevel().equals("4")) {
            nDevice.setSnmpLevel("SNMP disk");
        }

        // convert Node IP Address
        String converted_ipaddress = ipaddress.replace('.', '_');

        // The attribute holds the same object whose level was just relabelled, so the page sees
        // the label and not the number.
        req.setAttribute("noderegister",nDevice);
        req.setAttribute("conv_ipaddress",converted_ipaddress);
        req.setAttribute("servername",servername);

		return mapping.findForward("success");
	}
}
