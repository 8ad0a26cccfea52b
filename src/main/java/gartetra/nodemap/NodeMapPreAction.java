/*
 * Struts action for the unauthenticated node map page. It follows the same steps as
 * NetMapDrawPreAction and borrows that class's base map size. It differs in two ways: with no
 * engineAddress it falls back to "localhost" with a warning, and it sets the map mode to "noAuth".
 * The zoomed width and height, server name, frame name and engine address are stored as request
 * attributes, mostly on the request returned by ClientFlashInfo, before forwarding to "success".
 */
package gartetra.nodemap;

import java.net.InetAddress;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import gartetra.library.ClientFlashInfo;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * このActionクラスはNodeMap表示のAction
 */
public class NodeMapPreAction extends Action {

	/** Log */
	private static Logger logger = null;
	
	/**
	 * コンストラクタ
	 */
	public NodeMapPreAction() {
	}

	/**
	 * コールされるメソッド
	 */
	public ActionForward execute(ActionMapping actionMapping,
								 ActionForm oform,
			                     HttpServletRequest request,
			                     HttpServletResponse response) throws Exception {
		
		// Log の出力準備
		logger = Logger.getLogger( this.getClass().getName() );

		//-----------------------------------------------
		// Engine addressのチェック
		//-----------------------------------------------
		String engineAddress = request.getParameter("engineAddress");
		//エンジンアドレスがnullか判定
		if( engineAddress == null ) {
			logger.warning("Not Engine Address");
			// The fallback is the literal host name "localhost"; the engine configuration is not
			// consulted here.
			engineAddress = "localhost"; //Default "localhost"
		}
		
		//--------------------------
		//マップ表示サイズの取得
		//--------------------------
		String mapsize = request.getParameter("mapSize");
		String w = "";
		String h = "";
		int map_width = NetMapDrawPreAction.MAP_WIDTH;
		int map_height = NetMapDrawPreAction.MAP_HEIGHT;

		//パラメータが存在しない場合は100を設定
		if(mapsize == null || mapsize.equals("") ) {
			mapsize = "100";
		}
		// Dividing by 100 turns a percentage into a factor: mapSize "50" gives 0.5, so the map is
		// "950.0" by "600.0". An absent or empty value means 100 percent, and a non-numeric one
		// throws NumberFormatException.
		float zoom = Float.parseFloat(mapsize) / 100;
		//変換値を代入
		w = Float.toString((zoom * map_width));
		h = Float.toString((zoom * map_height));

		//サーバーアドレスの設定
		String inetAddress = InetAddress.getLocalHost().getHostAddress();
		if( request.getRemoteAddr().equals("127.0.0.1" ) ) {
			request.setAttribute("servername", "localhost");
		} else {
			request.setAttribute("servername", inetAddress);
		}

		//Flash表示に必要な情報を取得
		ClientFlashInfo ci = new ClientFlashInfo();
		HttpServletRequest request_back = ci.getClientFlashInfo(engineAddress, request);

		//Flashに必要な情報を設定
		request_back.setAttribute("refresh_timer", 		"hidden");	// 更新時間を設定
		request_back.setAttribute("map_width", 			w);			// マップの幅を指定
		request_back.setAttribute("map_height", 		h);			// マップの高さを指定
		request_back.setAttribute("map_scall", 			mapsize);	// マップの拡大率を指定
		request_back.setAttribute("mapAuthMode", 		"noAuth"); 	// マップモード

		// ローカルホスト名からフレーム名を作成
		String frameNameforServername	= InetAddress.getLocalHost().toString();
		frameNameforServername = frameNameforServername.replace('.', '_');
		frameNameforServername = frameNameforServername.replace('/', '_');
		frameNameforServername = frameNameforServername.replace('-', '_');
		request_back.setAttribute("engineAddress", engineAddress);
		request_back.setAttribute("frameNameforServername", frameNameforServername);

		return actionMapping.findForward("success");
	}
}
