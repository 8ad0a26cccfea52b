<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<%-- engineAddress may be missing here: pass "all" on --%>
<% Object engineAddress = request.getAttribute("engineAddress");
   pageContext.setAttribute("eng", engineAddress == null || "".equals(engineAddress) ? "all" : engineAddress); %>
<html>
<head><title>Alarms of ${node_ipaddress}</title></head>
<body>
<h2>Alarms of <bean:write name="node_ipaddress" ignore="true"/></h2>
<p>Page ${alarmIndiPage} of ${alarmTotalPage}
<logic:present name="alarmCount">(${alarmCount} alarms)</logic:present>
 | <a href="${pageContext.request.contextPath}/AlarmViewFramesetAction.do?pageDown=1&amp;ipaddress=${node_ipaddress}&amp;engineAddress=${eng}&amp;alarmIndiPage=${alarmIndiPage}&amp;alarmTotalPage=${alarmTotalPage}&amp;sortColumn=${sortColumn}&amp;sortDirection=${sortDirection}">Previous page</a>
 | <a href="${pageContext.request.contextPath}/AlarmViewFramesetAction.do?pageUp=1&amp;ipaddress=${node_ipaddress}&amp;engineAddress=${eng}&amp;alarmIndiPage=${alarmIndiPage}&amp;alarmTotalPage=${alarmTotalPage}&amp;sortColumn=${sortColumn}&amp;sortDirection=${sortDirection}">Next page</a>
</p>
<p><a href="${pageContext.request.contextPath}/AlarmAllConfirmAction.do?ipaddress=${node_ipaddress}&amp;engineAddress=${eng}" target="alarmRows">Confirm all</a>
 | <a href="${pageContext.request.contextPath}/AlarmViewFilterFrame.do?engineAddress=${eng}" target="_blank">Alarm filter</a>
 | <a href="${pageContext.request.contextPath}/AlarmInfoCSVExportAction?ipaddress=${node_ipaddress}&amp;engineAddress=${eng}" target="_blank">CSV export</a></p>
<iframe name="alarmRows" src="${pageContext.request.contextPath}/AlarmViewAction.do?ipaddress=${node_ipaddress}&amp;engineAddress=${eng}&amp;alarmIndiPage=${alarmIndiPage}&amp;alarmTotalPage=${alarmTotalPage}&amp;sortColumn=${sortColumn}&amp;sortDirection=${sortDirection}" width="100%" height="600"></iframe>
</body>
</html>
