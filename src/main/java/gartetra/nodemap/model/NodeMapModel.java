/*
 * Manages node monitoring on engines. It validates node entries, then asks engines over
 * ConnectionNodeControl to start, restart or stop a node's monitoring thread, and reads node lists
 * back through ConnectionNodeInformation. Validation resolves the node address through DNS and
 * fills an empty node name with the resolved host name. It also requires a URL with host and
 * protocol when the HTTP period is a positive number. The list-based updateNodeMap compares the
 * submitted nodes with each engine's registered list from NodeRegisterModel to split them into
 * restart and start batches. deleteNode and getNodeInfoList accept "all" to address every
 * configured engine, skipping engines that fail.
 */
package gartetra.nodemap.model;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.logging.Logger;

import gartetra.engine.socket.ConnectionNodeControl;
import gartetra.engine.socket.ConnectionNodeInformation;
import gartetra.engine.socket.EngineConnectException;
import gartetra.engine.socket.info.NodeInformation;
import gartetra.noderegister.model.NodeRegistException;
import gartetra.noderegister.model.NodeRegisterModel;
import gartetra.resourceconfig.EngineResourceConfig;
import gartetra.resourceconfig.EngineResourceInfo;

/**
 * NodeMapのノード処理を行うクラス。
 * 登録の場合はＩＰアドレスによる判定を行う。<br>
 */
public class NodeMapModel {
	
	/**
	 * Static logger shared by all instances and reassigned by each constructor call.
	 */
	private static Logger logger = null;

	/**
	 * コンストラクタ
	 */
	public NodeMapModel() {
		logger = Logger.getLogger( this.getClass().getName() );
	}

	/**
	 * Engineにノードの監視停止を要求する
	 * @param engineAddress Engine address
	 * @param nodeAddres 検索する対象
	 * @return 常に true
	 * @throws EngineConnectException Engineとの通信に失敗した場合
	 * @throws IOException 入出力エラー
	 */
	public boolean deleteNode(String engineAddress, String nodeAddres) throws EngineConnectException, IOException {
		
		logger.info("Delete Node IP=" + nodeAddres + " Engine IP=" + engineAddress );

		// An empty NodeInformation accompanies the stop request; the node is identified only by
		// nodeAddres.
		NodeInformation information = new NodeInformation();

		// All Engine response
		if( engineAddress.equals("all") ) {
			// In the "all" path a failing engine is logged at info and skipped, so the method
			// still returns true even when no engine was reached.
			ArrayList engineInfoList = EngineResourceConfig.getInstance().getEngineInfo().getEngineInfoList();
			for( int i = 0; i < engineInfoList.size(); i ++ ) {
				EngineResourceInfo engineResourceInfo = (EngineResourceInfo)engineInfoList.get( i );
				String engineIPAddress = engineResourceInfo.getEngineIPaddress();
	
				try {
					ConnectionNodeControl connection = new ConnectionNodeControl(engineIPAddress);
					connection.requestThread(nodeAddres,"Thread Stop", information );
				} catch (EngineConnectException e) {
					logger.info("abort engine : " + engineIPAddress );
					logger.info( e.getMessage() );
				} catch (IOException e) {
					logger.info("abort engine : " + engineIPAddress );
					logger.info( e.getMessage() );
				}
			}
		// The same response
		} else {
			// For a single engine, failures are logged, printed and rethrown, so a true result
			// here means the request was sent without error.
			try {
				ConnectionNodeControl connection = new ConnectionNodeControl(engineAddress);
				connection.requestThread(nodeAddres,"Thread Stop", information );
			} catch (EngineConnectException e) {
				logger.warning("EngineConnectException " + e.getMessage() );
				e.printStackTrace();
				throw e;
			} catch (IOException e) {
				logger.warning("IOException " + e.getMessage() );
				e.printStackTrace();
				throw e;
			}
		}
		
		return true;
	}


