/*
 * Servlet that lets a client read and rewrite an engine's resource settings, exchanging them as a
 * text body of key=value pairs joined by "&". A POST with mode "load" fetches a ResourceInfo for
 * the given engine address from ResourceManagementModel and prints its fields, with each SNMPv3
 * agent flattened into keys that carry a running index. Any other mode rebuilds a ResourceInfo
 * from request parameters, in which list fields arrive as comma-joined strings, and passes it to
 * the model's updateResource. The static logger is assigned at the start of every doPost, and both
 * helpers write through it, so they rely on doPost running first.
 */
package gartetra.maintenance.flashaction;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import gartetra.engine.resource.SnmpV3ManagerConfigInfo;
import gartetra.engine.resource.SnmpV3ManagerUserConfigInfo;
import gartetra.engine.socket.EngineConnectException;
import gartetra.engine.socket.info.MailProperty;
import gartetra.engine.socket.info.ResourceInfo;
import gartetra.maintenance.model.ResourceManagementModel;

public class ResourceManagementControlAction extends HttpServlet {
	
	/**
	 * Shared by every instance and reassigned on each request; it is null until the first doPost.
	 */
	private static Logger logger = null;

	/**
	 * The mode parameter must be present, since equals is called on it directly. Load failures
	 * reach the container as IOException, with other checked exceptions rewrapped by message only.
	 * Update failures of those two types are only logged, so the client gets whatever body
	 * updateResource had already written. Runtime exceptions such as NumberFormatException pass
	 * out of both branches uncaught.
	 */
	public void doPost(HttpServletRequest request,HttpServletResponse response) throws IOException,ServletException{
		logger = Logger.getLogger(this.getClass().getName());

		if(request.getParameter("mode").equals("load")){
			try {
				loadResource(request,response);
			} catch (IOException e) {
				logger.warning(e.getMessage());
				e.printStackTrace();
				throw e;
			} catch (Exception e) {
				logger.warning(e.getMessage());
				e.printStackTrace();
				throw new IOException(e.getMessage());
			}
		}
		else{
			try{
				updateResource(request,response);
			}
			catch(EngineConnectException e){
				logger.warning(e.getMessage());
				e.printStackTrace();
			}
			catch(IOException e){
				logger.warning(e.getMessage());
				e.printStackTrace();
			}			
		}
	}
	
