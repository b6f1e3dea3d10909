// Keeps the user's session alive while a page stays open without reloading.
function updateSessionInfo() {
	var request = new XMLHttpRequest();
	request.open('HEAD', '/index.jsp', true);
	request.send(null);
}
