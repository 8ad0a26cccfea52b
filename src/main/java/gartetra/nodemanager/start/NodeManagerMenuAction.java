/*
 * Prepares the node manager menu page. It resolves the engine address, defaulting to "localhost"
 * with a warning, and reads the client XML socket port from the engine configuration. It passes
 * both, along with the incoming servername parameter, to the page as request attributes, then
 * forwards to "success".
 */
package gartetra.nodemanager.start;

import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import gartetra.resourceconfig.EngineResourceConfig;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class NodeManagerMenuAction extends Action{

    private static Logger logger = null;

    public NodeManagerMenuAction() {
    }

    /**
     * ノード管理画面メニュー処理クラス.
     * <p>
     * ノード管理画面のメニューを制御するクラス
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

        String engineAddress = request.getParameter("engineAddress");
        // A missing address means the local engine for the menu, while the frame actions use "all"
        // in the same case.
        if (engineAddress == null) {
            engineAddress = "localhost";
            logger.warning("Not Engine Addreess : " + engineAddress);
        }

        EngineResourceConfig engine = EngineResourceConfig.getInstance();

        // The port is read from the configuration shared through EngineResourceConfig.getInstance,
        // so it is the same for every request.
        String clientXmlSocketPort = engine.getEngineInfo()
                .getClientXmlSocketPort();

        // The parameter is passed on unchanged and may be null; unlike the frame actions, this one
        // computes no fallback name.
        request.setAttribute("servername", request.getParameter("servername"));
        request.setAttribute("client_xml_socket_port", clientXmlSocketPort);
        request.setAttribute("engineAddress", engineAddress);

        return mapping.findForward("success");
    }

}
