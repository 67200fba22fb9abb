// Stand-in for the obfuscated WeChat open SDK: the LaunchFromWX request (command 6).
package com.e.a.b.e;

import android.os.Bundle;

public class d_2 extends com.e.a.b.d.a_2 {
	public d_2(Bundle bundle) {
	}

	@Override
	public int getType() {
		return 6;
	}
}
