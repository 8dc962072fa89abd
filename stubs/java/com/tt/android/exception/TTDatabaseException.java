/*
 * Stand-in for com.tt.android.exception.TTDatabaseException of the in-house "TT" utility library, not
 * the original library: the checked exception that TTDataBaseManager wraps its database errors in.
 */
package com.tt.android.exception;

public class TTDatabaseException extends Exception {

	private static final long serialVersionUID = 1L;

	public TTDatabaseException(String message, Throwable cause) {
		super(message, cause);
	}
}
