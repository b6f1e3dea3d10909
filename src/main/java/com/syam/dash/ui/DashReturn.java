/*
 * Immutable pair of a result code and a message; the message is HTML, so text put into it must
 * already be escaped.
 */
package com.syam.dash.ui;

/**
 * The outcome of a DASH action as the DASH page shows it: result 0 for success, and a message.
 */
public class DashReturn {

	private final int result;
	private final String message;

	public DashReturn(int result, String message) {
		this.result = result;
		this.message = message;
	}

	/** @return 0 for success, else 1 */
	public int getResult() {
		return result;
	}

	/** @return the message, HTML */
	public String getMessage() {
		return message;
	}
}