	/**
	 * Reads the settings once from the model and prints them in a fixed key order, then prints one
	 * numbered group of keys per SNMPv3 agent.
	 */
	private void loadResource(HttpServletRequest request,HttpServletResponse response) throws IOException,Exception{
		String engineAddress = request.getParameter("engineAddress");
		
		response.setContentType("text/plain");
		
		PrintWriter out = response.getWriter();
		
		ResourceManagementModel resourceManagementModel = new ResourceManagementModel();
		// The returned ResourceInfo is used without a null check; every value below is read from
		// it.
		ResourceInfo resourceInfo = resourceManagementModel.getResource(engineAddress);
		
		String database_Name = resourceInfo.getDatabaseName();
		String database_Driver = resourceInfo.getDatabaseDriver();
		String database_URL = resourceInfo.getDatabaseUrl();
		String database_User = resourceInfo.getDatabaseUser();
		String database_Password = resourceInfo.getDatabasePassword();
		String ping_Timeout = resourceInfo.getPingTimeout();
		String ping_Retry = resourceInfo.getPingRetry();
		
		int snmp_Port = resourceInfo.getSnmpPort();
		int snmp_TrapPort = resourceInfo.getSnmpTrapPort();

		String snmp_Timeout = resourceInfo.getSnmpV1Timeout();
		String snmp_Retry = resourceInfo.getSnmpV1Retry();
		
		String snmp2_Timeout = resourceInfo.getSnmpV2Timeout();
		String snmp2_Retry = resourceInfo.getSnmpV2Retry();
		
		String snmp3_Timeout = resourceInfo.getSnmpV3Timeout();
		String snmp3_Retry = resourceInfo.getSnmpV3Retry();

		String alert_Sound = resourceInfo.getAlertSound();
		String refresh_time = resourceInfo.getRefreshTime();
		
		
		String xmlSocketConnectAllowHost = resourceInfo.getXmlsocketAllowHost();
		String xml_Port = resourceInfo.getXmlSocketPort();
		String xml_MaxConnect = resourceInfo.getXmlSocketMaxConnect();
		String mail_guard_time = resourceInfo.getMailGuardTime();
		String alarm_Max_Line = resourceInfo.getAlarmMax();
		String alarm_Hold_Period = resourceInfo.getAlarmHoldPeriodDay();
		String statisticsMax = resourceInfo.getStatisticsMax();
		String statisticsHoldPeriodDay = resourceInfo.getStatisticsHoldPeriodDay();

		String[] ipAddress = null;
		String[] userName = null;
		String[] authPriv = null;
		String[] authProtocol = null;
		String[] authPassPhrase = null;
		String[] privProtocol = null;
		String[] privPassPhrase = null;
		String[] contextName= null;
		String[] engineID = null;
		String[] engineBoots = null;
		String[] engineTime = null;
		
		// Each array below has one slot per map entry, and slot k of every array describes the
		// same agent.
		Map<String ,SnmpV3ManagerConfigInfo> snmp3Map = resourceInfo.getSnmpV3ConfigMapList();
		
		ipAddress = new String[snmp3Map.size()];
		userName = new String[snmp3Map.size()];
		authPriv = new String[snmp3Map.size()];
		authProtocol = new String[snmp3Map.size()];
		authPassPhrase = new String[snmp3Map.size()];
		privProtocol = new String[snmp3Map.size()];
		privPassPhrase = new String[snmp3Map.size()];
		contextName = new String[snmp3Map.size()];
		engineID = new String[snmp3Map.size()];
		engineBoots = new String[snmp3Map.size()];
		engineTime = new String[snmp3Map.size()];
		
		Set<String> keySet = snmp3Map.keySet();
		Iterator<String> setIterator = keySet.iterator();
		long engineTimeFormat = 0;
		int counter = 0;
		
		// Agents are numbered in the map's key-iteration order, so indexes in the output follow
		// that order rather than the order of the keys themselves.
		while(setIterator.hasNext()){
			SnmpV3ManagerConfigInfo snmpV3ConfigInfo = snmp3Map.get(setIterator.next());
			// A null entry is skipped without advancing counter, so the filled slots stay packed
			// at the front of the arrays.
			if(snmpV3ConfigInfo == null){
				continue;
			}
			// Only the first user of each agent is read, so getUserList must hold at least one
			// element. The raw element is cast to the user type.
			SnmpV3ManagerUserConfigInfo snmpV3UserConfigInfo = (SnmpV3ManagerUserConfigInfo)snmpV3ConfigInfo.getUserList().get(0);
			
			ipAddress[counter] = snmpV3ConfigInfo.getIpAddress();
			contextName[counter] = snmpV3ConfigInfo.getContextName();
			
			// A null or empty engine ID is sent as "--". Boots and time use the same placeholder.
			if(snmpV3ConfigInfo.getSnmpEngineID() != null && !snmpV3ConfigInfo.getSnmpEngineID().equals("")){
				engineID[counter] = snmpV3ConfigInfo.getSnmpEngineID();
			}
			else{
				engineID[counter] = "--";
			}
			
			if(snmpV3ConfigInfo.getSnmpEngineBoots() != null && !snmpV3ConfigInfo.getSnmpEngineBoots().equals("")){
				engineBoots[counter] = snmpV3ConfigInfo.getSnmpEngineBoots();
			}
			else{
				engineBoots[counter] = "--";
			}
			
			if(snmpV3ConfigInfo.getSnmpEngineTime() != null && !snmpV3ConfigInfo.getSnmpEngineTime().equals("")){
				// The engine time is a string of epoch milliseconds; a non-numeric value throws
				// NumberFormatException here. It is formatted in the JVM's default time zone, so
				// "0" prints as 1970-01-01 09:00:00 in a UTC+9 zone.
				engineTimeFormat = Long.parseLong(snmpV3ConfigInfo.getSnmpEngineTime());
				// Replacing the calendar's current time with setTime gives the same instant as new
				// Date(engineTimeFormat).
				Date date = Calendar.getInstance().getTime();
				date.setTime(engineTimeFormat);
				
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				engineTime[counter] = dateFormat.format(date);
			}
			else{
				engineTime[counter] = "--";
			}
			
			userName[counter] = snmpV3UserConfigInfo.getUsername();
			authPriv[counter] = snmpV3UserConfigInfo.getAuthPriv();
			authProtocol[counter] = snmpV3UserConfigInfo.getAuthProtocol();
			authPassPhrase[counter] = snmpV3UserConfigInfo.getAuthPassPhrase();
			privProtocol[counter] = snmpV3UserConfigInfo.getPrivProtocol();
			privPassPhrase[counter] = snmpV3UserConfigInfo.getPrivPassPhrase();
			counter++;
		}
		
		// The body starts without a leading "&". Only the URL, the password and the two
		// passphrases go through URLEncoder (UTF-8, space as "+"). String.valueOf first turns a
		// null into the text "null", because URLEncoder.encode rejects null. All other values are
		// printed as they are.
		out.print("database_Name="+database_Name);
		out.print("&database_Driver="+database_Driver);
		out.print("&database_URL="+URLEncoder.encode(String.valueOf(database_URL), StandardCharsets.UTF_8));
		out.print("&database_User="+database_User);
		out.print("&database_Password="+URLEncoder.encode(String.valueOf(database_Password), StandardCharsets.UTF_8));
		out.print("&ping_Timeout="+ping_Timeout);
		out.print("&ping_Retry="+ping_Retry);
		out.print("&snmp_Port="+snmp_Port);
		out.print("&snmp_TrapPort="+snmp_TrapPort);
		out.print("&snmp_Timeout="+snmp_Timeout);
		out.print("&snmp_Retry="+snmp_Retry);
		out.print("&snmp2_Timeout="+snmp2_Timeout);
		out.print("&snmp2_Retry="+snmp2_Retry);
		out.print("&snmp3_Timeout="+snmp3_Timeout);
		out.print("&snmp3_Retry="+snmp3_Retry);
		out.print("&alert_Sound="+alert_Sound);
		out.print("&refresh_time="+refresh_time);
		out.print("&xmlSocketConnectAllowHost="+xmlSocketConnectAllowHost);
		out.print("&xml_Port="+xml_Port);
		out.print("&xml_MaxConnect="+xml_MaxConnect);
		out.print("&mail_guard_time="+mail_guard_time);
		out.print("&alarm_Max_Line="+alarm_Max_Line);
		out.print("&alarm_Hold_Period="+alarm_Hold_Period);
		out.print("&statistics_Max_Line="+statisticsMax);
		out.print("&statistics_Hold_Period="+statisticsHoldPeriodDay);
		// Tells the client how many numbered agent groups follow, so it can read keys from 0 to
		// snmpV3Counter-1.
		out.print("&snmpV3Counter="+snmp3Map.size());

		// With two agents the keys run targetAddress0 … engineTime0, then targetAddress1 …
		// engineTime1.
		for(int i=0 ; snmp3Map.size()>i ; i++){
			out.print("&targetAddress"+i+"="+ipAddress[i]);
			out.print("&userName"+i+"="+userName[i]);
			out.print("&authPriv"+i+"="+authPriv[i]);
			out.print("&authProtocol"+i+"="+authProtocol[i]);
			out.print("&authPassPhrase"+i+"="+URLEncoder.encode(String.valueOf(authPassPhrase[i]), StandardCharsets.UTF_8));
			out.print("&privProtocol"+i+"="+privProtocol[i]);
			out.print("&privPassPhrase"+i+"="+URLEncoder.encode(String.valueOf(privPassPhrase[i]), StandardCharsets.UTF_8));
			out.print("&contextName"+i+"="+contextName[i]);
			out.print("&engineID"+i+"="+engineID[i]);
			out.print("&engineBoots"+i+"="+engineBoots[i]);
			out.print("&engineTime"+i+"="+engineTime[i]);
		}
		
	}
	
