/*
 * Turns a list of node records and one link record into a DOM Document for export, taking every
 * tag name from NodeInformationXMLTag. createDocument builds a root element with two children in
 * fixed order: a Node element holding one Node_Property per list entry, then a Link element
 * holding one Link_Property per address pair. Each Node_Property gets 32 child elements, each with
 * one text node. The only shared state is the static logger, which the constructor assigns and
 * createDocument uses for its warning and size messages.
 */
package gartetra.export.model;

import java.util.ArrayList;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import gartetra.engine.socket.info.NodeInformation;
import gartetra.engine.socket.info.NodeMapLinkInformation;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * ノード登録情報をエクスポート用のDOMドキュメントにするクラス。
 * 各情報はgartetra.engine.socket.info.* で定義されているクラスを使う。
 *
 */
public class NodeRegisterInfoExportModel {

	/** logger */
	private static Logger logger = null;
	
	/**
	 * The logger field is static, so every construction replaces the one logger that all instances
	 * share; createDocument relies on it having been set here.
	 */
	public NodeRegisterInfoExportModel() {
		
		// getClass() returns the runtime class, so a subclass instance logs under the subclass
		// name rather than NodeRegisterInfoExportModel.
		logger = Logger.getLogger(this.getClass().getName());
		
	}
	
	/**
	 * Builds a new Document on each call and returns it. nodeInfoList is a raw list whose entries
	 * must all be NodeInformation, or the cast in the loop throws ClassCastException. linkInfo
	 * supplies two parallel address lists that are read by index. Blank string fields of the first
	 * fifteen node properties are written back into the caller's NodeInformation objects.
	 */
	public Document createDocument(ArrayList nodeInfoList, NodeMapLinkInformation linkInfo) {
		
		Document  doc = null;
		/* DocumentBuilderFactory の生成 */
		DocumentBuilderFactory  factory = DocumentBuilderFactory.newInstance();
		/* DocumentBuilder の生成 */
		DocumentBuilder builder = null;
		// A default DocumentBuilderFactory is used, so the builder only creates empty documents
		// here and parses nothing.
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			logger.warning("ParserConfigurationException " + e.getMessage());
			e.printStackTrace();
		}
		// The builder from the try block is used here even when ParserConfigurationException was
		// caught and only logged.
		doc = builder.newDocument();   /* DOM オブジェクトの生成 */
		/* <Node_Infomation_Root> なるルートエレメントを作り、doc にぶら下げる */
		Element  rootElem = doc.createElement(NodeInformationXMLTag.ROOT_TAG);
		// The root must be attached before anything else, because a Document can hold only one
		// element child; Node and Link are added under this root, never under doc.
		doc.appendChild(rootElem);
		
		NodeInformation nodeInfo = null;
		
		// Logs the entry count before any node is written, so the log shows how many Node_Property
		// elements to expect.
		logger.info("nodeInfoList size() : " + nodeInfoList.size());
		/* <Node> */
		Element nodeInfoRootElem = doc.createElement(NodeInformationXMLTag.NODE_INFO_ROOT_TAG);
		
