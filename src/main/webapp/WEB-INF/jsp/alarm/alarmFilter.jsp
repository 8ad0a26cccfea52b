<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Alarm filter</title></head>
<body>
<h2>Alarm filter (engine ${engineAddress})</h2>
<form method="post" action="${pageContext.request.contextPath}/AlarmViewFilterSet">
  <input type="hidden" name="mode" value="set">
  <input type="hidden" name="engineAddress" value="${engineAddress}">
  <p>From (empty = any): year <input type="text" name="start_yy" size="4"> month <input type="text" name="start_mm" size="2">
     day <input type="text" name="start_dd" size="2"> hour <input type="text" name="start_hh" size="2"> minute <input type="text" name="start_min" size="2"></p>
  <p>To (empty = any): year <input type="text" name="end_yy" size="4"> month <input type="text" name="end_mm" size="2">
     day <input type="text" name="end_dd" size="2"> hour <input type="text" name="end_hh" size="2"> minute <input type="text" name="end_min" size="2"></p>
  <p>Confirm: <select name="confirm"><option value="*">*</option><option value="No">No</option><option value="Yes">Yes</option></select>
     Level: <select name="level"><option value="*">*</option><option value="INFO">INFO</option><option value="WARNING">WARNING</option><option value="ERROR">ERROR</option></select>
     Code: <input type="text" name="code" value="*"></p>
  <p><input type="submit" value="Set filter"></p>
</form>
<form method="post" action="${pageContext.request.contextPath}/AlarmViewFilterSet">
  <input type="hidden" name="mode" value="get">
  <input type="hidden" name="engineAddress" value="${engineAddress}">
  <input type="submit" value="Show current filter">
</form>
</body>
</html>
