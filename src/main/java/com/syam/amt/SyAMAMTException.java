/*
 * Carries one of three resource keys as both its message and errText, and only code in this
 * package can build one. A page looks up the text and, when errMsgType is 1, fills in the
 * operation.
 */
package com.syam.amt;

/**
 * A failed operation on a system's AMT firmware; its text is a key of the Resources bundle.
 */
public class SyAMAMTException extends Exception {

	private static final long serialVersionUID = 1L;

	/** The keys of the failures: the firmware did not answer, refused the credentials, refused the operation. */
	static final String NO_CONNECTION = "admin_remote_management_amt_msg_connection_failed_pattern",
			AUTHENTICATION = "admin_remote_management_amt_msg_authentication_failed_pattern",
			REFUSED = "admin_remote_management_amt_msg_refused_pattern";

	private final String key;

	SyAMAMTException(String key, Throwable cause) {
		super(key, cause);
		this.key = key;
	}

	/** @return the Resources key of the text that tells of the failure */
	public String errText() {
		return key;
	}

	/** @return 1 when the text is a pattern whose {0} is the operation, else 0 */
	public int errMsgType() {
		// All three keys end in _pattern, so every instance built here returns 1.
		return key.endsWith("_pattern") ? 1 : 0;
	}
}