	/**
	 * Rebuilds a complete ResourceInfo from form fields, expands the comma-joined SNMPv3 and mail
	 * lists into objects, then sends the result to the model. The outcome is reported as a result=
	 * line.
	 */
	private void updateResource(HttpServletRequest request,HttpServletResponse response) throws EngineConnectException, IOException{
		String engineAddress = request.getParameter("engineAddress");
		
		// A missing address is only logged. Processing continues, and the null is passed on to the
		// model.
		if(engineAddress == null){
			logger.warning("Not server Address");
		}
		logger.info("Engine address : "+engineAddress);
		
		String databaseName = request.getParameter("DatabaseName");
		String databaseDriver = request.getParameter("Database_Driver");
		String databaseUrl = request.getParameter("Database_URL");
		String databaseUser = request.getParameter("Database_User");
		String databasePassword = request.getParameter("Database_Password");
		String pingTimeout = request.getParameter("ping_Timeout");
		String pingRetry = request.getParameter("ping_Retry");
		String snmp_Port = request.getParameter("snmp_Port");
		String snmp_TrapPort = request.getParameter("snmp_TrapPort");
		String snmpV1Timeout = request.getParameter("snmp_Timeout");
		String snmpV1Retry = request.getParameter("snmp_Retry");
		String snmp2_Timeout = request.getParameter("snmp2_Timeout");
		String snmp2_Retry = request.getParameter("snmp2_Retry");
		String snmp3_Timeout = request.getParameter("snmp3_Timeout");
		String snmp3_Retry = request.getParameter("snmp3_Retry");
		
		String snmpV3AgentItemLength = request.getParameter("snmpV3AgentItemLength");
		
		String snmpV3AgentAddress = request.getParameter("snmpV3AgentAddress");
		String snmpV3AgentAddressIndex = request.getParameter("snmpV3AgentAddressIndex");
		String snmpV3AgentUserName = request.getParameter("snmpV3AgentUserName");
		String snmpV3AgentAuthPriv = request.getParameter("snmpV3AgentAuthPriv");
		String snmpV3AgentAuthProtocol = request.getParameter("snmpV3AgentAuthProtocol");
		String snmpV3AgentAuthPassPhrase = request.getParameter("snmpV3AgentAuthPassPhrase");
		String snmpV3AgentPrivProtocol = request.getParameter("snmpV3AgentPrivProtocol");
		String snmpV3AgentPrivPassPhrase = request.getParameter("snmpV3AgentPrivPassPhrase");
		String snmpV3AgentContextName = request.getParameter("snmpV3AgentContextName");
		
		String alertSound = request.getParameter("alert_Sound");
		String refreshTime = request.getParameter("refresh_time");
		
		String smtp_Host = request.getParameter("smtp_Host");
		String smtp_Valid = request.getParameter("smtp_Valid");
		String MailFrom = request.getParameter("MailFrom");
		String mail_ToCount = request.getParameter("mail_ToCount");
		String MailTo = request.getParameter("MailTo");
		
		String xmlSocketAllowHost = request.getParameter("xml_allowHost");
		String xmlSocketPort = request.getParameter("xml_Port");
		String xmlSocketMaxConnect = request.getParameter("xml_MaxConnect");
		String mailGuardTime = request.getParameter("mail_guard_time");
		
		String alarmMax = request.getParameter("alarm_MaxLine");
		String alarmHoldPeriodDay = request.getParameter("alarm_Holdperiod");
		String statisticsMax = request.getParameter("statistics_MaxLine");
		String statisticsHoldPeriodDay = request.getParameter("statistics_Holdperiod");
		
		/**
		 * 입력받은 정보로 ResourceInfo 오브젝트 생성한다.
		 * 추후에 리소스 갱신을 위해 이 오브젝트를 이용한다.
		 */
		
		SnmpV3ManagerConfigInfo snmpV3ConfigInfo = null;
		ArrayList snmpV3ConfigList = null;

		/**
		 * 입력받은 "," 단위로 값이 합쳐진 스트링을 다시 나눈다.
		 */
		Pattern patern = null;
		try{
			patern = Pattern.compile(",");
		}catch(PatternSyntaxException e){
			logger.warning("Error compiling expression : "+e.getMessage());
			return;
		}
		
		// The item length must be a number; a missing parameter makes parseInt throw
		// NumberFormatException.
		int snmpV3ItemLength = Integer.parseInt(snmpV3AgentItemLength);
		
		// Address and index lists are split without a limit, so trailing empty fields are dropped.
		// For example, "A,B," yields two elements.
		String[] ipAddress = patern.split(snmpV3AgentAddress);
		String[] ipAddressIndex = patern.split(snmpV3AgentAddressIndex);
		// A positive limit keeps trailing empty fields and caps the element count. For example,
		// "u1,u2," with limit 3 gives ["u1","u2",""], so a blank last field still fills its row.
		String[] userName = patern.split(snmpV3AgentUserName,snmpV3ItemLength);
		String[] authPriv = patern.split(snmpV3AgentAuthPriv,snmpV3ItemLength);
		String[] authProtocol = patern.split(snmpV3AgentAuthProtocol,snmpV3ItemLength);
		String[] authPassPhrase = patern.split(snmpV3AgentAuthPassPhrase,snmpV3ItemLength);
		String[] privProtocol = patern.split(snmpV3AgentPrivProtocol,snmpV3ItemLength);
		String[] privPassPhrase = patern.split(snmpV3AgentPrivPassPhrase,snmpV3ItemLength);
		String[] contextName = patern.split(snmpV3AgentContextName,snmpV3ItemLength);
		
		SnmpV3ManagerUserConfigInfo snmpV3UserConfigInfo = null;
		snmpV3ConfigList = new ArrayList();
		
		// Builds one agent per entry of the index list. The address is taken at position i, and
		// the user fields at the row that index names. With addresses "A,B" and indexes "2,0",
		// agent A uses user row 2 and agent B uses row 0. Each index must be below the item
		// length, or the array access throws.
		for(int i=0 ; ipAddressIndex.length > i ; i++){
			int index = Integer.parseInt(ipAddressIndex[i]);
			snmpV3ConfigInfo = new SnmpV3ManagerConfigInfo();
			snmpV3UserConfigInfo = new SnmpV3ManagerUserConfigInfo();
			snmpV3UserConfigInfo.setUsername(userName[index]);
			snmpV3UserConfigInfo.setAuthPriv(authPriv[index]);
			snmpV3UserConfigInfo.setAuthProtocol(authProtocol[index]);
			snmpV3UserConfigInfo.setAuthPassPhrase(authPassPhrase[index]);
			snmpV3UserConfigInfo.setPrivProtocol(privProtocol[index]);
			snmpV3UserConfigInfo.setPrivPassPhrase(privPassPhrase[index]);			
			// Each agent gets exactly one user, which loadResource reads back as element 0.
			snmpV3ConfigInfo.addUserList(snmpV3UserConfigInfo);
			snmpV3ConfigInfo.setIpAddress(ipAddress[i]);
			snmpV3ConfigInfo.setContextName(contextName[index]);
			
			snmpV3ConfigList.add(snmpV3ConfigInfo);
		}

		// Host, flag and sender lists have one field per SMTP host. mail_ToCount says how many of
		// the packed MailTo fields belong to each host.
		String[] smtpHost = patern.split(smtp_Host);
		String[] smtpValid = patern.split(smtp_Valid);
		String[] mailFrom = patern.split(MailFrom);
		String[] mailToCount = patern.split(mail_ToCount);
		String[] mailTo = patern.split(MailTo);
		
		int arrayPosition = 0;
		int toCount = 0;
		MailProperty[] mailProperty = new MailProperty[smtpHost.length]; 
		
		for(int i=0 ; i< smtpHost.length ; i++){
			// arrayPosition is the sum of the earlier hosts' counts. With mail_ToCount "2,1" and
			// MailTo "a,b,c", host 0 starts at 0 and takes a and b, while host 1 starts at 2 and
			// takes c.
			if(i != 0){
				// recipients of all hosts are packed one after another in mailTo
				arrayPosition += Integer.parseInt(mailToCount[i-1]);
			}
			
			mailProperty[i] = new MailProperty();
			mailProperty[i].setSmtpHost(smtpHost[i]);
			mailProperty[i].setMailSendFlag(smtpValid[i]);
			mailProperty[i].setFrom(mailFrom[i]);
			// Counts must be numeric, and they must not exceed the number of MailTo fields;
			// otherwise the copy below throws.
			toCount = Integer.parseInt(mailToCount[i]);
			String[] to = new String[toCount];
			for(int j=0 ; j<toCount ; j++){
				to[j] = mailTo[arrayPosition+j];
			}
			mailProperty[i].setTo(to);
		}

		ResourceInfo resourceInfo = new ResourceInfo();
		resourceInfo.setDatabaseName(databaseName);
		resourceInfo.setDatabaseDriver(databaseDriver);
		resourceInfo.setDatabaseUrl(databaseUrl);
		resourceInfo.setDatabaseUser(databaseUser);
		resourceInfo.setDatabasePassword(databasePassword);
		
		// Ports are converted to int here; non-numeric input throws NumberFormatException, which
		// this method does not catch.
		resourceInfo.setSnmpPort(Integer.parseInt(snmp_Port));
		resourceInfo.setSnmpTrapPort(Integer.parseInt(snmp_TrapPort));
		resourceInfo.setSnmpV1Timeout(snmpV1Timeout);
		resourceInfo.setSnmpV2Timeout(snmp2_Timeout);
		resourceInfo.setSnmpV3Timeout(snmp3_Timeout);
		
		resourceInfo.setSnmpV1Retry(snmpV1Retry);
		resourceInfo.setSnmpV2Retry(snmp2_Retry);
		resourceInfo.setSnmpV3Retry(snmp3_Retry);
		resourceInfo.setSnmpV3ConfigList(snmpV3ConfigList);
		
		resourceInfo.setPingTimeout(pingTimeout);
		resourceInfo.setPingRetry(pingRetry);
		
		resourceInfo.setAlertSound(alertSound);
		resourceInfo.setRefreshTime(refreshTime);

		resourceInfo.setXmlsocketAllowHost(xmlSocketAllowHost);
		resourceInfo.setXmlSocketPort(xmlSocketPort);
		resourceInfo.setXmlSocketMaxConnect(xmlSocketMaxConnect);
		
		resourceInfo.setMailGuardTime(mailGuardTime);
		
		resourceInfo.setAlarmMax(alarmMax);
		resourceInfo.setAlarmHoldPeriodDay(alarmHoldPeriodDay);
		resourceInfo.setStatisticsMax(statisticsMax);
		resourceInfo.setStatisticsHoldPeriodDay(statisticsHoldPeriodDay);
		
		resourceInfo.setMailPropertyList(mailProperty);
		
		ResourceManagementModel resourceManagementModel = new ResourceManagementModel();
		
		response.setContentType("text/plain");
		PrintWriter out = response.getWriter();
		
		// Every failure of the model call is written to the body as result=<message>, rather than
		// thrown. A message-less exception prints result=null.
		try{
			resourceManagementModel.updateResource(engineAddress,resourceInfo);
			out.print("result=Save Complte");
		}
		catch(EngineConnectException e){
			logger.warning(e.getMessage());
			out.print("result="+e.getMessage());
			e.printStackTrace();
		}
		catch(IOException e){
			logger.warning(e.getMessage());
			out.print("result="+e.getMessage());
			e.printStackTrace();
		}
		catch(Exception e){
			logger.warning(e.getMessage());
			out.print("result="+e.getMessage());
			e.printStackTrace();
		}
	}
}
