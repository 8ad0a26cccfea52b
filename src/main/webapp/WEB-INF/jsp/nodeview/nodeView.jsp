<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<html>
<head><title>Node view ${node_ipaddress}</title></head>
<body>
<h2>Node view: <bean:write name="node_ipaddress" ignore="true"/></h2>
<p><a href="${pageContext.request.contextPath}/NodeViewFramesetPreparAction.do?GetNow=1&amp;ipaddress=${node_ipaddress}&amp;engineAddress=${empty engineAddress ? 'all' : engineAddress}">Get now</a> (refresh the SNMP information)
 | <a href="${pageContext.request.contextPath}/NodeManagerStart.do">Start page</a></p>
<iframe name="nodemenu" src="${pageContext.request.contextPath}/${sessionScope.authmode == 'noauth' ? 'NodeViewMenu' : 'AuthNodeViewMenu'}.do?ipaddress=${node_ipaddress}&amp;engineAddress=${empty engineAddress ? 'all' : engineAddress}" width="100%" height="60"></iframe>
<iframe name="nodeframe" src="${pageContext.request.contextPath}/${sessionScope.authmode == 'noauth' ? 'NodeViewFrame' : 'AuthNodeViewFrame'}.do?ipaddress=${node_ipaddress}&amp;engineAddress=${empty engineAddress ? 'all' : engineAddress}" width="100%" height="900"></iframe>
</body>
</html>
