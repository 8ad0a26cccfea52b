<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>Node Manager</title></head>
<body>
<p><a href="${pageContext.request.contextPath}/NodeManagerStart.do">Start page</a></p>
<iframe name="menu" src="${pageContext.request.contextPath}/AuthNodeManagerMenu.do?engineAddress=${engineAddress}&amp;servername=${servername}" width="100%" height="220"></iframe>
<%-- "all" is no engine address for the map action: without the parameter it uses the first configured engine --%>
<logic:equal name="engineAddress" value="all">
<iframe name="map" src="${pageContext.request.contextPath}/NetMapDrawPreAction.do" width="100%" height="500"></iframe>
</logic:equal>
<logic:notEqual name="engineAddress" value="all">
<iframe name="map" src="${pageContext.request.contextPath}/NetMapDrawPreAction.do?engineAddress=${engineAddress}" width="100%" height="500"></iframe>
</logic:notEqual>
</body>
</html>
