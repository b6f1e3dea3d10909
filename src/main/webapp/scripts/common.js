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

// Submits the button's form with the button's value as realAction and, when the form lies in a
// tab's content (id content_<n>), that tab as tabId.
function setAction(button) {
	var form = button.form, tab = form;
	while (tab != null && !/^content_\d+$/.test(tab.id || ''))
		tab = tab.parentNode;
	if (tab != null) {
		if (form.tabId == null) {
			var input = document.createElement('input');
			input.type = 'hidden';
			input.name = 'tabId';
			form.appendChild(input);
		}
		form.tabId.value = tab.id.substring(8);
	}
	form.realAction.value = button.value;
	form.submit();
}
