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

// The select-box helpers of jQuery objects. jQuery loads after this file, so they are added when
// the document has been read, before the page's own ready handlers run.
document.addEventListener('DOMContentLoaded', function() {
	var fn = window.jQuery && jQuery.fn;
	if (!fn || fn.addOption)
		return;
	// Adds an option with the value and text to each select box.
	fn.addOption = function(value, text) {
		return this.each(function() {
			this.options[this.options.length] = new Option(text, value);
		});
	};
	// Removes the options whose value the regular expression (or equal value) matches.
	fn.removeOption = function(match) {
		return this.each(function() {
			for (var i = this.options.length - 1; i >= 0; i--)
				if (match instanceof RegExp ? match.test(this.options[i].value) : this.options[i].value == match)
					this.remove(i);
		});
	};
	// Selects the option with the value.
	fn.selectOptions = function(value) {
		return this.each(function() {
			for (var i = 0; i < this.options.length; i++)
				if (this.options[i].value == value)
					this.options[i].selected = true;
		});
	};
	// @return the texts of the selected options
	fn.selectedTexts = function() {
		var texts = [];
		this.find('option:selected').each(function() {
			texts.push(this.text);
		});
		return texts;
	};
}, false);
