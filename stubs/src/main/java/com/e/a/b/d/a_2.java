// Stand-in for the obfuscated WeChat open SDK: the base request (type = command number).
package com.e.a.b.d;

public abstract class a_2 {
	public abstract int getType();
}
