// Stand-in for ShareSDK's WeChat helper: a message from WeChat with its media object.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
}
