/*
 * Logs an exception's message under one fixed tag; output needs both LOG_ENABLE and
 * Const.APP_DEBUG to be true.
 */
package com.cyvirix.ejian.utils;

public class PassException {

	public static final String EXCEPTION_TAG = "VK_EXCEPTION";

	public static void outputException(Exception e) {
		if (true == PrLoger.LOG_ENABLE) {
			if (null == e) {
				PrLoger.e(EXCEPTION_TAG, "null exception error!");
			} else {
				PrLoger.e(EXCEPTION_TAG, String.valueOf(e.getMessage()));
			}
		}
	}
}
