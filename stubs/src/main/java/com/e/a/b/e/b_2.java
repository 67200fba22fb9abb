// Stand-in for the obfuscated WeChat open SDK: the GetMessageFromWX request (command 3).
package com.e.a.b.e;

import android.os.Bundle;

public class b_2 extends com.e.a.b.d.a_2 {
	public b_2(Bundle bundle) {
	}

	@Override
	public int getType() {
		return 3;
	}
}
