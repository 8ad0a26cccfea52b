<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<html>
<head><title>Node Manager</title></head>
<body>
<h1>Node Manager</h1>
<p>Server: <bean:write name="servername" ignore="true"/></p>
<ul>
  <li><a href="${pageContext.request.contextPath}/NodeManagerFrame.do?engineAddress=all&amp;servername=${servername}">Node manager</a></li>
  <li><a href="${pageContext.request.contextPath}/AuthNodeManagerFrame.do?engineAddress=all&amp;servername=${servername}">Node manager (with login authentication)</a></li>
  <li><a href="${pageContext.request.contextPath}/EngineConnectStateViewAction.do">Engine connection state</a></li>
</ul>
</body>
</html>
