/*
 * Fetches the share link in the background. On "000" it opens the share popup and keeps
 * comModel.data in activity.url; the two WeChat buttons in the popup do nothing until that url is
 * non-empty.
 */
package com.cyvirix.ejian.moudel.business.activity;

import android.os.AsyncTask;
import android.view.Gravity;

import com.cyvirix.ejian.entity.CommentModel;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;

class GetShareUrl extends AsyncTask<Integer, Integer, CommentModel> {

	final TigerActivity activity;

	GetShareUrl(TigerActivity activity) {
		this.activity = activity;
	}

	@Override
	protected CommentModel doInBackground(Integer... arg0) {
		return PaserDateUtils.getOauthParameter("2");
	}

	@Override
	protected void onPostExecute(CommentModel comModel) {
		super.onPostExecute(comModel);
		if (null != comModel) {
			if ("000".equals(comModel.code)) {
				activity.popupWindow.showAtLocation(activity.parent, Gravity.BOTTOM, 0, 0);
				// The url is set after the popup opens, but both run in onPostExecute on the main
				// thread, so no popup click can be handled before the assignment.
				activity.url = comModel.data;
			} else {
				try {
					Tools.handleServerReturnCode(activity, comModel.code,
							comModel.msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
