<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<html>
<head><title>Node upload</title></head>
<body>
<h1>Node file received</h1>
<p>The file was received. The registration progress is sent to a client that connects to the
client XML socket port <bean:write name="client_xml_socket_port" ignore="true"/>.</p>
<p><a href="${pageContext.request.contextPath}/NodeManagerStart.do">Back to the node manager</a></p>
</body>
</html>
