// Stand-in for the chat SDK (easemob): its checked exception with an error code.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
	private final int errorCode;

	public EaseMobException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public EaseMobException(String message) {
		this(-1, message);
	}

	public int getErrorCode() {
		return errorCode;
	}
}