		// An empty list still produces an empty Node element, because nodeInfoRootElem is appended
		// after the loop whatever the count.
		for (int i = 0; i < nodeInfoList.size(); i++) {
			// Entry i becomes the i-th Node_Property, so the output keeps the list order.
			nodeInfo = (NodeInformation) nodeInfoList.get(i);
			
			/* <Node_Property> */
			Element nodeInfoPropertyElem = doc.createElement(NodeInformationXMLTag.NODE_INFO_TAG);

			/* <NodeName> */
			Element nodenameElem = doc.createElement(NodeInformationXMLTag.NODENAME);		
			/* <IPAddress> */
			Element ipaddressElem = doc.createElement(NodeInformationXMLTag.IPADDRESS);		
			/* <Group> */
			Element groupElem = doc.createElement(NodeInformationXMLTag.GROUP);		
			/* <EngineAddress> */
			Element engineAddressElem = doc.createElement(NodeInformationXMLTag.ENGINE_ADDRESS);		
			/* <Node_X> */
			Element nodeXElem = doc.createElement(NodeInformationXMLTag.NODE_X);	
			/* <Node_Y> */
			Element nodeYElem = doc.createElement(NodeInformationXMLTag.NODE_Y);	
			/* <NodeKind> */
			Element nodeKindElem = doc.createElement(NodeInformationXMLTag.NODEKIND);
			/* <Ping_Period> */
			Element pingPeriodElem = doc.createElement(NodeInformationXMLTag.PING_PERIOD);
			/*<PingThreshHold> */
			Element pingThreshHoldElem = doc.createElement(NodeInformationXMLTag.PING_THRESHHOLD);
			/* <SNMPVersion> */
			Element snmpVersionElem = doc.createElement(NodeInformationXMLTag.SNMP_VERSION);		
			/* <SNMPLevel> */
			Element snmpLevelElem = doc.createElement(NodeInformationXMLTag.SNMP_LEVEL);		
			/* <SNMPPeriod> */
			Element snmpPeriodElem = doc.createElement(NodeInformationXMLTag.SNMP_PERIOD);		
			/* <SNMPTimeout> */
			Element snmpTimeoutElem = doc.createElement(NodeInformationXMLTag.SNMP_TIMEOUT);		
			/* <SNMPROCommunity> */
			Element snmpROCommunityElem = doc.createElement(NodeInformationXMLTag.SNMP_ROCOMMUNITY);	
			/* <SNMPRWOCommunity> */
			Element snmpRWCommunityElem = doc.createElement(NodeInformationXMLTag.SNMP_RWCOMMUNITY);	
			/* <HTTPPeriod> */
			Element httpPeriod = doc.createElement(NodeInformationXMLTag.HTTP_PERIOD);
			/* <HTTPURL> */
			Element httpUrl = doc.createElement(NodeInformationXMLTag.HTTP_URL);
			/* <HTTPTimeout> */
			Element httpTimeout = doc.createElement(NodeInformationXMLTag.HTTP_TIMEOUT);
			/* <Pop3_Period> */
			Element pop3Period = doc.createElement(NodeInformationXMLTag.POP3_PERIOD);
			/* <Pop3_User> */
			Element pop3User = doc.createElement(NodeInformationXMLTag.POP3_USER);
			/* <Pop3_Password> */
			Element pop3Pass = doc.createElement(NodeInformationXMLTag.POP3_PASSWORD);
			/* <Pop3_Port> */
			Element pop3Port = doc.createElement(NodeInformationXMLTag.POP3_PORT);
			/* <Pop3_Timeout> */
			Element pop3Timeout = doc.createElement(NodeInformationXMLTag.POP3_TIMEOUT);
			
			/* <Smtp_Period> */
			Element smtpPeriod = doc.createElement(NodeInformationXMLTag.SMTP_PERIOD);
			/* <Smtp_Port> */
			Element smtpPort = doc.createElement(NodeInformationXMLTag.SMTP_PORT);
			/* <Smtp_Timeout> */
			Element smtpTimeout = doc.createElement(NodeInformationXMLTag.SMTP_TIMEOUT);
			/* <Smtp_Send_Address> */
			Element smtpSendAddress = doc.createElement(NodeInformationXMLTag.SMTP_SEND_ADDRESS);
			/* <Smtp_Check_Pop3_Host>  */
			Element smtpCheckPop3Host = doc.createElement(NodeInformationXMLTag.SMTP_CHECK_POP3_HOST);
			/* <Smtp_Check_Pop3_User> */
			Element smtpCheckPop3User = doc.createElement(NodeInformationXMLTag.SMTP_CHECK_POP3_USER);
			/* <Smtp_Check_Pop3_Password>  */
			Element smtpCheckPop3Password = doc.createElement(NodeInformationXMLTag.SMTP_CHECK_POP3_PASSWORD);
			/* <Smtp_Check_Pop3_Port>  */
			Element smtpCheckPop3Port = doc.createElement(NodeInformationXMLTag.SMTP_CHECK_POP3_PORT);
			/* <Smtp_Check_Pop3_Timeout> */
			Element smtpCheckPop3Timeout = doc.createElement(NodeInformationXMLTag.SMTP_CHECK_POP3_TIMEOUT);
			
			
			// For each of the fifteen fields from NodeName through SNMPRWOCommunity, a null value
			// is replaced by "" through the setter before the text node is made. The output then
			// holds an empty element such as <Group></Group>, and the NodeInformation object
			// itself now holds "" instead of null.
			Text t_Nodename = null;
			if (nodeInfo.getNodename() == null) {
				nodeInfo.setNodename("");
			}
			t_Nodename = doc.createTextNode(nodeInfo.getNodename());
			Text t_Ipaddress = null;
			if (nodeInfo.getIpaddress() == null) {
				nodeInfo.setIpaddress("");
			}
			t_Ipaddress = doc.createTextNode(nodeInfo.getIpaddress());
			Text t_Group = null;
			if (nodeInfo.getGroup() == null) {
				nodeInfo.setGroup("");
			}
			t_Group = doc.createTextNode(nodeInfo.getGroup());	
			Text t_EngineAddress = null;
			if (nodeInfo.getEngineAddress() == null) {
				nodeInfo.setEngineAddress("");
			}		
			t_EngineAddress = doc.createTextNode(nodeInfo.getEngineAddress());
			Text t_NodeX = null;
			if (nodeInfo.getNodeX() == null) {
				nodeInfo.setNodeX("");
			}
			t_NodeX = doc.createTextNode(nodeInfo.getNodeX());
			Text t_NodeY = null;
			if (nodeInfo.getNodeY() == null) {
				nodeInfo.setNodeY("");
			}
			t_NodeY = doc.createTextNode(nodeInfo.getNodeY());
			Text t_NodeKind = null;
			if (nodeInfo.getNodeKind() == null) {
				nodeInfo.setNodeKind("");
			}
			t_NodeKind = doc.createTextNode(nodeInfo.getNodeKind());
			Text t_pingPeriod = null; 
			if (nodeInfo.getPingPeriod() == null) {
				nodeInfo.setPingPeriod("");
			}
			t_pingPeriod = doc.createTextNode(nodeInfo.getPingPeriod());
			Text t_pingThreshHold = null;
			if (nodeInfo.getPingThreshold() == null) {
				nodeInfo.setPingThreshold("");
			}
			t_pingThreshHold = doc.createTextNode(nodeInfo.getPingThreshold());
			
			Text t_snmpVersion = null;
			if (nodeInfo.getSnmpVersion() == null) {
				nodeInfo.setSnmpVersion("");
			}
			t_snmpVersion = doc.createTextNode(nodeInfo.getSnmpVersion());
			Text t_snmpLevel = null; 
			if (nodeInfo.getSnmpLevel() == null) {
				nodeInfo.setSnmpLevel("");
			}
			t_snmpLevel = doc.createTextNode(nodeInfo.getSnmpLevel());
			
			Text t_snmpPeriod = null;
			if (nodeInfo.getSnmpPeriod() == null) {
				nodeInfo.setSnmpPeriod("");
			}
			t_snmpPeriod = doc.createTextNode(nodeInfo.getSnmpPeriod());
			Text t_snmpTimeout = null;
			if (nodeInfo.getSnmpTimeout() == null) {
				nodeInfo.setSnmpTimeout("");
			}
			t_snmpTimeout = doc.createTextNode(nodeInfo.getSnmpTimeout());
			Text t_snmpRO = null;
			if (nodeInfo.getRoCommunity() == null) {
				nodeInfo.setRoCommunity("");
			}
			t_snmpRO = doc.createTextNode(nodeInfo.getRoCommunity());
			
			Text t_snmpRW = null;
			if (nodeInfo.getRwCommunity() == null) {
				nodeInfo.setRwCommunity("");
			}
			t_snmpRW = doc.createTextNode(nodeInfo.getRwCommunity());
			// The HTTP, POP3 and SMTP fields are passed to createTextNode as the getters return
			// them, with no empty-string substitution like the one above.
			Text t_HttpPeriod = doc.createTextNode(nodeInfo.getHttpPeriod());
			Text t_HttpUrl = doc.createTextNode(nodeInfo.getHttpUrl());
			Text t_HttpTimeout = doc.createTextNode(nodeInfo.getHttpTimeout());
			Text t_Pop3Period = doc.createTextNode(nodeInfo.getPopPeriod());
			Text t_Pop3Port = doc.createTextNode(nodeInfo.getPopPort());
			Text t_Pop3Timeout = doc.createTextNode(nodeInfo.getPopTimeout());
			Text t_Pop3User = doc.createTextNode(nodeInfo.getPopUser());
			Text t_Pop3Pass = doc.createTextNode(nodeInfo.getPopPassword());
			Text t_SmtpPeriod = doc.createTextNode(nodeInfo.getSmtpPeriod());
			Text t_SmtpPort = doc.createTextNode(nodeInfo.getSmtpPort());
			Text t_SmtpTimeout = doc.createTextNode(nodeInfo.getSmtpTimeout());
			Text t_SmtpSendAddress = doc.createTextNode(nodeInfo.getSmtpSendAddress());
			Text t_SmtpCheckPOP3Host = doc.createTextNode(nodeInfo.getSmtpCheckHost());
			Text t_SmtpCheckPOP3User = doc.createTextNode(nodeInfo.getSmtpCheckUser());
			Text t_SmtpCheckPOP3Password = doc.createTextNode(nodeInfo.getSmtpCheckPassword());
			Text t_SmtpCheckPOP3Port = doc.createTextNode(nodeInfo.getSmtpCheckPort());
			Text t_SmtpCheckPOP3Timeout = doc.createTextNode(nodeInfo.getSmtpCheckTimeout());
			
			// Each text node becomes the only child of its element. For example, a node name
			// "core1" yields <NodeName>core1</NodeName>.
			nodenameElem.appendChild(t_Nodename);
			ipaddressElem.appendChild(t_Ipaddress);
			groupElem.appendChild(t_Group);
			engineAddressElem.appendChild(t_EngineAddress);
			nodeXElem.appendChild(t_NodeX);
			nodeYElem.appendChild(t_NodeY);
			nodeKindElem.appendChild(t_NodeKind);
			pingPeriodElem.appendChild(t_pingPeriod);
			pingThreshHoldElem.appendChild(t_pingThreshHold);
			snmpVersionElem.appendChild(t_snmpVersion);
			snmpLevelElem.appendChild(t_snmpLevel);
			snmpPeriodElem.appendChild(t_snmpPeriod);
			snmpTimeoutElem.appendChild(t_snmpTimeout);
			snmpROCommunityElem.appendChild(t_snmpRO);
			snmpRWCommunityElem.appendChild(t_snmpRW);
			httpPeriod.appendChild(t_HttpPeriod);
			httpUrl.appendChild(t_HttpUrl);
			httpTimeout.appendChild(t_HttpTimeout);
			pop3Period.appendChild(t_Pop3Period);
			pop3User.appendChild(t_Pop3User);
			pop3Pass.appendChild(t_Pop3Pass);
			pop3Port.appendChild(t_Pop3Port);
			pop3Timeout.appendChild(t_Pop3Timeout);
			smtpPeriod.appendChild(t_SmtpPeriod);
			smtpPort.appendChild(t_SmtpPort);
			smtpTimeout.appendChild(t_SmtpTimeout);
			smtpSendAddress.appendChild(t_SmtpSendAddress);
			smtpCheckPop3Host.appendChild(t_SmtpCheckPOP3Host);
			smtpCheckPop3User.appendChild(t_SmtpCheckPOP3User);
			smtpCheckPop3Password.appendChild(t_SmtpCheckPOP3Password);
			smtpCheckPop3Port.appendChild(t_SmtpCheckPOP3Port);
			smtpCheckPop3Timeout.appendChild(t_SmtpCheckPOP3Timeout);
			
			// The order of these appends fixes the child order inside Node_Property, starting
			// NodeName, IPAddress, Group. A reader that matches children by position depends on
			// this order, so any new field must go in a deliberate place.
			nodeInfoPropertyElem.appendChild(nodenameElem);
			nodeInfoPropertyElem.appendChild(ipaddressElem);
			nodeInfoPropertyElem.appendChild(groupElem);
			nodeInfoPropertyElem.appendChild(engineAddressElem);
			nodeInfoPropertyElem.appendChild(nodeXElem);
			nodeInfoPropertyElem.appendChild(nodeYElem);
			nodeInfoPropertyElem.appendChild(nodeKindElem);
			nodeInfoPropertyElem.appendChild(pingPeriodElem);
			nodeInfoPropertyElem.appendChild(pingThreshHoldElem);
			nodeInfoPropertyElem.appendChild(snmpVersionElem);
			nodeInfoPropertyElem.appendChild(snmpLevelElem);
			nodeInfoPropertyElem.appendChild(snmpPeriodElem);
			nodeInfoPropertyElem.appendChild(snmpTimeoutElem);
			nodeInfoPropertyElem.appendChild(snmpROCommunityElem);
			nodeInfoPropertyElem.appendChild(snmpRWCommunityElem);
			nodeInfoPropertyElem.appendChild(httpPeriod);
			nodeInfoPropertyElem.appendChild(httpUrl);
			nodeInfoPropertyElem.appendChild(httpTimeout);
			nodeInfoPropertyElem.appendChild(pop3Period);
			nodeInfoPropertyElem.appendChild(pop3User);
			nodeInfoPropertyElem.appendChild(pop3Pass);
			nodeInfoPropertyElem.appendChild(pop3Port);
			nodeInfoPropertyElem.appendChild(pop3Timeout);
			nodeInfoPropertyElem.appendChild(smtpPeriod);
			nodeInfoPropertyElem.appendChild(smtpPort);
			nodeInfoPropertyElem.appendChild(smtpTimeout);
			nodeInfoPropertyElem.appendChild(smtpSendAddress);
			nodeInfoPropertyElem.appendChild(smtpCheckPop3Host);
			nodeInfoPropertyElem.appendChild(smtpCheckPop3User);
			nodeInfoPropertyElem.appendChild(smtpCheckPop3Password);
			nodeInfoPropertyElem.appendChild(smtpCheckPop3Port);
			nodeInfoPropertyElem.appendChild(smtpCheckPop3Timeout);
			
			// Each finished Node_Property is attached to the single Node element, which the loop
			// shares across all iterations.
			nodeInfoRootElem.appendChild(nodeInfoPropertyElem);
		}

