/*
 * Sends node-to-node link data to engines and reads it back over ConnectionNodeMapLink, using the
 * engine list from EngineResourceConfig. The two write methods send the same information to every
 * configured engine in order. They log and skip engines that fail, and throw
 * EngineConnectException only when none succeeded. The read method queries either one named
 * engine, passing its failures to the caller, or every engine when the address is "all", in which
 * case failures are only logged.
 */
package gartetra.nodemap.model;

import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Logger;

import gartetra.engine.socket.ConnectionNodeMapLink;
import gartetra.engine.socket.EngineConnectException;
import gartetra.engine.socket.info.NodeMapLinkInformation;
import gartetra.resourceconfig.EngineResourceConfig;
import gartetra.resourceconfig.EngineResourceInfo;

/**
 * Node Mapのラインを管理するクラス
 */
public class NodeMapLinkModel {

	/**
	 * Static, so it is shared by every instance and reassigned by each constructor call.
	 */
	private static Logger logger;

	/**
	 * コンストラクタ
	 */
	public NodeMapLinkModel() {
		logger = Logger.getLogger( this.getClass().getName() );
	}

	/**
	 * Node間の linkを全Engineに対して更新する
	 * @param engineAddress
	 * @param node0address
	 * @param node1address 接続IPアドレス
	 * @throws IOException
	 */
	public NodeMapLinkInformation updateMapLink(String engineAddress, String[] node0address, String[] node1address )
														throws EngineConnectException, IOException {
		
		// The two arrays are parallel: entry i of node0address and entry i of node1address form
		// one link. node1address must be at least as long as node0address or indexing throws;
		// extra node1 entries are ignored.
		ArrayList node0addresstmp = new ArrayList();
		ArrayList node1addresstmp = new ArrayList();
		for(int i = 0; i < node0address.length; i++) {
			node0addresstmp.add(node0address[i] );
			node1addresstmp.add(node1address[i] );
		}
		NodeMapLinkInformation information = new NodeMapLinkInformation();
		information.setNode0address( node0addresstmp );
		information.setNode1address( node1addresstmp );


		NodeMapLinkInformation replyInformation = null;
		// 状態遷移フラグ : true--正常、 false--異常
		boolean result = false;
		// すべてのエンジンの情報を繰り返し接続テスト
		ArrayList engineInfoList = EngineResourceConfig.getInstance().getEngineInfo().getEngineInfoList();
		// Engines are tried in configured order, and a failure on one does not stop the rest, so
		// an update can reach some engines and not others.
		for( int i = 0; i < engineInfoList.size(); i ++ ) {
			EngineResourceInfo engineResourceInfo = (EngineResourceInfo)engineInfoList.get( i );
			String engineIPAddress = engineResourceInfo.getEngineIPaddress();
			logger.info("Check engine connect : " + engineIPAddress );
			ConnectionNodeMapLink connection = new ConnectionNodeMapLink(engineIPAddress);
			try {
				// When several engines succeed, each one overwrites replyInformation, so the reply of
				// the last engine that succeeded is returned.
				replyInformation = connection.updateNodeMapInformation( information );
				result = true;
			} catch (EngineConnectException e) {
				logger.warning("EngineConnectException " + e.getMessage() );
			} catch (IOException e) {
				logger.warning("IOException " + e.getMessage() );
			}
		}
		
		// result stays false both when every engine failed and when no engine is configured; in
		// the empty case the message reports count 0.
		if( result ) {
			return replyInformation;
		} else {
			throw new EngineConnectException("EngineConnectException, Abort all connect Engine count = " + engineInfoList.size() );
		}
	}

