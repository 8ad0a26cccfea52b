<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>Engine connection state</title></head>
<body>
<h1>Engine connection state</h1>
<table border="1">
  <tr><th>Host name</th><th>Address</th><th>Port</th><th>State</th></tr>
  <logic:present name="engineConnectStateList">
  <logic:iterate id="engine" name="engineConnectStateList">
  <tr>
    <td><bean:write name="engine" property="engineHostname"/></td>
    <td><bean:write name="engine" property="engineAddress"/></td>
    <td><bean:write name="engine" property="enginePort"/></td>
    <td><bean:write name="engine" property="engineConnectState"/></td>
  </tr>
  </logic:iterate>
  </logic:present>
</table>
<p><a href="${pageContext.request.contextPath}/NodeManagerStart.do" target="_top">Start page</a></p>
</body>
</html>
