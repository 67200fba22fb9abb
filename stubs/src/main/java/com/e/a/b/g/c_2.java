// Stand-in for the obfuscated WeChat open SDK: the API factory.
package com.e.a.b.g;

import android.content.Context;

public class c_2 {
	public static a_2 createWXAPI(Context context, String appId) {
		return new a_2();
	}

	public static a_2 createWXAPI(Context context, String appId, boolean checkSignature) {
		return new a_2();
	}
}
