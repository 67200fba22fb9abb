// Stand-in for the obfuscated WeChat open SDK: the pay request (c appId, d partnerId, e prepayId, f nonceStr, g timeStamp, h package, i sign).
package com.e.a.b.f;

public class a_2 extends com.e.a.b.d.a_2 {
	public String c, d, e, f, g, h, i;

	@Override
	public int getType() {
		return 5;
	}
}
