// Stand-in for the obfuscated WeChat open SDK: the SendMessageToWX response (command 2).
package com.e.a.b.e;

import android.os.Bundle;

public class h extends com.e.a.b.d.b_2 {
	public h(Bundle bundle) {
		super(bundle);
	}

	@Override
	public int getType() {
		return 2;
	}
}
