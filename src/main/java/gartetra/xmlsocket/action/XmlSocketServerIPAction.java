/*
 * Builds request attributes for the success view. It takes the engine address and the target
 * server IP from request parameters, gets a request object from ClientFlashInfo, and sets display
 * values on it, including forms of the local host and the target IP with separators changed to
 * underscores.
 */
package gartetra.xmlsocket.action;

import java.net.InetAddress;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import gartetra.library.ClientFlashInfo;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

public class XmlSocketServerIPAction extends Action{

		private static Logger logger = null ; 	// Loggerオブジェクト

		/**
		 * クライアント（MultiFlashViwer）から送信された、
		 * HTTPServerIP 取得のためにXMLSocketのIP情報をエンジン側へ知らせる
		 * メソッド
		 * @return フレームワークのサーブレットへフォワード
		 *  
		 */
		 public ActionForward execute(ActionMapping mapping, 
			ActionForm actionForm,
			HttpServletRequest httpServletRequest, 
			HttpServletResponse httpServletResponse) throws Exception{
			 		logger = Logger.getLogger(getClass().getName()) ; 
					//Engineアドレス取得
					String remoteIPAddress =  httpServletRequest.getParameter("engineAddress") ; 
					// A missing engineAddress parameter falls back to localhost, which is then
					// passed to ClientFlashInfo and stored as the engineAddress attribute.
					if (remoteIPAddress == null){
						logger.warning("Not Engine Address") ; 
						remoteIPAddress = "localhost" ; 
					}
					String http_serverIP =  httpServletRequest.getParameter("ipaddress") ; //Flashｸﾗｲｱﾝﾄに表示するｻｰﾊﾞのIPを取得
					//クライアント別FlashVarオブジェクト生成
					HttpServletRequest engineServletRequest = 
						new ClientFlashInfo().getClientFlashInfo(remoteIPAddress,httpServletRequest) ;
					engineServletRequest.setAttribute("targetIpAddress",http_serverIP) ; // 対象IPアドレスを設定
					engineServletRequest.setAttribute("refresh_timer","show") ; 			   // タイマー表示
					// InetAddress.toString joins the host name and address with a slash; swapping
					// dots, slashes and hyphens for underscores turns, for example, host-a into
					// host_a for use as a frame name.
					String local_host = InetAddress.getLocalHost().toString() ; 
					local_host = local_host.replace('.','_');                                  // .を_へ変換                    
					local_host = local_host.replace('/','_');                                   // /を_へ変換
					local_host = local_host.replace('-','_');
					// A missing ipaddress parameter leaves conv_ipaddress null rather than
					// throwing.
					String ip_str = http_serverIP == null ? null : http_serverIP.replace('.','_') ; 
					engineServletRequest.setAttribute("conv_ipaddress",ip_str) ;
					engineServletRequest.setAttribute("frameNameforServername",local_host) ;
					engineServletRequest.setAttribute("engineAddress",remoteIPAddress) ;
					
					return mapping.findForward( "success" ) ; 
		 }
}
