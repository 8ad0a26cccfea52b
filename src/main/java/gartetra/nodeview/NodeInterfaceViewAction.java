/*
 * Struts action that shows a node's interface information. It builds a NodeInterfaceViewModel for
 * the requested node IP and asks it for the interface MIB list of the given engine. It stores that
 * list as "nodeviewList" along with the node IP and engine address, then forwards to "success".
 */
package gartetra.nodeview;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import gartetra.nodeview.model.NodeInterfaceViewModel;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * <p>タイトル: NodeInterfaceViewAction</p>
 * <p>説明: NodeViewのインターフェース情報を表示する</p>
 */

public class NodeInterfaceViewAction extends Action {

	private static Logger logger = null;

	public ActionForward execute(ActionMapping mapping,ActionForm form,HttpServletRequest req,HttpServletResponse res)throws Exception {

		logger = Logger.getLogger(this.getClass().getName());

		//engine address
		String engineAddress = req.getParameter("engineAddress");
		if (engineAddress == null)
		{
			// A missing engine address is only logged; null is still passed to getInterfaceMibList
			// and stored as an attribute.
			logger.warning("Not engine address : "+engineAddress);
		}
		String ipaddress = req.getParameter("ipaddress");
		// A new model is built on every request, from the raw parameter rather than the local
		// variable.
		req.setAttribute("nodeviewList",new NodeInterfaceViewModel(req.getParameter("ipaddress")).getInterfaceMibList(engineAddress));
		req.setAttribute("node_ipaddress",ipaddress);
		req.setAttribute("engineAddress",engineAddress);
		return mapping.findForward("success");
	}
}