	/**
	 * Engineに情報を登録する。同一情報が存在する場合は、更新を、無い場合は新規を追加する。
	 * @param information 登録する情報
	 * @return 更新に成功しているか？
	 * @throws NodeRegistException 対象が存在しない場合
	 * @throws EngineConnectException Engineとの通信に失敗した場合
	 * @throws IOException 入出力エラー
	 */
	public boolean updateNodeMap(NodeInformation information) throws NodeRegistException, EngineConnectException, IOException {
		
		String address = null;
		
		String eAddress = information.getEngineAddress();
		String iAddress = information.getIpaddress();
		String hostname = null;

		//IDチェック
		address = information.getIpaddress();
		//InetAddress へ登録 → IP Address へ変換 → Host名へ変換
		try {
			// getByName accepts a host name or a numeric address. The numeric form and host name
			// obtained here are used only in messages and to fill a missing node name; the request
			// below still uses iAddress as given. An unresolvable name becomes
			// NodeRegistException.
			InetAddress inetadrs = InetAddress.getByName(address);
			address = inetadrs.getHostAddress();
			hostname = inetadrs.getHostName();
		} catch (UnknownHostException e) {
			logger.warning("UnknownHostException :  IP Address = " + address + " " + e.getMessage() );
			throw new NodeRegistException("UnknownHostException :  IP Address = " + address + " " + e.getMessage());
		}

		if( information.getNodename() == null
				|| information.getNodename().equals("") ) {
			information.setNodename( hostname );
		}
		
		//HTTP情報チェック
		int httpPeriodNumber = 0;
		// "--" turns HTTP checking off and leaves the period at 0. Any other value must parse as
		// an int, e.g. "abc" becomes NodeRegistException.
		if( information.getHttpPeriod().equals("--") == false ) {
			try {
				httpPeriodNumber = Integer.parseInt( information.getHttpPeriod() );
			} catch( NumberFormatException e ) {
				logger.warning("NumberFormatException " + e.getMessage() + " Http period = " + information.getHttpPeriod() );
				throw new NodeRegistException("NumberFormatException " + e.getMessage() + " Http period = " + information.getHttpPeriod());
			}
		}

		// HTTPEチェックを行う
		if( httpPeriodNumber > 0 ) {
			try {
				URL url = new URL( information.getHttpUrl() );
				if( url.getHost() == null || url.getHost().equals("") || url.getProtocol() == null || url.getProtocol().equals("") ){
					logger.warning("Illegal URL " + "   host=" + url.getHost() + "  protocol=" + url.getProtocol() );
					throw new NodeRegistException("Illegal URL " + "   host=" + url.getHost() + "  protocol=" + url.getProtocol() );
				}
			} catch (MalformedURLException e1) {
				logger.warning( e1.getMessage() + " : " + information.getHttpUrl() );
				throw new NodeRegistException( e1.getMessage() + " : " + information.getHttpUrl());
			}
		}
	
		NodeRegisterModel model = new NodeRegisterModel();
		// The engine's existing registration decides the command: no target for this IP means
		// "Thread Start", an existing one means "Thread Restart". Connection failures from
		// requestThread reach the caller.
		if( model.getIPTarget(eAddress, iAddress) == null ) {
			ConnectionNodeControl connection = new ConnectionNodeControl(eAddress);
			connection.requestThread(iAddress, "Thread Start", information);
		} else {
			ConnectionNodeControl connection = new ConnectionNodeControl(eAddress);
			connection.requestThread(iAddress, "Thread Restart", information);		
		}
		
		return true;
	}
	
	/**
	 * ノードのアドレスをmodify可能か check する
	 * @param information 登録する情報
	 * @return IPアドレスとノード名を補完した情報
	 * @throws NodeRegistException 対象が存在しない場合
	 */
	private NodeInformation checkNodeAddoress(NodeInformation information) throws NodeRegistException {
			
		String address = null;
		String hostname = null;
		
		// Unlike updateNodeMap, this method writes the resolved numeric address back into
		// information, so the argument itself is changed and also returned.
		String iAddress = information.getIpaddress();
		address = iAddress;

		//IDチェック
		//InetAddress へ登録 → IP Address へ変換 → Host名へ変換
		try {
			InetAddress inetadrs = InetAddress.getByName(address);
			address = inetadrs.getHostAddress();
			hostname = inetadrs.getHostName();
			information.setIpaddress(address);
		} catch (UnknownHostException e) {
			logger.warning("UnknownHostException :  IP Address = " + address + " " + e.getMessage() );
			throw new NodeRegistException("UnknownHostException :  IP Address = " + address + " " + e.getMessage());
		}

		// A null or empty node name is replaced by the host name from the lookup; a given name is
		// kept.
		if( information.getNodename() == null
				|| information.getNodename().equals("") ) {
			information.setNodename( hostname );
		}
		
		return information;
	}

