// Stand-in for the obfuscated WeChat open SDK: the Pay response (command 5).
package com.e.a.b.f;

import android.os.Bundle;

public class c_2 extends com.e.a.b.d.b_2 {
	public c_2(Bundle bundle) {
		super(bundle);
	}

	@Override
	public int getType() {
		return 5;
	}
}
