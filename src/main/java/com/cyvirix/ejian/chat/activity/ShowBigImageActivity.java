/*
 * Full-screen viewer that shows a chat picture in a PhotoView, which closes on a single tap.
 * onCreate picks the source in order: an existing local file from the uri extra, then a download
 * of remotepath with an optional share-secret header, then a default image. showLocal draws a live
 * bitmap from ImageCache, or otherwise starts LoadLocalBigImgTask with the screen size. A finished
 * download is written to a local file and shown through showLocal the same way.
 */
package com.cyvirix.ejian.chat.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.activity.photo.zoom.PhotoView;
import com.cyvirix.ejian.chat.utils.ImageCache;
import com.cyvirix.ejian.chat.utils.ImageUtils;
import com.cyvirix.ejian.chat.utils.LoadLocalBigImgTask;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 聊天大图：本地文件（extra "uri"）直接解码显示，否则按"remotepath"和"secret"下载后显示；点击关闭
 */
public class ShowBigImageActivity extends BaseActivity {
	private PhotoView image;
	private ProgressBar loadLocalPb;
	private int screenWidth;
	private int screenHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_big_image);
		FrameLayout container = (FrameLayout) findViewById(R.id.image_container);
		loadLocalPb = (ProgressBar) findViewById(R.id.pb_load_local);
		image = new PhotoView(this);
		// Index 0 puts the picture under the layout's other children, such as the progress bar.
		container.addView(image, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		image.setMyViewClick(new PhotoView.MyViewClick() {
			@Override
			public void myViewClick() {
				finish();
			}
		});
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		Uri uri = getIntent().getParcelableExtra("uri");
		String remotepath = getIntent().getStringExtra("remotepath");
		String secret = getIntent().getStringExtra("secret");
		if (uri != null && new File(uri.getPath()).exists()) {
			showLocal(uri.getPath());
		} else if (remotepath != null) {
			Map<String, String> headers = new HashMap<String, String>();
			if (secret != null) {
				headers.put("share-secret", secret);
			}
			download(remotepath, headers);
		} else {
			image.setImageResource(R.drawable.chat_default_image);
		}
	}

	private void showLocal(String path) {
		Bitmap bitmap = ImageCache.getInstance().get(path);
		// A recycled bitmap can no longer be drawn, so it is treated like a cache miss.
		if (bitmap == null || bitmap.isRecycled()) {
			new LoadLocalBigImgTask(this, path, image, loadLocalPb, screenWidth, screenHeight).execute();
		} else {
			image.setImageBitmap(bitmap);
		}
	}

	/**
	 * 下载到getImagePath(remotepath)，成功后按本地图片显示
	 */
	private void download(String remotePath, Map<String, String> headers) {
		// The path is fixed before the download starts, so both callbacks refer to the same file.
		final String localFilePath = ImageUtils.getImagePath(remotePath);
		loadLocalPb.setVisibility(View.VISIBLE);
		EMChatManager.getInstance().downloadFile(remotePath, localFilePath, headers, new EMCallBack() {
			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The callback may arrive after the screen was closed; isFinishing keeps
						// it from touching the views.
						if (isFinishing()) {
							return;
						}
						loadLocalPb.setVisibility(View.GONE);
						showLocal(localFilePath);
					}
				});
			}

			@Override
			public void onError(int code, String message) {
				// A partly written file is deleted so this path does not hold a broken picture.
				new File(localFilePath).delete();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (isFinishing()) {
							return;
						}
						loadLocalPb.setVisibility(View.GONE);
						image.setImageResource(R.drawable.chat_default_image);
						Toast.makeText(ShowBigImageActivity.this, "图片下载失败", Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}
}
