<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>Node configuration</title></head>
<body>
<logic:notPresent name="noderegister"><p>No node is registered at this address.</p></logic:notPresent>
<logic:present name="noderegister">
<h3>Configuration of <bean:write name="noderegister" property="ipaddress"/></h3>
<%-- the settings and the edit form (NodeEditSubmitAction reads parameters named as the NodeInformation properties) --%>
<form method="post" action="${pageContext.request.contextPath}/NodeEditSubmitAction.do" target="_top">
<input type="hidden" name="ipaddress" value="<bean:write name="noderegister" property="ipaddress"/>">
<input type="hidden" name="engineAddress" value="${empty noderegister.engineAddress ? (empty param.engineAddress ? 'all' : param.engineAddress) : noderegister.engineAddress}">
<table border="1">
  <tr><th>Setting</th><th>Value</th><th>New value</th></tr>
  <tr><td>ipaddress</td><td><bean:write name="noderegister" property="ipaddress"/></td><td></td></tr>
  <tr><td>engineAddress</td><td><bean:write name="noderegister" property="engineAddress"/></td><td></td></tr>
  <tr><td>nodename</td><td><bean:write name="noderegister" property="nodename"/></td><td><input type="text" name="nodename" value="<bean:write name="noderegister" property="nodename"/>"></td></tr>
  <tr><td>group</td><td><bean:write name="noderegister" property="group"/></td><td><input type="text" name="group" value="<bean:write name="noderegister" property="group"/>"></td></tr>
  <tr><td>nodeX</td><td><bean:write name="noderegister" property="nodeX"/></td><td><input type="text" name="nodeX" value="<bean:write name="noderegister" property="nodeX"/>"></td></tr>
  <tr><td>nodeY</td><td><bean:write name="noderegister" property="nodeY"/></td><td><input type="text" name="nodeY" value="<bean:write name="noderegister" property="nodeY"/>"></td></tr>
  <tr><td>nodeKind</td><td><bean:write name="noderegister" property="nodeKind"/></td><td><input type="text" name="nodeKind" value="<bean:write name="noderegister" property="nodeKind"/>"></td></tr>
  <tr><td>pingPeriod</td><td><bean:write name="noderegister" property="pingPeriod"/></td><td><input type="text" name="pingPeriod" value="<bean:write name="noderegister" property="pingPeriod"/>"></td></tr>
  <tr><td>pingThreshold</td><td><bean:write name="noderegister" property="pingThreshold"/></td><td><input type="text" name="pingThreshold" value="<bean:write name="noderegister" property="pingThreshold"/>"></td></tr>
  <tr><td>snmpVersion</td><td><bean:write name="noderegister" property="snmpVersion"/></td><td><input type="text" name="snmpVersion" value="<bean:write name="noderegister" property="snmpVersion"/>"></td></tr>
  <tr><td>snmpLevel</td><td><bean:write name="noderegister" property="snmpLevel"/></td><td><select name="snmpLevel">
    <option value="0" ${noderegister.snmpLevel == 'No SNMP' ? 'selected' : ''}>No SNMP</option>
    <option value="1" ${noderegister.snmpLevel == 'SNMP Configration' ? 'selected' : ''}>SNMP Configration</option>
    <option value="2" ${noderegister.snmpLevel == 'SNMP ifOctets' ? 'selected' : ''}>SNMP ifOctets</option>
    <option value="3" ${noderegister.snmpLevel == 'SNMP laLoad' ? 'selected' : ''}>SNMP laLoad</option>
    <option value="4" ${noderegister.snmpLevel == 'SNMP disk' ? 'selected' : ''}>SNMP disk</option>
  </select></td></tr>
  <tr><td>snmpPeriod</td><td><bean:write name="noderegister" property="snmpPeriod"/></td><td><input type="text" name="snmpPeriod" value="<bean:write name="noderegister" property="snmpPeriod"/>"></td></tr>
  <tr><td>snmpTimeout</td><td><bean:write name="noderegister" property="snmpTimeout"/></td><td><input type="text" name="snmpTimeout" value="<bean:write name="noderegister" property="snmpTimeout"/>"></td></tr>
  <tr><td>roCommunity</td><td><bean:write name="noderegister" property="roCommunity"/></td><td><input type="text" name="roCommunity" value="<bean:write name="noderegister" property="roCommunity"/>"></td></tr>
  <tr><td>rwCommunity</td><td><bean:write name="noderegister" property="rwCommunity"/></td><td><input type="text" name="rwCommunity" value="<bean:write name="noderegister" property="rwCommunity"/>"></td></tr>
  <tr><td>httpPeriod</td><td><bean:write name="noderegister" property="httpPeriod"/></td><td><input type="text" name="httpPeriod" value="<bean:write name="noderegister" property="httpPeriod"/>"></td></tr>
  <tr><td>httpUrl</td><td><bean:write name="noderegister" property="httpUrl"/></td><td><input type="text" name="httpUrl" value="<bean:write name="noderegister" property="httpUrl"/>"></td></tr>
  <tr><td>httpTimeout</td><td><bean:write name="noderegister" property="httpTimeout"/></td><td><input type="text" name="httpTimeout" value="<bean:write name="noderegister" property="httpTimeout"/>"></td></tr>
  <tr><td>popPeriod</td><td><bean:write name="noderegister" property="popPeriod"/></td><td><input type="text" name="popPeriod" value="<bean:write name="noderegister" property="popPeriod"/>"></td></tr>
  <tr><td>popUser</td><td><bean:write name="noderegister" property="popUser"/></td><td><input type="text" name="popUser" value="<bean:write name="noderegister" property="popUser"/>"></td></tr>
  <tr><td>popPassword</td><td><bean:write name="noderegister" property="popPassword"/></td><td><input type="text" name="popPassword" value="<bean:write name="noderegister" property="popPassword"/>"></td></tr>
  <tr><td>popPort</td><td><bean:write name="noderegister" property="popPort"/></td><td><input type="text" name="popPort" value="<bean:write name="noderegister" property="popPort"/>"></td></tr>
  <tr><td>popTimeout</td><td><bean:write name="noderegister" property="popTimeout"/></td><td><input type="text" name="popTimeout" value="<bean:write name="noderegister" property="popTimeout"/>"></td></tr>
  <tr><td>smtpPeriod</td><td><bean:write name="noderegister" property="smtpPeriod"/></td><td><input type="text" name="smtpPeriod" value="<bean:write name="noderegister" property="smtpPeriod"/>"></td></tr>
  <tr><td>smtpPort</td><td><bean:write name="noderegister" property="smtpPort"/></td><td><input type="text" name="smtpPort" value="<bean:write name="noderegister" property="smtpPort"/>"></td></tr>
  <tr><td>smtpTimeout</td><td><bean:write name="noderegister" property="smtpTimeout"/></td><td><input type="text" name="smtpTimeout" value="<bean:write name="noderegister" property="smtpTimeout"/>"></td></tr>
  <tr><td>smtpSendAddress</td><td><bean:write name="noderegister" property="smtpSendAddress"/></td><td><input type="text" name="smtpSendAddress" value="<bean:write name="noderegister" property="smtpSendAddress"/>"></td></tr>
  <tr><td>smtpCheckHost</td><td><bean:write name="noderegister" property="smtpCheckHost"/></td><td><input type="text" name="smtpCheckHost" value="<bean:write name="noderegister" property="smtpCheckHost"/>"></td></tr>
  <tr><td>smtpCheckUser</td><td><bean:write name="noderegister" property="smtpCheckUser"/></td><td><input type="text" name="smtpCheckUser" value="<bean:write name="noderegister" property="smtpCheckUser"/>"></td></tr>
  <tr><td>smtpCheckPassword</td><td><bean:write name="noderegister" property="smtpCheckPassword"/></td><td><input type="text" name="smtpCheckPassword" value="<bean:write name="noderegister" property="smtpCheckPassword"/>"></td></tr>
  <tr><td>smtpCheckPort</td><td><bean:write name="noderegister" property="smtpCheckPort"/></td><td><input type="text" name="smtpCheckPort" value="<bean:write name="noderegister" property="smtpCheckPort"/>"></td></tr>
  <tr><td>smtpCheckTimeout</td><td><bean:write name="noderegister" property="smtpCheckTimeout"/></td><td><input type="text" name="smtpCheckTimeout" value="<bean:write name="noderegister" property="smtpCheckTimeout"/>"></td></tr>
</table>
<p><input type="submit" value="Save"> <input type="submit" name="cancel" value="Cancel"></p>
</form>
</logic:present>
</body>
</html>
