/*
 * Listens on the client XML socket port read from EngineResourceConfig and hands each accepted
 * connection, with its remote address, to a new ThreadXMLSocketCommunicateClientConnect. A single
 * lazily created instance is reached through getInstance. startThread runs the accept loop on at
 * most one background thread, because the thread reference is static and is checked under the
 * instance lock.
 */
package gartetra.upload.model;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.logging.Logger;

import gartetra.resourceconfig.EngineResourceConfig;

//******************************************************
//        クラス名      ServerXMLSocketCommunicate
//        クラス説明    Engine-MultiFVWner間通信
//                      ServerXMLSocket ソケット通信クラス
//*****************************************************/
public final class ServerXMLSocketCommunicate implements Runnable{
	
	private static Logger logger = null ;		//ロガー
	/**
	 * Set once startThread has run and never reset, so the listener is started at most once per
	 * class load, even after run ends.
	 */
	private static Thread thread = null ; 
	private int clientConnectPort = 0 ;				//FlashClient接続ポート
	private ServerSocket server ; 						//サーバソケット
	
	
	/**
	 * コンストラクタ
	 * ロガー取得、クライアント接続ポート決定
	 */
	private ServerXMLSocketCommunicate(){
		// The port is parsed from the configuration string when the instance is first created; a
		// non-numeric value makes Integer.parseInt throw during that creation.
		logger = Logger.getLogger(getClass().getName()) ; 
		//リソースコンフィグオブジェクトからクライアント待ち受けポート取得
		clientConnectPort = Integer.parseInt(EngineResourceConfig.getInstance().getEngineInfo().getClientXmlSocketPort()) ; 
	}
	
	/**
	 * インスタンス取得
	 * @return クラスのインスタンスを返す
	 */
	public static  ServerXMLSocketCommunicate getInstance(){
		// The nested holder class is initialized on first access here, and the JVM's class
		// initialization creates the instance exactly once.
		return SingletonResource.RESOURCE ; 
	}

	/**
	 * スレッド作成
	 * XMLSocket通信スレッドが未起動の場合のみ起動する
	 */
	public synchronized void startThread( ) {
			if ( thread == null ){
					thread = new Thread( ServerXMLSocketCommunicate.getInstance() ) ; 
					thread.start() ; 
			}
	}


	/**
	 * メインスレッド
	 * クライアントからの待ち受けを standby.
	 */
	public void run(){
		try{
			server = new ServerSocket( clientConnectPort ) ;
			logger.info("Create Server Socket = " + server.getLocalPort()) ;             
			// Accepts connections without end; only a socket or I/O error leaves the loop, after
			// which the server socket is closed and no more clients are accepted.
			while (true) {
				Socket socket = null ; 
				//クライアントからのコネクトを待ち受け
				socket = server.accept() ;  
				logger.info("Accept Address = " + socket.getInetAddress().toString() + " , port = " + socket.getLocalPort()) ; 
				//接続したクライアントまたはルータのIPアドレスを取得
				socket.setKeepAlive(true);
				String http_ip = socket.getInetAddress().toString() ; 
				logger.info("Connect remote IP = " + http_ip) ; 
				new ThreadXMLSocketCommunicateClientConnect(socket).startXmlSocketThread(http_ip) ; 
			} // Endwhile
		}catch (java.net.SocketException e){
			e.printStackTrace();
			logger.warning(e.getMessage()) ; 
		}catch (java.io.IOException e){
			e.printStackTrace();
			logger.warning(e.getMessage()) ; 
		}finally{
			if (server != null){
				try{
					server.close() ; 
				}catch(java.io.IOException e){
					logger.warning(e.getMessage()) ; 
					e.printStackTrace() ;	
				}			
			}		
		}
	}
			
	/**
	 * インスタンス解体
	 * ソケットクローズ処理
	 * @exeption Throwable
	 */
	protected void finalize() throws Throwable{
			super.finalize() ; 
			server.close() ;  
	}
	
	/**
	 * クラスリソースを内部クラスで取得
	 * 内部クラスがロードされるまでは、クラスインスタンスは生成されない。
	 * @return インスタンス
	 */
	private static class SingletonResource {
		// クラスのインスタンスをstatic finalで宣言
		static final ServerXMLSocketCommunicate RESOURCE =
				new ServerXMLSocketCommunicate() ; //インスタンス取得
	}
}
