/*
 * Reads an uploaded node-definition XML file into memory, parses it with a validating DOM parser
 * that turns every external entity and DTD into empty input, and pulls out per-node settings and
 * link endpoints as string arrays. upload buffers at most BUFF_SIZE bytes and parses them. It then
 * calls parseNode and parseLink on the same starting node, and each searches the siblings on its
 * own, so the Node and Link sections may appear in either order. Both lists are stored in the
 * NodeRegisterQueue singleton under its lock before the ServerXMLSocketCommunicate listener thread
 * is started. A parse failure is rethrown before the queue is touched.
 */
package gartetra.upload.model;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.struts.upload.FormFile;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * ノードアップロード（データ読み込み）クラス
 * org.apache.struts.upload.FormFileを介して、
 * クライアント端末から送られてきたノードデータのXMLファイルの読み込みを実施するクラス。
 * １はじめに、XMLファイルのシンタックス・フォーマット的にEngineで動作可能なフォーマットなのか、
 * 検証付きのDocumentBuilderによるイニシャルチェックを行なう。不適切なXMLファイルとみられる場合、
 * 以下の実処理は行なわないようにする。
 * ２次に、XMLデータをオブジェクトとして展開するため、ノードごとの設定情報やリンクの設定情報について
 * オブジェクト（ノードインフォメーションオブジェクト）の形に直し、実処理に必要なデータのみ選択・抽出する。
 * その際、実処理に不要な情報、例えば、ノードクライアント側で表示するためのmemoデータや画像に関するデータについては
 * 処理しないようにする。Engine側で不要な処理を行わないようにし、Engineの資源の無駄遣いを防ぐ。
 * 
 */
@SuppressWarnings({ "unchecked" })
public class NodeRegisterUploadModel {

	/**
	 * 配列でインデックスとし、必要なデータを取り出すために必要な定数を定義
	 * ノードの最低限の基本設定項目を記述したXMLファイルで配列のインデックスを設定する。
	 */
	//基本設定情報用インデックス(0..5)
	public static final int NODENAME_NUMBER = 0 ;					//ノードネーム
	public static final int IPADDRESS_NUMBER = 1 ;					//IPアドレス
	public static final int GROUP_NUMBER = 2 ;						//グループ		
	public static final int ENGINE_ADDRESS_NUMBER = 3 ;			//Engineアドレス
	public static final int NODE_X_NUMBER = 4; 					//X座標
	public static final int NODE_Y_NUMBER = 5; 					//Y座標
	//更新情報用インデックス(6..31)
	public static final int NODEKIND_NUMBER = 6 ;					//ノード種別
	public static final int PING_PERIOD_NUMBER = 7 ;				//Pingテスト実行間隔
	public static final int PING_THRESHHOLD_NUMBER = 8 ;			//Pingテスト異常条件
	public static final int SNMP_VERSION_NUMBER = 9 ;				//SNMPテスト 使用するSNMPバージョン情報 
	public static final int SNMP_LEVEL_NUMBER = 10 ;				//SNMPテスト		Level情報 
	public static final int SNMP_PERIOD_NUMBER = 11 ;				//SNMPテスト実行間隔
	public static final int SNMP_ROCOMMUNITY_NUMBER = 12 ;			//SNMPテスト ROCommunity情報
	public static final int SNMP_RWCOMMUNITY_NUMBER = 13 ;		//SNMPテスト RWCommunity情報
	public static final int SNMP_TIMEOUT_NUMBER = 14 ;				//SNMPテスト実行タイムアウト条件 
	public static final int HTTP_PERIOD_NUMBER = 15 ;				//HTTPテスト実行間隔
	public static final int HTTP_URL_NUMBER = 16 ;					//HTTPテストデータ URL
	public static final int HTTP_TIMEOUT_NUMBER = 17 ; 			//HTTPテスト実行タイムアウト条件
	public static final int POP_PERIOD_NUMBER = 18 ; 				//Pop3テスト実行間隔
	public static final int POP_USER_NUMBER = 19 ;					//Pop3テスト POP3ユーザ  
	public static final int POP_PASSWORD_NUMBER = 20 ; 			//Pop3テスト POP3パスワード 
	public static final int POP_PORT_NUMBER = 21 ; 				//Pop3テスト POP3サーバポート 
	public static final int POP_TIMEOUT_NUMBER = 22 ;				//Pop3テスト実行タイムアウト条件
	public static final int SMTP_PERIOD_NUMBER = 23 ;				//Smtpテスト実行間隔
	public static final int SMTP_PORT_NUMBER = 24 ;				//Smtpテスト 実行ポート
	public static final int SMTP_TIMEOUT_NUMBER = 25 ;				//Smtpテスト実行タイムアウト条件
	public static final int SMTP_SEND_ADDRESS_NUMBER = 26 ;		//Smtpテスト送信先アドレス
	public static final int SMTP_CHECK_POP_HOST_NUMBER = 27 ;		//Smtpテスト Pop3ホストアドレス
	public static final int SMTP_CHECK_POP_USER_NUMBER = 28 ;		//Smtpテスト Pop3ユーザ
	public static final int SMTP_CHECK_POP_PASSWORD_NUMBER = 29 ;	//Smtpテスト Pop3パスワード
	public static final int SMTP_CHECK_POP_PORT_NUMBER = 30 ;		//Smtpテスト Pop3ポート
	public static final int SMTP_CHECK_POP_TINEOUT_NUMBER = 31 ;	//Smtpテスト Pop3接続タイムアウト条件
	
