<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>Node Manager Menu</title></head>
<body>
<ul>
  <%-- the login-authentication menu (AuthNodeManagerMenu) opens the map with login authentication --%>
  <logic:equal name="org.apache.struts.action.mapping.instance" property="path" value="/AuthNodeManagerMenu">
  <li><a href="${pageContext.request.contextPath}/NetMapDrawPreAction.do?engineAddress=${engineAddress}" target="map">Node map</a></li>
  </logic:equal>
  <logic:notEqual name="org.apache.struts.action.mapping.instance" property="path" value="/AuthNodeManagerMenu">
  <li><a href="${pageContext.request.contextPath}/NodeMapPreAction.do?engineAddress=${engineAddress}" target="map">Node map</a></li>
  </logic:notEqual>
  <li><a href="${pageContext.request.contextPath}/EngineConnectStateViewAction.do" target="_top">Engine connection state</a></li>
  <li><a href="${pageContext.request.contextPath}/NodeRegisterInfoCSVExportAction?engineAddress=${engineAddress}" target="_blank">Node register CSV export</a></li>
  <li><a href="${pageContext.request.contextPath}/NodeRegisterUpload.do" target="_top">Node upload</a></li>
</ul>
<p>Client XML socket port: <bean:write name="client_xml_socket_port" ignore="true"/></p>
<form method="get" action="${pageContext.request.contextPath}/NodeViewFramesetPreparAction.do" target="_top">
  <input type="hidden" name="engineAddress" value="all">
  Node address: <input type="text" name="ipaddress">
  <input type="submit" value="Node view">
</form>
</body>
</html>
