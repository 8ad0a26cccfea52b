/*
 * Handles the node edit form submit. Unless the Cancel button was pressed, createNodeInfo turns
 * the request into a NodeInformation, which is given the target engine address and sent through
 * NodeEditModel.editNodeInfo. In either case the action then stores a server name built from the
 * local host and the engine selector "all" in the request, and forwards to "success".
 */
package gartetra.nodemanager.listoperation;

import java.net.InetAddress;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import gartetra.engine.socket.info.NodeInformation;
import gartetra.nodemanager.listoperation.model.NodeEditModel;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class NodeEditSubmitAction extends AbstractNodeAction{
    private static Logger logger =null;

    /**
     * ノードの編集を実行するアクションクラス.
     * @param mapping  struts conf.xmlで指定したActionMapping
     * @param form  struts conf.xmlで指定したActionForm
     * @param request　HttpServletResquest
     * @param response　HttpServletResponse
     * @return ActionForward 
     * @throws Exception
     */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response) throws Exception {
		logger =  Logger.getLogger(this.getClass().getName());

		String cancel = request.getParameter("cancel");
		String engineAddress = request.getParameter("engineAddress");
		// With no engineAddress parameter, the edit goes to the engine on the local host.
		if(engineAddress == null){
			logger.warning("Not Engine Address");
			engineAddress = "localhost";
		}

		/*
		 * Cancelボタン操作の場合、ノードの編集処理を行わない
		 */
		if (cancel != null && cancel.equals("Cancel")) {
			logger.info("Node Edit cancel");
		} else {
			NodeInformation nodeinfo = createNodeInfo(request);
			nodeinfo.setEngineAddress(engineAddress);
			NodeEditModel editModel = new NodeEditModel();
			editModel.editNodeInfo(nodeinfo);
			logger.info("Node edit IP=" + nodeinfo.getIpaddress());
		}

		// InetAddress.toString gives "hostname/address"; dots, slashes and hyphens all become
		// underscores, so "a-b.c/d" turns into "a_b_c_d".
		String servername = InetAddress.getLocalHost().toString().replace(
				'.', '_').replace('/', '_').replace('-', '_');

		request.setAttribute("servername", servername);
		// The next page always gets "all", whichever engine the edit was sent to.
		request.setAttribute("engineAddress", "all");

		return mapping.findForward("success");
		
	}

}
