// Stand-in for the Alipay secure-pay check: the stand-in PayTask needs no plugin, so it is always "present" (payments then answer not paid).
package com.alipay.android;

import android.content.Context;

public class MobileSecurePayHelper {
	public MobileSecurePayHelper(Context context) {
	}

	public boolean detectMobile_sp() {
		return true;
	}
}