	// Element names that parseNode looks up; the position of each name is the index constant
	// declared above for it, so names and constants must keep the same order, and the length of 32
	// sets the size of every node array.
	private static final String[] NODE_INFO_DESCRIBE_ARRAY = {
		//基本設定情報
		"NodeName","IPAddress", "Group", "EngineAddress","Node_X","Node_Y",
		//更新情報
		"NodeKind","Ping_Period","PingThreshHold","SNMPVersion","SNMPLevel",
		"SNMPPeriod","SNMPROCommunity","SNMPRWOCommunity","SNMPTimeout",
		"HTTPPeriod","HTTPURL","HTTPTimeout",
			"Pop3_Period","Pop3_User","Pop3_Password","Pop3_Port","Pop3_Timeout",
				"Smtp_Period","Smtp_Port","Smtp_Timeout","Smtp_Send_Address",
					"Smtp_Check_Pop3_Host","Smtp_Check_Pop3_User","Smtp_Check_Pop3_Password","Smtp_Check_Pop3_Port","Smtp_Check_Pop3_Timeout"
	};
	
	// Size in bytes of the read buffer, and so the most bytes of an upload that are parsed; a
	// larger file only gets a warning and the rest of it is not read.
	public static final int BUFF_SIZE = 512000 ; 		//バッファーサイズ 
	public static final int NODE_MAX = 500 ; 			//ノード可能最大数
	public static final int NODE_LINK_MAX = 500 ;	//リンク可能最大数
	
	// Shared by all instances and set again at the start of each upload call; parseNode logs
	// through it, so it depends on upload having run first.
	private static Logger logger = null ; 					//ロガー

