/*
 * Prepares the node manager frame page in login-authenticated mode. It takes the engine address
 * from the request, defaulting to "all", and checks it with TestNetWatch; if that check fails, the
 * user goes to the "check" forward. If the check passes, the server name and engine address are
 * stored as request attributes and the action forwards to "success".
 */
package gartetra.nodemanager.start;

import java.io.IOException;
import java.net.InetAddress;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import gartetra.engine.socket.EngineConnectException;
import gartetra.test.model.TestNetWatch;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class AuthNodeManagerFrame extends Action{

    private static Logger logger;

    public AuthNodeManagerFrame(){
    }
    
    /**
     * ログイン認証つきノード管理画面フレームクラス.
     * <p> 
     * ログイン認証を使用可能な場合に、ノード管理画面の
     * フレームページを設定するクラス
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
     * @throws IOException
     * @throws EngineConnectException
     */
    public ActionForward execute(ActionMapping mapping, ActionForm form,
            HttpServletRequest request, HttpServletResponse response)
            throws EngineConnectException, IOException {
        logger = Logger.getLogger(this.getClass().getName());

        String engineAddress = request.getParameter("engineAddress");
        // A missing parameter selects "all", the same default as NodeManagerFrame; the two menu
        // actions default to "localhost" instead.
        if(engineAddress == null){
        	logger.warning("Not Engine Addreess : " + engineAddress);
        	engineAddress = "all";
        }
        
		// 指定されたエンジンへの接続確認
		try {
			TestNetWatch engineTest = new TestNetWatch();
			engineTest.testEngine(engineAddress);
		} catch (EngineConnectException ece) {
			return mapping.findForward("check");
		} catch (IOException ioe) {
			return mapping.findForward("check");
		}
        
        // A servername passed in the request is kept as it is. Only when it is absent is one built
        // from the local host, turning dots, slashes and hyphens into underscores.
        String servername = request.getParameter("servername");
        if(servername == null) 
            servername = InetAddress.getLocalHost().toString().replace('.',
                    '_').replace('/', '_').replace('-', '_');
        
        request.setAttribute("servername", servername);

		request.setAttribute("engineAddress", engineAddress);
        
        return mapping.findForward("success");
    }

}
