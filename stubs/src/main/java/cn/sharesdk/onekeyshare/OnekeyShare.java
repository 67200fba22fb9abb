// Stand-in for ShareSDK's OnekeyShare panel: no platform is available, so show() reports an error to the callback (or a toast when there is none).
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

public class OnekeyShare {
	private final List<String> hidden = new ArrayList<String>();
	private boolean disableSSO;
	private String title, text, imagePath, imageUrl, url;
	private PlatformActionListener callback;

	public void addHiddenPlatform(String name) {
		hidden.add(name);
	}

	public void disableSSOWhenAuthorize() {
		disableSSO = true;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	/**
	 * ShareSDK's OnekeyShare opens a share panel; this stub opens none, ignores the content set
	 * above and only reports an error or toasts.
	 */
	public void show(Context context) {
		if (callback != null) {
			ShareSDK.getPlatform(Wechat.NAME).notAvailable(callback);
		} else {
			Toast.makeText(context, "没有可用的分享平台", Toast.LENGTH_SHORT).show();
		}
	}
}
