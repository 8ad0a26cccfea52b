<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- the confirm actions set no page numbers: the sort links then ask for page 1 of 1 --%>
<% Object indi = request.getAttribute("alarmIndiPage");
   Object total = request.getAttribute("alarmTotalPage");
   pageContext.setAttribute("q", "sortDirection=" + request.getAttribute("sortDirection")
       + "&amp;ipaddress=" + request.getAttribute("node_ipaddress")
       + "&amp;engineAddress=" + request.getAttribute("engineAddress")
       + "&amp;alarmIndiPage=" + (indi == null ? "1" : indi)
       + "&amp;alarmTotalPage=" + (total == null ? "1" : total)); %>
<html>
<head><title>Alarms</title></head>
<body>
<table border="1">
  <tr>
    <th><a target="_parent" href="${pageContext.request.contextPath}/AlarmViewSortAction.do?sortColumn=alarmID&amp;${q}">ID</a></th>
    <th><a target="_parent" href="${pageContext.request.contextPath}/AlarmViewSortAction.do?sortColumn=nodename&amp;${q}">Node name</a></th>
    <th><a target="_parent" href="${pageContext.request.contextPath}/AlarmViewSortAction.do?sortColumn=ipaddress&amp;${q}">Address</a></th>
    <th><a target="_parent" href="${pageContext.request.contextPath}/AlarmViewSortAction.do?sortColumn=alarmCode&amp;${q}">Code</a></th>
    <th><a target="_parent" href="${pageContext.request.contextPath}/AlarmViewSortAction.do?sortColumn=alarmLevel&amp;${q}">Level</a></th>
    <th><a target="_parent" href="${pageContext.request.contextPath}/AlarmViewSortAction.do?sortColumn=alarmMessage&amp;${q}">Message</a></th>
    <th><a target="_parent" href="${pageContext.request.contextPath}/AlarmViewSortAction.do?sortColumn=alarmConfirm&amp;${q}">Confirm</a></th>
    <th><a target="_parent" href="${pageContext.request.contextPath}/AlarmViewSortAction.do?sortColumn=alarmDate&amp;${q}">Date</a></th>
    <th></th>
  </tr>
  <logic:present name="alarmviewList">
  <logic:iterate id="alarm" name="alarmviewList">
  <tr>
    <td><bean:write name="alarm" property="alarmID"/></td>
    <td><bean:write name="alarm" property="nodename"/></td>
    <td><bean:write name="alarm" property="ipaddress"/></td>
    <td><bean:write name="alarm" property="alarmCode"/></td>
    <td><bean:write name="alarm" property="alarmLevel"/></td>
    <td><bean:write name="alarm" property="alarmMessage"/></td>
    <td><bean:write name="alarm" property="alarmConfirm"/></td>
    <td><bean:write name="alarm" property="alarmDate"/></td>
    <td><a href="${pageContext.request.contextPath}/AlarmConfirmAction.do?alarm_id=${alarm.alarmID}&amp;confirmIPAddress=${alarm.ipaddress}&amp;ipaddress=${node_ipaddress}&amp;engineAddress=${engineAddress}">Confirm</a></td>
  </tr>
  </logic:iterate>
  </logic:present>
</table>
</body>
</html>
