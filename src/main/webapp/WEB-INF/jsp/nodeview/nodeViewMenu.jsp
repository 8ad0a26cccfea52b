<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Node view menu</title></head>
<body>
<%-- the links open in the "nodeframe" iframe of the node view page --%>
<a href="${pageContext.request.contextPath}/NodeConfigInformationPreAction.do?ipaddress=${node_ipaddress}&amp;engineAddress=${engineAddress}" target="nodeframe">Configuration</a>
 | <a href="${pageContext.request.contextPath}/NodeInterfaceViewAction.do?ipaddress=${node_ipaddress}&amp;engineAddress=${engineAddress}" target="nodeframe">Interfaces</a>
 | <a href="${pageContext.request.contextPath}/AlarmCountViewAction.do?ipaddress=${node_ipaddress}&amp;engineAddress=${engineAddress}" target="nodeframe">Alarms</a>
</body>
</html>
