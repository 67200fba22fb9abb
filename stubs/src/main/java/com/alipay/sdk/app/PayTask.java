// Stand-in for the Alipay SDK's pay call: no Alipay here, so every payment answers not paid (resultStatus 6001, cancelled); only test code may set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	static final String NOT_PAID = "resultStatus={6001};memo={操作已经取消。};result={}";
	private static volatile String testAnswer;

	public PayTask(Activity activity) {
	}

	/** Runs on a worker thread in the callers; answers the raw result string. */
	public String pay(String orderInfo) {
		String answer = testAnswer;
		return answer != null ? answer : NOT_PAID;
	}

	/** For tests only: the raw result the next payments answer (null: not paid again). */
	public static void setAnswerForTest(String rawResult) {
		testAnswer = rawResult;
	}
}
