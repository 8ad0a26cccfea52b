<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html>
<head><title>Interfaces of ${node_ipaddress}</title></head>
<body>
<h3>Interfaces of <bean:write name="node_ipaddress" ignore="true"/></h3>
<table border="1">
  <tr><th>Index</th><th>Description</th><th>Type</th><th>MTU</th><th>Speed</th><th>Physical address</th><th>Admin status</th><th>Oper status</th><th>Status</th></tr>
  <logic:present name="nodeviewList">
  <logic:iterate id="iface" name="nodeviewList">
  <tr>
    <td><bean:write name="iface" property="ifIndex"/></td>
    <td><bean:write name="iface" property="ifDesc"/></td>
    <td><bean:write name="iface" property="ifType"/></td>
    <td><bean:write name="iface" property="ifMtu"/></td>
    <td><bean:write name="iface" property="ifSpeed"/></td>
    <td><bean:write name="iface" property="ifPhysAddress"/></td>
    <td><bean:write name="iface" property="ifAdminStatus"/></td>
    <td><bean:write name="iface" property="ifOperStatus"/></td>
    <td><bean:write name="iface" property="ifStatus"/></td>
  </tr>
  </logic:iterate>
  </logic:present>
</table>
</body>
</html>
