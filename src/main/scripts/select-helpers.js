/*
 * The select-box helpers the pages call on jQuery objects of select elements. The build appends
 * this file to jQuery UI's i18n file (/scripts/i18n/jquery-ui-i18n.js), the one script that every
 * page calling them loads after jQuery.
 */
(function($) {

	/** Adds an option (value, text) or one per entry of a {value: text} map; selects it unless the last argument is false. */
	$.fn.addOption = function(value, text, select) {
		var items = value;
		if (typeof value != "object") {
			items = {};
			items[value] = text;
		} else {
			select = text;
		}
		return this.each(function() {
			if (this.nodeName.toLowerCase() != "select")
				return;
			for (var v in items) {
				var option = new Option(items[v], v);
				this.options[this.options.length] = option;
				if (select !== false)
					option.selected = true;
			}
		});
	};

	/** Removes the options whose value matches the regular expression. */
	$.fn.removeOption = function(regex) {
		return this.each(function() {
			if (this.nodeName.toLowerCase() != "select")
				return;
			for (var i = this.options.length - 1; i >= 0; i--)
				if (regex.test(this.options[i].value))
					this.remove(i);
		});
	};

	/** Selects the options with the value. */
	$.fn.selectOptions = function(value) {
		return this.each(function() {
			if (this.nodeName.toLowerCase() != "select")
				return;
			for (var i = 0; i < this.options.length; i++)
				if (this.options[i].value == value)
					this.options[i].selected = true;
		});
	};

	/** Appends the selected options, or all with which "all", to the select boxes of the selector. */
	$.fn.copyOptions = function(to, which) {
		var target = $(to);
		this.each(function() {
			if (this.nodeName.toLowerCase() != "select")
				return;
			for (var i = 0; i < this.options.length; i++)
				if (which == "all" || this.options[i].selected)
					target.addOption(this.options[i].value, this.options[i].text, false);
		});
		return this;
	};

	/** @return the texts of the selected options, as an array */
	$.fn.selectedTexts = function() {
		var texts = [];
		this.find("option:selected").each(function() {
			texts.push(this.text);
		});
		return texts;
	};
})(jQuery);
