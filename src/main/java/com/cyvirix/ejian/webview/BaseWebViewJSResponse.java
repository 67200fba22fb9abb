/*
 * Reply sent to the page: a code and a message, 0 and empty by default.
 */
package com.cyvirix.ejian.webview;

/**
 * 应用返回给网页信息对象
 * 
 */
public class BaseWebViewJSResponse {
	public int respCode = 0;
	public String respMsg = "";

	public BaseWebViewJSResponse() {
		super();
	}

	public BaseWebViewJSResponse(int respCode, String respMsg) {
		this.respCode = respCode;
		this.respMsg = respMsg;
	}

}
