<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Node upload</title></head>
<body>
<h1>Node upload</h1>
<form method="post" action="${pageContext.request.contextPath}/NodeRegisterUploadAction.do" enctype="multipart/form-data">
  Node file: <input type="file" name="file">
  <input type="submit" value="Upload">
</form>
<p><a href="${pageContext.request.contextPath}/NodeManagerStart.do">Start page</a></p>
</body>
</html>
