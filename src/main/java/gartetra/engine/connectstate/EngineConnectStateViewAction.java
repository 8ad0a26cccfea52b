/*
 * Handles the Struts action that shows engine connection states. It asks EngineConnectStateModel
 * to probe each configured engine, stores the resulting list, the request's mode and a normalised
 * local server name as request attributes, and forwards to success.
 */
package gartetra.engine.connectstate;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import gartetra.engine.connectstate.model.EngineConnectStateModel;
import gartetra.engine.socket.EngineConnectException;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * エンジンサーバ接続状態チェックアクションクラス.
 */
public class EngineConnectStateViewAction extends Action {

	private static Logger logger = null;

	/**
	 * コンストラクタ.
	 */
	public EngineConnectStateViewAction() {

	}
	/**
	 * エンジンサーバ接続状態確認処理.
	 * @param mapping ActionMapping
	 * @param form ActionForm
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 * @return アクションフォワード
	 * @throws EngineConnectException EngineConnectException
	 * @throws IOException IOException
	 */
	public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request, HttpServletResponse response)
		throws EngineConnectException, IOException {
		logger = Logger.getLogger(this.getClass().getName());
		String mode = request.getParameter("mode");

		EngineConnectStateModel engineConnectStateModel = new EngineConnectStateModel();
		// Each call probes every engine again, so the page shows the state at request time.
		ArrayList engineConnectStateList = engineConnectStateModel.getEngineConnectState();

		request.setAttribute("engineConnectStateList", engineConnectStateList);

		String servername = InetAddress.getLocalHost().toString();
		servername = servername.replace('.', '_');
		servername = servername.replace('/', '_');
		servername = servername.replace('-', '_');
		// mode reaches the view unchanged and is null when the parameter is absent.
		request.setAttribute("mode", mode);
		request.setAttribute("servername", servername);

		return mapping.findForward("success");
	}
}
