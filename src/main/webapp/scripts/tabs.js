// Tabs of the details pages. The page sets tabPrefix, contentPrefix, tabCount and initialTabId;
// tab i is the element tabPrefix + i, its content contentPrefix + i.

var selectedTab;

// Raises the tab and shows its content, lowering and hiding the others.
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

// Shows the page's first tab.
function init() {
	selectTab(initialTabId);
}

function goTo(url) {
	self.location = url;
}
