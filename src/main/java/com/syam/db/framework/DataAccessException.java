/*
 * An exception that wraps the SQL or other failure behind a database read or write as its cause.
 */
package com.syam.db.framework;

/**
 * A failed read or write of the console's database.
 */
public class DataAccessException extends Exception {

	public DataAccessException(String message, Throwable cause) {
		super(message, cause);
	}
}
