package gartetra.export.model;

/**
 * エクスポートするXMLのタグ情報。
 */
public class NodeInformationXMLTag {

	/**
	 * NodeInfomation Root Tag
	 */
	public final static String ROOT_TAG = "Node_Infomation_Root";
	
	/** node root tag*/
	public final static String NODE_INFO_ROOT_TAG = "Node";
	
	/** タグ */
	public final static String NODE_INFO_TAG = "Node_Property";
	
	/** Node Name */
	public final static String NODENAME = "NodeName";
	
	/** IP Address  */
	public final static String IPADDRESS = "IPAddress";
	
	/** Group  */
	public final static String GROUP = "Group";
	
	/** EngineAddress */
	public final static String ENGINE_ADDRESS = "EngineAddress";
	
	/** Node X Position */
	public final static String NODE_X = "Node_X";
	
	/** Node Y Position */
	public final static String NODE_Y = "Node_Y";
	
	/** Node Kind (or Node Type) */
	public final static String NODEKIND = "NodeKind";
	
	/** ICMP Period */
	public final static String PING_PERIOD = "Ping_Period";
	
	/** ICMPThreshHold */
	public final static String PING_THRESHHOLD = "PingThreshHold";
	
	/** SNMP Version */
	public final static String SNMP_VERSION = "SNMPVersion";
	
	/** SNMPLevel */
	public final static String SNMP_LEVEL = "SNMPLevel";
	
	/** SNMPPeriod */
	public final static String SNMP_PERIOD = "SNMPPeriod";
	
	/** SNMPRO Community */
	public final static String SNMP_ROCOMMUNITY = "SNMPROCommunity";
	
	/** SNMPRW community */
	public final static String SNMP_RWCOMMUNITY = "SNMPRWOCommunity";

	/** SNMPTimeout */
	public final static String SNMP_TIMEOUT = "SNMPTimeout";
	
	/** HTTPPeriod */
	public final static String HTTP_PERIOD = "HTTPPeriod";
	
	/** HTTPPort */
	public final static String HTTP_PORT = "HTTPPort";
	
	/** HTTPURL */
	public final static String HTTP_URL = "HTTPURL";
	
	/** HTTPTimeout */
	public final static String HTTP_TIMEOUT = "HTTPTimeout";
	
	/** Pop3Period */
	public final static String POP3_PERIOD = "Pop3_Period";
	
	/** POP3UserName */
	public final static String POP3_USER = "Pop3_User";
	
	/** POP3Password */
	public final static String POP3_PASSWORD = "Pop3_Password";
	
	/** Pop3Port */
	public final static String POP3_PORT = "Pop3_Port";
	
	/** Pop3Timeout */
	public final static String POP3_TIMEOUT = "Pop3_Timeout";

	/** SmtpPeriod */
	public final static String SMTP_PERIOD = "Smtp_Period";
	
	/** Smtp Port */
	public final static String SMTP_PORT = "Smtp_Port";
	
	/** Smtp Timeout */
	public final static String SMTP_TIMEOUT = "Smtp_Timeout";
	
	/** Smtp Send Address */
	public final static String SMTP_SEND_ADDRESS = "Smtp_Send_Address";
	
	/** SmtpCheckPOP3Host */
	public final static String SMTP_CHECK_POP3_HOST = "Smtp_Check_Pop3_Host";
	
	/** Smtp Check Pop3 User */
	public final static String SMTP_CHECK_POP3_USER = "Smtp_Check_Pop3_User";
	
	/** Smtp Check Pop3 Password */
	public final static String SMTP_CHECK_POP3_PASSWORD = "Smtp_Check_Pop3_Password";
	
	/** Smtp Check POP3 Port */
	public final static String SMTP_CHECK_POP3_PORT = "Smtp_Check_Pop3_Port";
	
	/** Smtp Check POP3 Timeout */
	public final static String SMTP_CHECK_POP3_TIMEOUT = "Smtp_Check_Pop3_Timeout";

	
	
	/* [  2.Link   ]
	|  Tag Name  | Description ・ Range of Value
	| Link       | Link全体
	| Link_Property  | 各Link単位
	| Link_Property.NodeX | ノードのアドレス
	*/
	public final static String LIN_INFO_ROOT_TAG = "Link";
	
	/** タグ   */
	public final static String LIN_INFO_TAG = "Link_Property";
	
	/** link0 ip address */
	public final static String LINK_X = "NodeX";
	
	/** link1 ipaddress */
	public final static String LINK_Y = "NodeY";


}