		// Node is attached to the root before the Link element is created, so Node always comes
		// first in the output.
		rootElem.appendChild(nodeInfoRootElem);
					
		/* LinkMapInfomation */
		/* <Link> */
		Element linkInfoRootElem = doc.createElement(NodeInformationXMLTag.LIN_INFO_ROOT_TAG);
		
		
		// If either address list is null, no Link_Property is written, but the empty Link element
		// is still appended below.
		if ((linkInfo.getNode0address() != null) && (linkInfo.getNode1address() != null)) {
			// The loop count comes only from the node0 list. Entry i of node1 is read with the
			// same index, so the two lists are treated as parallel and pair up position by
			// position.
			for (int i = 0; i < linkInfo.getNode0address().size(); i++) {
				String link0IpAddress = (String) linkInfo.getNode0address().get(i);
				// The entries are cast to String, so both lists must hold strings. For example,
				// node0 ["A","B"] and node1 ["C","D"] give two Link_Property elements: NodeX A
				// with NodeY C, then NodeX B with NodeY D.
				String link1IpAddress = (String) linkInfo.getNode1address().get(i);

				/* <Link_Property> */
				Element linkInfoPropertyElem = doc.createElement(NodeInformationXMLTag.LIN_INFO_TAG);
				/* <NodeX> */
				Element linkXElem = doc.createElement(NodeInformationXMLTag.LINK_X);
				/* <NodeY> */
				Element linkYElem = doc.createElement(NodeInformationXMLTag.LINK_Y);
				
				// NodeX carries the node0 address and NodeY the node1 address; swapping these two
				// would reverse the direction of every exported link.
				Text t_node0Address = doc.createTextNode(link0IpAddress);
				Text t_node1Address = doc.createTextNode(link1IpAddress);	
				/* <NodeX> + node_ipaddress + </NodeX> */
				linkXElem.appendChild(t_node0Address);
				linkYElem.appendChild(t_node1Address);
				/* <Link_Property> .... </Link_Property> */
				linkInfoPropertyElem.appendChild(linkXElem);
				// NodeX is appended before NodeY, so each Link_Property lists the node0 side
				// first.
				linkInfoPropertyElem.appendChild(linkYElem);
				/* <Link> .... </Link> */
				linkInfoRootElem.appendChild(linkInfoPropertyElem);					
			}			
		}
		/* <Node_Infomation_Root> ... </Node_Infomation_Root> */
		rootElem.appendChild(linkInfoRootElem);
		// The returned Document is only a DOM tree in memory, holding the root with Node then
		// Link; this method writes nothing to a file or stream.
		return doc;
	}
	

}
