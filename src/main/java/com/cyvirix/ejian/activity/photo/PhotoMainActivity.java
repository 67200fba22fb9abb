/*
 * Builds a post from a text field and the shared picture list Bimp.tempSelectBitmap, shown in a
 * grid whose last cell opens AlbumActivity to add more. On send, PublishTask works off the UI
 * thread: it encodes and uploads each picture, joins the returned URLs and publishes. It then
 * hands the server's code and message back to the UI thread. The shared list is cleared when the
 * user leaves with back or after a successful post. The grid is redrawn from that list in
 * onResume, so pictures added in the album appear.
 */
package com.cyvirix.ejian.activity.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.entity.CommentupdateReturn;
import com.cyvirix.ejian.entity.PublishMoment;
import com.cyvirix.ejian.entity.PublishMomentIcon;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.photo.util.Bimp;
import com.cyvirix.ejian.photo.util.ImageItem;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.utils.UMengUtils;

import java.io.ByteArrayOutputStream;

/**
 * 发表动态: text plus the pictures in Bimp.tempSelectBitmap (at most Bimp.max). Each picture is
 * uploaded through momentsaveIcon, then the moment goes out through momentpublish with the picture
 * URLs joined by ",". With "isQuanzi" it is a review of the venue "venueId"
 * (saveProviderApprise).
 */
public class PhotoMainActivity extends BaseActivity implements OnClickListener {

	/**
	 * Request code for AlbumActivity; being started for a result makes the album return here
	 * instead of opening a new publishing screen.
	 */
	private static final int PICK = 1;

	EditText mEtContent;
	GridView mGv;
	PictureAdapter adapter;
	boolean isQuanzi;
	String venueId;
	/**
	 * Kept so that a second send tap while it runs is ignored; a finished task is replaced.
	 */
	PublishTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectimg);
		isQuanzi = getIntent().getBooleanExtra("isQuanzi", false);
		venueId = getIntent().getStringExtra("venueId");
		mEtContent = (EditText) findViewById(R.id.photo_et_content);
		mGv = (GridView) findViewById(R.id.photo_gv);
		findViewById(R.id.photo_back).setOnClickListener(this);
		findViewById(R.id.photo_send).setOnClickListener(this);
		adapter = new PictureAdapter(this);
		mGv.setAdapter(adapter);
		mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position just past the pictures is the add cell, which PictureAdapter shows
				// only below Bimp.max. At the limit, every tap removes a picture.
				if (position == Bimp.tempSelectBitmap.size()) {
					startActivityForResult(new Intent(PhotoMainActivity.this, AlbumActivity.class), PICK);
				} else {
					// A tap on a picked picture takes it out again.
					Bimp.tempSelectBitmap.remove(position);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws from the shared list, which AlbumActivity may have extended while this screen
		// was hidden.
		adapter.notifyDataSetChanged();
		UMengUtils.onPageStart("发表动态页面");
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("发表动态页面");
		UMengUtils.onActivityPause(this);
	}

	@Override
	public void onBackPressed() {
		// Leaving drops the chosen pictures so the next post starts empty; the back button in the
		// layout does the same.
		Bimp.tempSelectBitmap.clear();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_back:
			Bimp.tempSelectBitmap.clear();
			finish();
			break;
		case R.id.photo_send:
			String content = mEtContent.getText().toString().trim();
			// Text is trimmed first, so spaces alone count as nothing to post.
			if (TextUtils.isEmpty(content) && Bimp.tempSelectBitmap.isEmpty()) {
				showCommonDialog("", "说点什么或者添加图片吧~");
				return;
			}
			if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
				return;
			}
			task = new PublishTask(this, content);
			task.execute();
			break;
		default:
			break;
		}
	}

	/**
	 * JPEG at quality 60 in Base64 (flag 0), the encoding of the app's other picture uploads.
	 */
	static String encode(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
		return new String(Base64.encode(out.toByteArray(), 0));
	}

	/**
	 * Uploads the pictures one by one, then publishes; any failed step ends with its code.
	 */
	static class PublishTask extends AsyncTask<Integer, Integer, String[]> {
		final PhotoMainActivity activity;
		final String content;

		PublishTask(PhotoMainActivity activity, String content) {
			this.activity = activity;
			this.content = content;
		}

		@Override
		protected void onPreExecute() {
			activity.showProgressDialog("发布中...", null);
		}

		@Override
		protected String[] doInBackground(Integer... params) {
			try {
				StringBuilder picData = new StringBuilder();
				// Walks the shared list in grid order, so the URLs are joined in the order the
				// pictures are shown.
				for (ImageItem item : Bimp.tempSelectBitmap) {
					Bitmap bitmap = item.getBitmap();
					if (bitmap == null) {
						continue;
					}
					PublishMomentIcon icon = PaserDateUtils.momentsaveIcon(encode(bitmap));
					// A null reply ends as the network-failure toast; any code other than 000
					// stops before later pictures are uploaded.
					if (icon == null || !"000".equals(icon.code)) {
						return icon == null ? null : new String[] { icon.code, icon.msg };
					}
					// Example: URLs a, b and c give "a,b,c"; with no pictures the string stays
					// empty.
					if (picData.length() > 0) {
						picData.append(",");
					}
					picData.append(icon.iconUrl);
				}
				// Reviews go to the venue from the intent, with null as the last argument; plain
				// posts use the stored user's id.
				if (activity.isQuanzi) {
					CommentupdateReturn r = PaserDateUtils.saveProviderApprise(activity.venueId,
							picData.toString(), content, null);
					return r == null ? null : new String[] { r.code, r.msg };
				}
				PublishMoment r = PaserDateUtils.momentpublish(PrefUtil.getUserInfo().userId, content,
						picData.toString());
				return r == null ? null : new String[] { r.code, r.msg };
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String[] result) {
			activity.dismissProgressDialog();
			// On success the shared list is cleared before finishing; other codes go with the
			// server's message to Tools.handleServerReturnCode.
			if (result == null) {
				activity.showShortToast("发布失败，请检查网络");
			} else if ("000".equals(result[0])) {
				activity.showShortToast("发布成功");
				Bimp.tempSelectBitmap.clear();
				activity.setResult(RESULT_OK);
				activity.finish();
			} else {
				Tools.handleServerReturnCode(activity, result[0], result[1]);
			}
		}
	}

	/**
	 * The picked pictures, then an "add" cell while fewer than Bimp.max are picked.
	 */
	static class PictureAdapter extends BaseAdapter {
		final Context context;

		PictureAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			int size = Bimp.tempSelectBitmap.size();
			// Example: if Bimp.max were 9, three pictures give four cells and nine give nine, with
			// no add cell.
			return size < Bimp.max ? size + 1 : size;
		}

		@Override
		public Object getItem(int position) {
			return position < Bimp.tempSelectBitmap.size() ? Bimp.tempSelectBitmap.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_published_grida, parent, false);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			// Past the pictures only the add cell remains; both branches set the image, so a
			// recycled view shows no stale picture.
			if (position < Bimp.tempSelectBitmap.size()) {
				image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
			} else {
				image.setImageResource(R.drawable.icon_addpic_unfocused);
			}
			return convertView;
		}
	}
}
