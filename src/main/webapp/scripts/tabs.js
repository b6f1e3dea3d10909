// The tabs of a page: tab i is the element tabPrefix + i and shows the element contentPrefix + i;
// the page sets tabPrefix, contentPrefix, tabCount and initialTabId.
var selectedTab = 0;

// Selects the page's initial tab.
function init() {
	selectTab(initialTabId);
}

// Raises the tab and shows its content; the other tabs' contents are hidden.
function selectTab(id) {
	for (var i = 0; i < tabCount; i++) {
		var tab = document.getElementById(tabPrefix + i), content = document.getElementById(contentPrefix + i);
		if (tab != null)
			tab.className = i == id ? 'tabUp' : 'tabDown';
		if (content != null)
			content.style.display = i == id ? '' : 'none';
	}
	selectedTab = id;
}
