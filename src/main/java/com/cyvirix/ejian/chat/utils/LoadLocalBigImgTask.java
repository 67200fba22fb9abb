/*
 * Decodes a local image file on a background thread at a given size and shows it in a PhotoView,
 * trading places with a ProgressBar. onPreExecute decides whether the spinner shows first,
 * doInBackground decodes through the easemob helper, and onPostExecute stores a successful bitmap
 * in ImageCache under the file path before displaying it. If decoding returns null, a bundled
 * resource image is shown instead.
 */
package com.cyvirix.ejian.chat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.cyvirix.ejian.activity.photo.zoom.PhotoView;

public class LoadLocalBigImgTask extends AsyncTask<Void, Void, Bitmap>{
	private int width=0;
	private int height=0;
	private Context context;
	private String path;
	private PhotoView photoView;
	private ProgressBar pb;
	
	public LoadLocalBigImgTask(Context context, String path, PhotoView photoView, ProgressBar pb, int width, int height){
		this.context = context;
		this.path = path;
		this.photoView = photoView;
		this.pb = pb;
		this.width = width;
		this.height = height;
	}
	
	@Override
	protected Bitmap doInBackground(Void... params) {
		// Runs off the UI thread, so it must not touch the views; the width and height given to
		// the constructor are passed on as the target size.
		return com.easemob.util.ImageUtils.decodeScaleImage(path, width, height);
	}
	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		// Both visibilities are reset here whichever branch onPreExecute took, so the spinner is
		// hidden once the result arrives.
		pb.setVisibility(View.INVISIBLE);
		photoView.setVisibility(View.VISIBLE);
		
		if(result!=null){
		    // Keyed by the file path, so a later lookup of the same path can use this bitmap
		    // without decoding again.
		    ImageCache.getInstance().put(path, result);
		    
		}else{
			// fall back to the default image when decoding failed
			result = BitmapFactory.decodeResource(context.getResources(), 2130838099);
		}
			
		photoView.setImageBitmap(result);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// A non-zero rotation reading shows the spinner and hides the view until decoding ends;
		// otherwise the view stays visible from the start.
		if(com.easemob.util.ImageUtils.readPictureDegree(path) != 0){
			pb.setVisibility(View.VISIBLE);
			photoView.setVisibility(View.INVISIBLE);
		}else{
			pb.setVisibility(View.INVISIBLE);
			photoView.setVisibility(View.VISIBLE);
		}
	}
}
