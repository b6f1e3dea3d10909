// Date helpers of the pages' date fields.

// The number with a leading zero when it has one digit, as day and month fields show it.
function LZ(x) {
	return (x < 0 || x > 9 ? '' : '0') + x;
}