	/**
	 * ノードアップロードメソッド
	 * クライアント端末から送付されてきたXMLファイルを読み込み実処理実行といくクラス
	 * @throws Exception XMLファイルの解析に失敗した場合（ノードは登録しない）
	 */
	public void upload(FormFile upfile) throws Exception {
		logger = Logger.getLogger(getClass().getName()) ; 
		//ファイルサイズオーバーか
		if (upfile.getFileSize() > BUFF_SIZE){
			//サイズオーバー（警告のみで処理は継続）
			logger.warning("File size over !!: " + upfile.getFileSize()) ; 
		}
		
		//ノード情報ファイルダウンロード
		//XML形式のノード情報が格納されているファイル
		//ストリーム作成
		InputStream is = null ; 
		int length = 0 ; 
		int offset = 0 ; 
		byte[] buff = new byte[BUFF_SIZE] ; 
		try{
			is = upfile.getInputStream() ; 
			//バッファが一杯になるか終端まで読み込む
			while(offset < BUFF_SIZE && (length = is.read(buff,offset,BUFF_SIZE - offset))!=-1){
				// read may return fewer bytes than asked for, so reading resumes at offset until
				// EOF (-1) or a full buffer; for example, a 700000-byte upload stops at offset
				// 512000.
				offset += length ; 
			}
		}catch (FileNotFoundException e){
			// A read failure is only logged, and parsing then goes on with whatever bytes were
			// read before it.
			logger.warning(e.getMessage()) ; 
			e.printStackTrace() ; 		
		}catch (java.io.IOException e){
			logger.warning(e.getMessage()) ; 
			e.printStackTrace() ; 		
		}finally{
			if (is != null){
				try{
					is.close() ; 
				}catch (java.io.IOException e){
					logger.warning(e.getMessage()) ; 
					e.printStackTrace() ;	
				}
			}
		}
		
		//ファイル内容にはパスワードが含まれるため、サイズのみ出力する
		logger.info("File size : " + upfile.getFileSize()) ; 
		// Wrapping only the first offset bytes keeps the unused zero-filled tail of buff out of
		// the parser.
		ByteArrayInputStream bins = new ByteArrayInputStream(buff,0,offset) ; 
		Document doc = null ; 
	
		try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setValidating(true);
				//外部エンティティは読み込まない
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				DocumentBuilder builder = factory.newDocumentBuilder();
				builder.setErrorHandler(new DocumentParseErrorHandler());
				//外部DTDも読み込まない（空のDTDとして検証する）
				builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
				// Any exception from setting up the factory or from parsing is logged and
				// rethrown, so the queue is left unchanged and the socket thread is not started.
				doc = builder.parse(bins);
		} catch (Exception ex) {
			logger.warning(ex.getMessage());
			throw ex;
		}
		
