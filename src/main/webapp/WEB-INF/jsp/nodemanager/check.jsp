<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Engine not reachable</title></head>
<body>
<h1>Engine not reachable</h1>
<p>The engine cannot be reached.</p>
<p><a href="${pageContext.request.contextPath}/EngineConnectStateViewAction.do">Engine connection state</a>
 | <a href="${pageContext.request.contextPath}/NodeManagerStart.do">Start page</a></p>
</body>
</html>