	/**
	 * 全Engineにlink情報を設定する。
	 * @param information 登録する情報
	 * @return 返ってきたデータ
	 * @throws EngineConnectException 全Engineとの通信に失敗した場合
	 * @throws IOException
	 */
	public NodeMapLinkInformation setMapLink(NodeMapLinkInformation information) throws EngineConnectException, IOException {

		// Same broadcast rules as updateMapLink: every engine is tried, each success overwrites
		// the kept reply so the last one wins, and failures are only logged.
		NodeMapLinkInformation replyInformation = null;
		
		// 状態遷移フラグ : true--正常、 false--異常
		boolean result = false;
		// すべてのエンジンの情報を繰り返し接続テスト
		ArrayList engineInfoList = EngineResourceConfig.getInstance().getEngineInfo().getEngineInfoList();
		for( int i = 0; i < engineInfoList.size(); i ++ ) {
			EngineResourceInfo engineResourceInfo = (EngineResourceInfo)engineInfoList.get( i );
			String engineIPAddress = engineResourceInfo.getEngineIPaddress();
			logger.info("Check engine connect : " + engineIPAddress );
			ConnectionNodeMapLink connection = new ConnectionNodeMapLink(engineIPAddress);
			try {
				replyInformation = connection.setNodeMapInformation( information );
				result = true;
			} catch (EngineConnectException e) {
				logger.warning("EngineConnectException " + e.getMessage() );
			} catch (IOException e) {
				logger.warning("IOException " + e.getMessage() );
			}
		}
		
		// Throws only when no engine accepted the information.
		if( result ) {
			return replyInformation;
		} else {
			throw new EngineConnectException("EngineConnectException, Abort all connect Engine count = " + engineInfoList.size() );
		}		
	}
	
	/**
	 * Engineに接続しNode Mapのラインを取得する
	 * @param engineAddress 接続IPアドレス
	 * @param node0address
	 * @param node1address
	 * @return NodeMap情報
	 * @throws EngineConnectException
	 * @throws IOException
	 */
	public NodeMapLinkInformation getNodeMapLinkInfo( String engineAddress, String node0address, String node1address ) throws EngineConnectException, IOException {
		
		NodeMapLinkInformation information = null;
		
		logger.info("Connect engineAddress : " + engineAddress );
		
		// All Engine response
		if( engineAddress.equals("all") ) {
			ArrayList engineInfoList = EngineResourceConfig.getInstance().getEngineInfo().getEngineInfoList();
			NodeMapLinkInformation replyInformation;
			// Created before the loop so the "all" path returns a non-null object even when every
			// engine fails or none is configured.
			information = new NodeMapLinkInformation();
			for( int i = 0; i < engineInfoList.size(); i ++ ) {
				EngineResourceInfo engineResourceInfo = (EngineResourceInfo)engineInfoList.get( i );
				String engineIPAddress = engineResourceInfo.getEngineIPaddress();
	
				logger.info("Check engine connect : " + engineIPAddress );
				replyInformation = null;
				try {
					ConnectionNodeMapLink connection = new ConnectionNodeMapLink(engineIPAddress);
					replyInformation = connection.getNodeMapInformation();
					// Each non-null reply's two lists are passed to the setters of this one result
					// object, in configured engine order.
					if( replyInformation != null ) {
						information.setNode0address( replyInformation.getNode0address() );
						information.setNode1address( replyInformation.getNode1address() );
					}
				} catch (EngineConnectException e) {
					// In the "all" path an unreachable engine is logged at info level and skipped,
					// unlike the single-engine path below, which rethrows.
					logger.info("abort engine : " + engineIPAddress );
					logger.info( e.getMessage() );
				} catch (IOException e) {
					logger.info("abort engine : " + engineIPAddress );
					logger.info( e.getMessage() );
				}
			}
		} else {
			ConnectionNodeMapLink connection = new ConnectionNodeMapLink(engineAddress);
			try {
				// For a single engine the reply is returned as is, and any failure is logged and
				// passed on to the caller.
				information = connection.getNodeMapInformation();
			} catch (EngineConnectException e) {
				logger.warning("EngineConnectException " + e.getMessage() );
				throw e;
			} catch (IOException e) {
				logger.warning("IOException " + e.getMessage() );
				throw e;
			}
		}
		
		return information;
	}
}