	/**
	 * ノードのHTTP情報を check する
	 * @param information 登録する情報
	 * @throws NodeRegistException 情報が正しくない場合
	 */
	private void checkNodeHttp(NodeInformation information) throws NodeRegistException {
	
		//HTTP情報チェック
		int httpPeriodNumber = 0;
		// Same HTTP rules as updateNodeMap: "--" disables the check, other periods must be
		// integers, and only a period above zero requires a URL with host and protocol. A zero or
		// negative period passes without a URL check.
		if( information.getHttpPeriod().equals("--") == false ) {
			try {
				httpPeriodNumber = Integer.parseInt( information.getHttpPeriod() );
			} catch( NumberFormatException e ) {
				logger.warning("NumberFormatException " + e.getMessage() + " Http period = " + information.getHttpPeriod() );
				throw new NodeRegistException("NumberFormatException " + e.getMessage() + " Http period = " + information.getHttpPeriod());
			}
		}

		// HTTPEチェックを行う
		if( httpPeriodNumber > 0 ) {
			try {
				URL url = new URL( information.getHttpUrl() );
				if( url.getHost() == null || url.getHost().equals("") || url.getProtocol() == null || url.getProtocol().equals("") ){
					logger.warning("Illegal URL " + "   host=" + url.getHost() + "  protocol=" + url.getProtocol() );
					throw new NodeRegistException("Illegal URL " + "   host=" + url.getHost() + "  protocol=" + url.getProtocol() );
				}
			} catch (MalformedURLException e1) {
				logger.warning( e1.getMessage() + " : " + information.getHttpUrl() );
				throw new NodeRegistException( e1.getMessage() + " : " + information.getHttpUrl());
			}
		}
	}
	

	/**
	 * ノード情報の一覧を各Engineに登録または更新する
	 * @param informationList 登録するノード情報の一覧
	 * @return 常に true
	 */
	public boolean updateNodeMap(ArrayList informationList) throws EngineConnectException, IOException {
		// Holds the engine currently processed and is reused in log messages.
		String address = "";

		// すべてのエンジンの情報を繰り返し設定する
		ArrayList engineInfoList = EngineResourceConfig.getInstance().getEngineInfo().getEngineInfoList();
		NodeRegisterModel model = new NodeRegisterModel();
		// Each configured engine is handled on its own. Its registered node list is fetched first,
		// and an engine whose list cannot be read is skipped entirely.
		for( int i = 0; i < engineInfoList.size(); i ++ ) {
			EngineResourceInfo engineResourceInfo = (EngineResourceInfo)engineInfoList.get( i );
			address = engineResourceInfo.getEngineIPaddress();
			ArrayList engineNodeList = null;

			// Node登録済みの一覧を取得
			try {
				engineNodeList = model.getList(address);
			} catch (EngineConnectException e) {
				logger.warning("EngineConnectException " + e.getMessage() + " Engine Address = " + address );
				continue;
			} catch (IOException e) {
				logger.warning("IOException " + e.getMessage() + " Engine Address = " + address );
				continue;
			}
			ArrayList arrayListTmpRegist = new ArrayList();
			ArrayList arrayListTmpUpdate = new ArrayList();

			for( int j = 0; j < informationList.size(); j ++ ) {
				NodeInformation nodeInformation = (NodeInformation)informationList.get( j );
				// チェック対象のエンジンアドレスだったら処理を呼び出す
				if( checkEngineAddress( address, nodeInformation.getEngineAddress() ) ) {
					// 登録済みの一覧と比較して、IPアドレスが含まれていたら編集を、含まれていなかったら追加を呼ぶ
					String nodeInformationAddress = nodeInformation.getIpaddress();
					// Only nodes whose engine address matches this engine are considered. Their
					// IP, as submitted and before any DNS resolution, is compared with the IPs the
					// engine already holds.
					boolean updateFlg = false;

					// すでに存在しているノードか check する
					for( int k = 0; k < engineNodeList.size(); k ++ ) {
						// The scan continues after a match; one match is enough to mark the node
						// as registered.
						if( nodeInformationAddress.equals(((NodeInformation)engineNodeList.get(k)).getIpaddress())) {
							updateFlg = true;
						}
					}
					//処理を行う
					if(updateFlg){
						//登録済みのノードの場合
						try {
							//変更可能か check する
							checkNodeHttp(nodeInformation);
							// Registered nodes are only HTTP-checked and are sent with their
							// address and name as submitted.
							arrayListTmpUpdate.add( nodeInformation );
						} catch (NodeRegistException e) {
							// NodeRegistException が発生したときの処理
							logger.warning("NodeRegistException " + e.getMessage() + " Node IP = " + nodeInformation.getIpaddress() );
							// An invalid node is logged and left out of both batches; the
							// remaining nodes are still processed.
							continue;
						}
					}else{
						//未登録のノードの場合
						try {
							//登録可能か check する
							checkNodeHttp(nodeInformation);
							// New nodes are HTTP-checked first and then resolved, so the start
							// batch carries the numeric address and a filled-in node name. A
							// failed lookup drops the node.
							arrayListTmpRegist.add( checkNodeAddoress(nodeInformation) );
						} catch (NodeRegistException e) {
							// NodeRegistException が発生したときの処理
							logger.warning("NodeRegistException " + e.getMessage() + " Node IP = " + nodeInformation.getIpaddress() );
							continue;
						}
					}
				}
			}
			// Restarts are sent before starts, each as one batch per engine and only when
			// non-empty. An exception from either request is not caught here and ends processing
			// for the remaining engines.
			ConnectionNodeControl connection = new ConnectionNodeControl(address);
			//登録済みのもの＝＞上書き
			if( arrayListTmpUpdate.size() > 0 ){
				connection.requestThread("Thread Restart", arrayListTmpUpdate);
			}
			//未登録の場合＝＞追加
			if( arrayListTmpRegist.size() > 0 ) {
				connection.requestThread("Thread Start", arrayListTmpRegist);
			}
		}
		// Returns true whenever no request threw, even if some engines or nodes were skipped.
		return true;
	}	
	
