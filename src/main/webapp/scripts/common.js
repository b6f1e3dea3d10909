// Functions the console's pages share.

// Shows the element when it is hidden, hides it when it is shown; the tree keeps the state
// for restoreTreeState() after a reload.
function showHide(id) {
	var element = document.getElementById(id);
	if (element == null)
		return;
	element.style.display = element.style.display == 'none' ? '' : 'none';
	try {
		sessionStorage.setItem('tree.' + id, element.style.display);
	} catch (e) {
	}
}

// Swaps the image between the two file names.
function swapImage(id, first, second) {
	var image = document.getElementById(id);
	if (image == null)
		return;
	var src = image.getAttribute('src');
	if (src.indexOf(first, src.length - first.length) >= 0)
		image.src = src.substring(0, src.length - first.length) + second;
	else if (src.indexOf(second, src.length - second.length) >= 0)
		image.src = src.substring(0, src.length - second.length) + first;
}

// Opens and closes the groups and systems of the tree as the user last left them.
function restoreTreeState() {
	try {
		for (var i = 0; i < sessionStorage.length; i++) {
			var key = sessionStorage.key(i);
			if (key.indexOf('tree.') != 0)
				continue;
			var id = key.substring(5), element = document.getElementById(id);
			if (element == null || element.style.display == sessionStorage.getItem(key))
				continue;
			element.style.display = sessionStorage.getItem(key);
			swapImage('arrow_' + id, 'ms_arrow_right.gif', 'ms_arrow_down.gif');
			swapImage('img_' + id, '_32x20.gif', '_32x32.gif');
		}
	} catch (e) {
	}
}

// Posts the button's form with the button's value as realAction and the selected tab as tabId.
function setAction(button) {
	var form = button.form;
	form.realAction.value = button.value;
	if (typeof selectedTab != 'undefined') {
		if (form.tabId == null) {
			var input = document.createElement('input');
			input.type = 'hidden';
			input.name = 'tabId';
			form.appendChild(input);
		}
		form.tabId.value = selectedTab;
	}
	form.submit();
}

// Replaces the text that shows while the page loads.
function setLoadText(text) {
	var element = document.getElementById('loadText');
	if (element != null)
		element.innerHTML = text;
}

// Writes each character of the text as two hexadecimal digits (the report servlet reads the
// filter columns of the HTML report so).
function hexcode(text) {
	var hex = '';
	for (var i = 0; i < String(text).length; i++)
		hex += ('0' + String(text).charCodeAt(i).toString(16)).slice(-2);
	return hex;
}

