// Tabs of a page: headers tabPrefix + n, contents contentPrefix + n (the page sets tabPrefix,
// contentPrefix and initialTabId); selectedTab is the tab shown.
var selectedTab;

// Shows the content of tab n and marks its header as the selected one.
function selectTab(n) {
	var divs = document.getElementsByTagName('div');
	for (var i = 0; i < divs.length; i++) {
		var id = divs[i].id;
		if (id.indexOf(contentPrefix) == 0)
			divs[i].style.display = id == contentPrefix + n ? '' : 'none';
		else if (id.indexOf(tabPrefix) == 0)
			divs[i].className = id == tabPrefix + n ? 'tabUp' : 'tabDown';
	}
	selectedTab = n;
}

// Shows the tab the page was asked for.
function init() {
	selectTab(initialTabId);
}

function goTo(url) {
	self.location = url;
}
