// Stand-in for the obfuscated WeChat open SDK: the base response; field a = error code (0 ok, -2 cancelled, -4 denied), read from WeChat's bundle.
package com.e.a.b.d;

import android.os.Bundle;

public abstract class b_2 {
	public int a;
	public String b;

	protected b_2(Bundle bundle) {
		if (bundle != null) {
			a = bundle.getInt("_wxapi_baseresp_errcode");
			b = bundle.getString("_wxapi_baseresp_errstr");
		}
	}

	public abstract int getType();
}