		if (doc != null ){
			// Parsing starts from the first child of the root element, and parseNode and parseLink
			// each scan its siblings for their own section.
			Node root = doc.getDocumentElement().getFirstChild() ; 
			ArrayList al = null ; 
			ArrayList lal = null ; 
			al = parseNode(root) ;
			lal = parseLink(root) ; 
			// Both lists are replaced while holding the queue singleton's monitor, so code that
			// synchronizes on the same object sees either both old lists or both new ones.
			synchronized (NodeRegisterQueue.getInstance()){
				NodeRegisterQueue.getInstance().setNodeInfoList(al) ; 
				NodeRegisterQueue.getInstance().setLinkList(lal) ;
			}
			//XMLSoket通信スレッドスタート
			ServerXMLSocketCommunicate.getInstance().startThread() ; 
		}
	}

	/**
	 * 基本設定情報データ取得メソッド
	 * @param n 基本設定情報が含まれるアップロードファイル（QueueXMLファイル）のルートノード
	 * @return 基本設定情報（NODE_INFO_DESCRIBE_ARRAY）
	 */
	private ArrayList parseNode(Node n){
		//XMLファイルからのノード属性を抽出する 
		Node node = n ; 
		// Moves along siblings to the first element named Node and steps down to its first child;
		// if there is none, node ends as null and an empty list is returned.
		while(node!= null){
			try{
				if (node != null && node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals("Node")) {
					node = node.getFirstChild() ; 
					break ; 
				}else{
					node = node.getNextSibling() ; 
				}
			}catch (Exception e){
				logger.warning(e.getMessage()); 
				e.printStackTrace(); 
			}
		}
		ArrayList al = new ArrayList() ; 
		
		while(node != null) {
			try{
			if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {
				//Nodeの名前が基本設定項目
				if (node.getNodeName().equals("Node_Property")){
					//更新設定情報を取り出すために、
					//子ノードを選択
					Node subNode = node.getFirstChild() ; 
					// Marks that at least one child element matched a known name; a Node_Property
					// with no match is dropped rather than added as an all-null array.
					boolean found = false ; 		//定義項目検出フラグ
					
					//基本設定情報のリストを定義
					String[] strList = new String[NODE_INFO_DESCRIBE_ARRAY.length] ; 
					while(subNode != null){
						if (subNode.getNodeType() == Node.ELEMENT_NODE){
							//基本設定定義とすき合わせてノード情報を取り出す
							for(int i = 0 ; i < NODE_INFO_DESCRIBE_ARRAY.length ; i ++){
								// The first matching name stores the text of the element's first
								// child at that index, and unknown names are ignored. For
								// <Ping_Period>60</Ping_Period>, index 7 (PING_PERIOD_NUMBER) gets
								// "60", indexes with no element stay null, and a repeated name
								// keeps its later value.
								if (subNode.getNodeName().equals(NODE_INFO_DESCRIBE_ARRAY[i])){
									Node valueNode = null ; 
									String value = null ; 
									//子ノード選択
									if (subNode != null){
										valueNode = subNode.getFirstChild() ; 
										if (valueNode != null){
											//値をテキスト形式で取得
											value = valueNode.getNodeValue() ; 
										}
									}
									// An empty element such as <Group/> stores null but still
									// counts as found.
									strList[i] = value ;
									//定義文字列と、サブのノード名称が一致した場合 true
									found = true ; 
									break ; 
								}
							}
						}
						//次のサブノード取得
						subNode = subNode.getNextSibling() ; 
					}
					if (found == true){
						//定義項目が一つでもあれば
						//選択したノード情報を返却ArrayListに追加
						al.add(strList) ; 
					}
				}
			}
			//次のサブノードを選択
			node = node.getNextSibling() ; 
			}catch (DOMException e) {
				logger.warning(e.getMessage());
				e.printStackTrace() ; 
			}catch (Exception e){
				logger.warning(e.getMessage());
				e.printStackTrace() ; 
			}
		}
		
		// Holds one String[32] for each accepted Node_Property, in document order.
		return al ; 
	}
	
	// Gathers each Link_Property under the first Link element among n and its siblings as a
	// two-element array, with NodeX at index 0 and NodeY at index 1. An entry is kept if either
	// endpoint element is present, and the absent one stays null, so a property with only
	// <NodeX>a</NodeX> gives {"a", null}.
	private ArrayList parseLink(Node n){
		ArrayList al = new ArrayList() ; 
		Node node = null ; 
		node = n ; 
		
		while(node!= null){
			if (node != null && node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equals("Link")) {
				node = node.getFirstChild() ;
				break ;
			}else{
				node = node.getNextSibling() ; 
			}
		}
		
		while(node != null) {
			
			if (node != null && node.getNodeType() == Node.ELEMENT_NODE ) {
				if (node.getNodeName().equals("Link_Property")){
					Node subNode = node.getFirstChild() ; 
					boolean x = false ; 
					boolean y = false ; 
					
					String[] strList = new String[2] ; 
					
					while(subNode != null){
						if (subNode.getNodeType() == Node.ELEMENT_NODE){
							if (subNode.getNodeName().equals("NodeX")){
								strList[0] = subNode.getFirstChild() != null ? subNode.getFirstChild().getNodeValue() : null ;
								x = true ; 
							}
							if (subNode.getNodeName().equals("NodeY")){
								strList[1] = subNode.getFirstChild() != null ? subNode.getFirstChild().getNodeValue() : null ;
								y = true ; 
							}
						}
						subNode = subNode.getNextSibling() ; 
					}
					if (x == true || y == true){
						al.add(strList) ; 
					}
				}
			}
			node = node.getNextSibling() ; 
		}
		return al ; 
	}

}
