<%-- The console starts at the node manager. --%>
<% response.sendRedirect("NodeManagerStart.do"); %>
