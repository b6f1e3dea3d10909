<%@ page contentType="text/html; charset=UTF-8" %><html>
<head><title>No permission</title></head>
<body>
<div class="errorMsg">You have no permission to use this page.</div>
</body>
</html>
