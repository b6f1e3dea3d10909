// The calendar popup of the pages' date fields: shows a month in a div below a link and hands the
// date picked to the function the page names, as (year, month 1-12, day). Its parts carry the CSS
// classes <prefix>cpBorder, cpMonthNavigation, cpDayColumnHeader, cpCurrentMonthDate,
// cpOtherMonthDate, cpCurrentDate and cpTodayText.

// The default look of the calendar's parts, written into the page's head.
function getCalendarStyles() {
	return '<style>.cpBorder{border:solid thin #6677DD}.cpOtherMonthDate{color:#808080}.cpCurrentDate{font-weight:bold}</style>';
}

// A calendar of the month names, short month names (unused), day headers and the text of the
// link to today's date; divId names the div it is drawn in (one is made when there is none).
function CalendarPopup(monthNames, monthAbbr, dayHeaders, todayText, divId) {
	this.monthNames = monthNames;
	this.dayHeaders = dayHeaders;
	this.todayText = todayText;
	this.divId = divId;
	this.prefix = '';
	this.returnFunction = null;
	this.dropdowns = false;
	this.yearOffset = 0;
}

// Offers month and year lists to move to another month.
CalendarPopup.prototype.showNavigationDropdowns = function() {
	this.dropdowns = true;
};

// Names the function the date picked is handed to.
CalendarPopup.prototype.setReturnFunction = function(name) {
	this.returnFunction = name;
};

CalendarPopup.prototype.setCssPrefix = function(prefix) {
	this.prefix = prefix;
};

// The year list starts this many years before the year shown, and lists ten years.
CalendarPopup.prototype.setYearSelectStartOffset = function(years) {
	this.yearOffset = years;
};

// Shows the current month below the link with this name or id.
CalendarPopup.prototype.showCalendar = function(anchorName) {
	var anchor = document.getElementById(anchorName) || document.getElementsByName(anchorName)[0];
	var div = this.divId ? document.getElementById(this.divId) : null;
	if (!div) {
		div = document.createElement('div');
		div.style.position = 'absolute';
		div.style.backgroundColor = 'white';
		div.id = this.divId = 'calendar' + document.getElementsByTagName('div').length;
		document.body.appendChild(div);
	}
	var box = anchor.getBoundingClientRect();
	div.style.left = (box.left + window.pageXOffset) + 'px';
	div.style.top = (box.bottom + window.pageYOffset) + 'px';
	CalendarPopup.shown = this;
	var today = new Date();
	this.draw(today.getFullYear(), today.getMonth());
	div.style.visibility = 'visible';
};

// Draws the month (0-11) of the year.
CalendarPopup.prototype.draw = function(year, month) {
	var p = this.prefix, i, call = 'CalendarPopup.shown.';
	var first = new Date(year, month, 1), today = new Date();
	var html = "<table class='" + p + "cpBorder' cellspacing='0' cellpadding='1'><tr><td colspan='7' class='" + p + "cpMonthNavigation'>"
		+ "<a href='#' class='" + p + "cpMonthNavigation' onclick='" + call + "draw(" + year + "," + (month - 1) + ");return false'>&lt;</a> ";
	if (this.dropdowns) {
		html += "<select onchange='" + call + "draw(" + year + ",this.value)'>";
		for (i = 0; i < 12; i++)
			html += "<option value='" + i + "'" + (i == first.getMonth() ? ' selected' : '') + '>' + this.monthNames[i] + '</option>';
		html += "</select><select onchange='" + call + "draw(this.value," + first.getMonth() + ")'>";
		for (i = first.getFullYear() - this.yearOffset; i < first.getFullYear() - this.yearOffset + 10; i++)
			html += "<option" + (i == first.getFullYear() ? ' selected' : '') + '>' + i + '</option>';
		html += '</select>';
	} else {
		html += this.monthNames[first.getMonth()] + ' ' + first.getFullYear();
	}
	html += " <a href='#' class='" + p + "cpMonthNavigation' onclick='" + call + "draw(" + year + "," + (month + 1) + ");return false'>&gt;</a></td></tr><tr>";
	for (i = 0; i < 7; i++)
		html += "<td class='" + p + "cpDayColumnHeader'>" + this.dayHeaders[i] + '</td>';
	html += '</tr>';
	var day = new Date(first.getFullYear(), first.getMonth(), 1 - first.getDay());
	for (i = 0; i < 42; i++, day.setDate(day.getDate() + 1)) {
		var kind = day.toDateString() == today.toDateString() ? 'cpCurrentDate'
			: day.getMonth() == first.getMonth() ? 'cpCurrentMonthDate' : 'cpOtherMonthDate';
		html += (i % 7 == 0 ? '<tr>' : '') + "<td class='" + p + kind + "'><a href='#' class='" + p + kind + "' onclick='" + call
			+ "pick(" + day.getFullYear() + "," + (day.getMonth() + 1) + "," + day.getDate() + ");return false'>" + day.getDate() + '</a></td>'
			+ (i % 7 == 6 ? '</tr>' : '');
	}
	html += "<tr><td colspan='7' class='" + p + "cpTodayText'><a href='#' class='" + p + "cpTodayText' onclick='" + call + "pick("
		+ today.getFullYear() + "," + (today.getMonth() + 1) + "," + today.getDate() + ");return false'>" + this.todayText + '</a></td></tr></table>';
	document.getElementById(this.divId).innerHTML = html;
};

// Hides the calendar and hands the date to the page.
CalendarPopup.prototype.pick = function(year, month, day) {
	document.getElementById(this.divId).style.visibility = 'hidden';
	if (this.returnFunction)
		window[this.returnFunction](year, month, day);
};
