package gartetra.upload;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import gartetra.resourceconfig.EngineResourceConfig;
import gartetra.upload.model.NodeRegisterUploadModel;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * Receives an uploaded node file and hands it to NodeRegisterUploadModel; the registration
 * progress is sent to the client that connects to the client XML socket port.
 */
public class NodeRegisterUploadAction extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		// The file is handed over before the page is shown. The page gets the client XML socket
		// port so it can follow the registration progress.
		new NodeRegisterUploadModel().upload(((NodeRegisterUploadForm) form).getFile());
		request.setAttribute("client_xml_socket_port", EngineResourceConfig.getInstance().getEngineInfo().getClientXmlSocketPort());
		return mapping.findForward("success");
	}
}
