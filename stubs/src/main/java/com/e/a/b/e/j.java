// Stand-in for the obfuscated WeChat open SDK: the ShowMessageFromWX request (command 4).
package com.e.a.b.e;

import android.os.Bundle;

public class j extends com.e.a.b.d.a_2 {
	public j(Bundle bundle) {
	}

	@Override
	public int getType() {
		return 4;
	}
}
