<%= request.getCharacterEncoding() %> <%= request.getParameter("q") %>
