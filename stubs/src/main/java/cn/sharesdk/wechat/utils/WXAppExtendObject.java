// Stand-in for ShareSDK's WeChat helper: an app-extension media object (extra info text).
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
	public String extInfo;
}
