// Stand-in for ShareSDK: a share platform; none is available here, so a share reports an error to the listener (on the main thread).
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Platform {
	public static final int ACTION_SHARE = 9;

	public static class ShareParams {
		int shareType;
		String title, text, imagePath, imageUrl, url, titleUrl;

		public void setShareType(int shareType) {
			this.shareType = shareType;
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

		public void setUrl(String url) {
			this.url = url;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}
	}

	private final String name;
	PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void share(ShareParams params) {
		notAvailable(listener);
	}

	/** Tells the listener (if any) that this platform can't share here. */
	public void notAvailable(final PlatformActionListener l) {
		Log.i("ShareSDK", name + " is not available: nothing shared");
		if (l == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				l.onError(Platform.this, ACTION_SHARE, new IllegalStateException(name + " is not available"));
			}
		});
	}
}
