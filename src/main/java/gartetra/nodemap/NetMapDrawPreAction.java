/*
 * Struts action that prepares the authenticated node map page. It picks an engine address, scales
 * the fixed base map size by the requested percentage, and stores the server name, map size, zoom,
 * map mode and a frame name as request attributes. It then forwards to "success". ClientFlashInfo
 * receives the engine address and the request, and returns the request object that most attributes
 * are then written to.
 */
package gartetra.nodemap;

import java.net.InetAddress;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import gartetra.library.ClientFlashInfo;
import gartetra.resourceconfig.EngineResourceConfig;
import gartetra.resourceconfig.EngineResourceInfo;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * このActionクラスはNodeMap表示のAction
 */
public class NetMapDrawPreAction extends Action {

	/** MAP SIZE */
	public static final int MAP_WIDTH = 1900;
	public static final int MAP_HEIGHT = 1200;

	private static Logger logger;
	
	/**
	 * コンストラクタ
	 */
	public NetMapDrawPreAction() {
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

		// Engine addressのチェック
		String engineAddress = request.getParameter("engineAddress");
		// null の場合は登録されているEngineの一番目を選ぶ
		if( engineAddress == null ) {
			// Without an engineAddress parameter the first configured engine is used, so at least
			// one engine must be configured or get(0) throws.
			engineAddress = ((EngineResourceInfo)EngineResourceConfig.getInstance().getEngineInfo().getEngineInfoList().get(0)).getEngineIPaddress();
		}
		
		// マップの拡大率を計算
		String mapsize = request.getParameter("mapSize");
		String w = "";
		String h = "";
		int map_width = MAP_WIDTH;
		int map_height = MAP_HEIGHT;

		//パラメータが存在しない場合は100を設定
		if(mapsize == null || mapsize.equals("") ) {
			mapsize = "100";
		}
		// The percentage becomes a factor: mapSize "150" gives zoom 1.5, so w is "2850.0" and h is
		// "1800.0". A non-numeric value throws NumberFormatException out of execute.
		float zoom = Float.parseFloat(mapsize)/100;
		//変換値を代入
		w = Float.toString((zoom * map_width));
		h = Float.toString((zoom * map_height));

		// サーバーアドレスの設定
		String inetAddress = InetAddress.getLocalHost().getHostAddress();
		if( request.getRemoteAddr().equals("127.0.0.1" ) ) {
			request.setAttribute("servername", "localhost");
		} else {
			request.setAttribute("servername", inetAddress);
		}

		// Flash表示に必要な情報を取得
		ClientFlashInfo ci = new ClientFlashInfo();
		HttpServletRequest request_back = ci.getClientFlashInfo(engineAddress, request);

		// Flashに必要な情報を設定
		request_back.setAttribute("refresh_timer",		"hidden");	// 更新時間
		request_back.setAttribute("map_width", 			w);			// マップの幅
		request_back.setAttribute("map_height", 		h);			// マップの高さを指定
		request_back.setAttribute("map_scall", 			mapsize);	// マップの拡大率を指定
		request_back.setAttribute("mapAuthMode", 		"auth"); 	// マップモード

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
