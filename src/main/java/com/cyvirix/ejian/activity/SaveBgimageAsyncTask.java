/*
 * Uploads a Base64 background image on a background thread, then passes the returned iconUrl to
 * UpdateBg, which binds it to the profile. An exception becomes a model with code "408" for a
 * TimeoutException or "999" otherwise.
 */
package com.cyvirix.ejian.activity;

import android.os.AsyncTask;

import com.cyvirix.ejian.entity.PublishMomentIcon;
import com.cyvirix.ejian.parser.PaserDateUtils;

import java.util.concurrent.TimeoutException;

/**
 * 上传背景照片
 * */
class SaveBgimageAsyncTask extends AsyncTask<String, Integer, PublishMomentIcon> {
	
	final ModifyUserinfoActivity activity;
	private String image;

	public SaveBgimageAsyncTask(ModifyUserinfoActivity modifyUserinfoActivity, String bgIconStr) {
		this.activity = modifyUserinfoActivity;
		this.image=bgIconStr;
	}

	@Override
	protected PublishMomentIcon doInBackground(String... params) {
		PublishMomentIcon pr = null;
		try {
			pr = PaserDateUtils.bgsaveIcon(image);
		} catch (Exception e) {
			pr = new PublishMomentIcon();
			if (e instanceof TimeoutException) {
				pr.code = "408";
			} else {
				pr.code = "999";
			}
		}
		return pr;
	};

	@Override
	protected void onPostExecute(PublishMomentIcon result) {
		// UpdateBg is started from here whatever the code; its own "000" check decides what
		// happens next.
		String imgurl=result.iconUrl;
		new UpdateBg(activity,imgurl).execute();
		super.onPostExecute(result);
	}

}
