<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<html>
<head><title>Error</title></head>
<body>
<h1>Error</h1>
<p><bean:write name="errorMessege" ignore="true"/></p>
<p><a href="${pageContext.request.contextPath}/NodeManagerStart.do" target="_top">Back to the node manager</a></p>
</body>
</html>
