// Stand-in for the obfuscated WeChat open SDK: the handler of WeChat's requests and responses.
package com.e.a.b.g;

public interface b_2 {
	void onReq(com.e.a.b.d.a_2 req);

	void onResp(com.e.a.b.d.b_2 resp);
}
