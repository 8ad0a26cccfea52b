<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<html>
<head><title>Node map</title></head>
<body>
<p>The node map client program (a Flash program) is not included in this project; these are the values handed to it.</p>
<table border="1">
  <tr><th>servername</th><td><bean:write name="servername" ignore="true"/></td></tr>
  <tr><th>engineAddress</th><td><bean:write name="engineAddress" ignore="true"/></td></tr>
  <tr><th>engine_address</th><td><bean:write name="engine_address" ignore="true"/></td></tr>
  <tr><th>engine_xml_socket_port</th><td><bean:write name="engine_xml_socket_port" ignore="true"/></td></tr>
  <tr><th>client_xml_socket_port</th><td><bean:write name="client_xml_socket_port" ignore="true"/></td></tr>
  <tr><th>refresh_time</th><td><bean:write name="refresh_time" ignore="true"/></td></tr>
  <tr><th>alert_sound</th><td><bean:write name="alert_sound" ignore="true"/></td></tr>
  <tr><th>refresh_timer</th><td><bean:write name="refresh_timer" ignore="true"/></td></tr>
  <tr><th>map_width</th><td><bean:write name="map_width" ignore="true"/></td></tr>
  <tr><th>map_height</th><td><bean:write name="map_height" ignore="true"/></td></tr>
  <tr><th>map_scall</th><td><bean:write name="map_scall" ignore="true"/></td></tr>
  <tr><th>mapAuthMode</th><td><bean:write name="mapAuthMode" ignore="true"/></td></tr>
  <tr><th>targetIpAddress</th><td><bean:write name="targetIpAddress" ignore="true"/></td></tr>
  <tr><th>conv_ipaddress</th><td><bean:write name="conv_ipaddress" ignore="true"/></td></tr>
  <tr><th>frameNameforServername</th><td><bean:write name="frameNameforServername" ignore="true"/></td></tr>
</table>
</body>
</html>
