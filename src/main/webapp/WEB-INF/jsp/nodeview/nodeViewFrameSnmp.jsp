<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Node ${node_ipaddress}</title></head>
<body>
<iframe name="config" src="${pageContext.request.contextPath}/NodeConfigInformationAction.do?ipaddress=${node_ipaddress}&amp;engineAddress=${empty engineAddress ? 'all' : engineAddress}" width="100%" height="850"></iframe>
<iframe name="interfaces" src="${pageContext.request.contextPath}/NodeInterfaceViewAction.do?ipaddress=${node_ipaddress}&amp;engineAddress=${empty engineAddress ? 'all' : engineAddress}" width="100%" height="300"></iframe>
</body>
</html>
