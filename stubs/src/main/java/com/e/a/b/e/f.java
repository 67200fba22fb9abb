// Stand-in for the obfuscated WeChat open SDK: the SendAuth response (command 1).
package com.e.a.b.e;

import android.os.Bundle;

public class f extends com.e.a.b.d.b_2 {
	public f(Bundle bundle) {
		super(bundle);
	}

	@Override
	public int getType() {
		return 1;
	}
}
