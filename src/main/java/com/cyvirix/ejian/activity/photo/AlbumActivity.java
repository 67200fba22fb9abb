/*
 * Shows each picture MediaStore lists on external storage as a grid of small thumbnails and lets
 * the user mark some. Marks live in a local list until 完成 appends them to the shared
 * Bimp.tempSelectBitmap; the limit counts both lists against Bimp.max. If started for a result, it
 * just returns RESULT_OK; if started plainly, it opens PhotoMainActivity. Either way it then
 * finishes.
 */
package com.cyvirix.ejian.activity.photo;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.photo.util.Bimp;
import com.cyvirix.ejian.photo.util.ImageItem;

import java.util.ArrayList;

/**
 * 相册: the device's pictures (MediaStore), newest first. Tapping picks or unpicks one, up to
 * Bimp.max together with those already picked; "完成" adds them to Bimp.tempSelectBitmap and goes
 * on to the publish screen (or back to it when it opened the album).
 */
public class AlbumActivity extends BaseActivity implements OnClickListener {

	ArrayList<ImageItem> images = new ArrayList<ImageItem>();
	/**
	 * Marks made here only; album_back finishes without copying them, leaving the shared list
	 * unchanged.
	 */
	ArrayList<ImageItem> picked = new ArrayList<ImageItem>();
	AlbumAdapter adapter;
	TextView mOk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		findViewById(R.id.album_back).setOnClickListener(this);
		mOk = (TextView) findViewById(R.id.album_ok);
		mOk.setOnClickListener(this);
		loadImages();
		GridView gv = (GridView) findViewById(R.id.album_gv);
		adapter = new AlbumAdapter(this);
		gv.setAdapter(adapter);
		gv.setEmptyView(findViewById(R.id.album_empty));
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem item = images.get(position);
				// The marked objects come from images, so a second tap on a cell finds the same
				// object and unmarks it.
				if (picked.contains(item)) {
					picked.remove(item);
				} else if (Bimp.tempSelectBitmap.size() + picked.size() < Bimp.max) {
					// Example: if Bimp.max were 9 and 6 pictures were already shared, three could
					// be marked here, and a fourth tap would show the toast.
					picked.add(item);
				} else {
					showShortToast("最多只能选择" + Bimp.max + "张图片");
				}
				adapter.notifyDataSetChanged();
				showCount();
			}
		});
		showCount();
	}

	private void loadImages() {
		// Only the id and path columns are requested, in that order, which is what indexes 0 and 1
		// read below. A null cursor leaves the grid on album_empty.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				ImageItem item = new ImageItem();
				item.setImageId(cursor.getString(0));
				item.setImagePath(cursor.getString(1));
				images.add(item);
			}
		} finally {
			cursor.close();
		}
	}

	private void showCount() {
		mOk.setText("完成(" + (Bimp.tempSelectBitmap.size() + picked.size()) + "/" + Bimp.max + ")");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.album_back:
			finish();
			break;
		case R.id.album_ok:
			Bimp.tempSelectBitmap.addAll(picked);
			// Non-null only when the caller used startActivityForResult, as PhotoMainActivity
			// does; that screen redraws from the shared list in onResume.
			if (getCallingActivity() != null) {
				setResult(RESULT_OK);
			} else {
				startActivity(new Intent(this, PhotoMainActivity.class));
			}
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Reads only the size first, then doubles the sample size until the longer side is at most 200
	 * px. Example: a 4000×3000 picture is still 250 px at 16, so 32 is used and about 125×94 px is
	 * decoded.
	 */
	static Bitmap thumbnail(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		while (Math.max(opts.outWidth, opts.outHeight) / sample > 200) {
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	class AlbumAdapter extends BaseAdapter {
		final Context context;

		AlbumAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_album_grid, parent, false);
			}
			ImageItem item = images.get(position);
			ImageView image = (ImageView) convertView.findViewById(R.id.album_item_image);
			// A thumbnail is decoded from the file each time a cell is bound, recycled cells
			// included.
			image.setImageBitmap(thumbnail(item.getImagePath()));
			convertView.findViewById(R.id.album_item_choose).setVisibility(
					picked.contains(item) ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
