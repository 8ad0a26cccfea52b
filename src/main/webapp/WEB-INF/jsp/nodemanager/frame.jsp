<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Node Manager</title></head>
<body>
<p><a href="${pageContext.request.contextPath}/NodeManagerStart.do">Start page</a></p>
<iframe name="menu" src="${pageContext.request.contextPath}/NodeManagerMenuAction.do?engineAddress=${engineAddress}&amp;servername=${servername}" width="100%" height="220"></iframe>
<iframe name="map" src="${pageContext.request.contextPath}/NodeMapPreAction.do?engineAddress=${engineAddress}" width="100%" height="500"></iframe>
</body>
</html>
