// Tabs of the pages that load this file: links tab_<n> and blocks content_<n>, the page's
// tabCount of them.

// Shows the block of the tab, hides the others and marks the tab as the selected one.
function selectTab(id) {
	for (var i = 0; i < tabCount; i++) {
		var tab = document.getElementById('tab_' + i), content = document.getElementById('content_' + i);
		if (tab != null)
			tab.className = i == id ? 'selected' : '';
		if (content != null)
			content.style.display = i == id ? '' : 'none';
	}
}

// Opens the page at the address.
function goTo(url) {
	window.location.href = url;
}