	/**
	 * 対象のEngine addressか check する
	 * @param engineAddres1 設定されているEngineのIPアドレス
	 * @param engineAddres2 ノード情報のEngineのIPアドレス
	 * @return 一致した場合 true
	 */
	private boolean checkEngineAddress(String engineAddres1, String engineAddres2) {
		boolean result = false;
		if( engineAddres1.equals(engineAddres2 ) ) {
			result = true;
		} else {
			if( engineAddres1.equals("127.0.0.1") 
					|| engineAddres1.equals("localhost") ) {
				String localeAddress;
				try {
					localeAddress = InetAddress.getLocalHost().getHostAddress();
				} catch (UnknownHostException e) {
					e.printStackTrace();
					return false;
				}
				if( localeAddress.equals(engineAddres2) ) {
					result = true;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Engineからノード情報の一覧を取得する
	 * @param engineAddress Engine address
	 * @param startchange ソート項目
	 * @param ascending 昇順、降順
	 * @return ノードの情報一覧
	 */
	public ArrayList getNodeInfoList(String engineAddress, String startchange, String ascending) {
		ArrayList result = null;
		
		// All Engine response
		if( engineAddress.equals("all") ) {
			// For "all", each engine is asked with the same startchange and ascending values, and
			// its list is appended in configured engine order. The combined list is not re-sorted
			// here.
			ArrayList engineInfoList = EngineResourceConfig.getInstance().getEngineInfo().getEngineInfoList();
			result = new ArrayList();
			for( int i = 0; i < engineInfoList.size(); i ++ ) {
				EngineResourceInfo engineResourceInfo = (EngineResourceInfo)engineInfoList.get( i );
				String engineIPAddress = engineResourceInfo.getEngineIPaddress();
	
				ArrayList engineResultList = null;
				try {
					ConnectionNodeInformation connection = new ConnectionNodeInformation(engineIPAddress);
					engineResultList = connection.getNodeInformationList( startchange, ascending );
					// Null or empty replies add nothing and failing engines are skipped, so the
					// "all" path returns an empty list rather than null when nothing answers.
					if( engineResultList != null&& engineResultList.size() > 0 ) {
						for( int j = 0; j < engineResultList.size(); j ++ ) {
							result.add( engineResultList.get(j) );
						}
					}
				} catch (EngineConnectException e) {
					logger.info("abort engine : " + engineIPAddress );
					logger.info( e.getMessage() );
				} catch (IOException e) {
					logger.info("abort engine : " + engineIPAddress );
					logger.info( e.getMessage() );
				}
			}
		// The same response
		} else {
			try {
				ConnectionNodeInformation connection = new ConnectionNodeInformation(engineAddress);
				// For one engine the reply is returned directly. On failure the error is logged
				// and printed and the method returns null, so callers can receive null.
				result = connection.getNodeInformationList( startchange, ascending );
			} catch (EngineConnectException e) {
				logger.warning("EngineConnectException " + e.getMessage() );
				e.printStackTrace();
			} catch (IOException e) {
				logger.warning("IOException " + e.getMessage() );
				e.printStackTrace();
			}
		}
		
		return result;
	}

}
