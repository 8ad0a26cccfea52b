/*
 * Struts action run before the node view frameset is shown. When the request carries a GetNow
 * parameter, it first asks NodeSnmpRefresh to refresh SNMP data for the node on the given engine.
 * It then publishes the node IP, its underscored form, the local server name and the engine
 * address, and forwards to "success".
 */
package gartetra.nodeview;

import java.net.InetAddress;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import gartetra.nodeview.model.NodeSnmpRefresh;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>タイトル: NodeViewFramesetPreparAction</p>
 * <p>説明: NodeViewのフレームセットを表示前に処理する</p>
 */

/** NodeView Framset
 * default frameset
 */
public class NodeViewFramesetPreparAction extends Action {

	private static Logger logger = null;

	public NodeViewFramesetPreparAction()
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
			// A missing engine address is only logged; null is still passed to the refresh and the
			// attributes.
			logger.warning("Not engine address : "+engineAddress);
		}

		//NodeView Target Device
		String ipaddress = req.getParameter("ipaddress");
		//snmp refresh
		if (req.getParameter("GetNow") != null)
		{
			// Any GetNow value, even an empty one, triggers the refresh; only a missing parameter
			// skips it.
			logger.info("Snmp information refresh : "+ipaddress);
			// This runs before any attribute is set, and execute declares Exception, so a failing
			// refresh ends the request without a forward.
			new NodeSnmpRefresh().refreshNodeSnmp(engineAddress,ipaddress);
		}

		// サーバー名の取得
		InetAddress inet = InetAddress.getLocalHost();
		String servername = inet.toString().replace('.', '_').replace('/', '_').replace('-', '_');

		// convert Node IP Address
		String converted_ipaddress = ipaddress.replace('.', '_');

		req.setAttribute("conv_ipaddress",converted_ipaddress);
		req.setAttribute("servername",servername);

		req.setAttribute("node_ipaddress",ipaddress);
		req.setAttribute("engineAddress",engineAddress);

		return mapping.findForward("success");
	}
}
