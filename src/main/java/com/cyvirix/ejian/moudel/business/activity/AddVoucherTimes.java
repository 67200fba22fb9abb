/*
 * Calls PaserDateUtils.addVoucherTimes for the activity's providerId in the background.
 * TigerActivity.addTimes starts it just before each WeChat share. When the reply code is "000" it
 * starts a fresh TimesTask so the spin count is reloaded; other codes go to
 * Tools.handleServerReturnCode, and a null reply is ignored.
 */
package com.cyvirix.ejian.moudel.business.activity;

import android.os.AsyncTask;

import com.cyvirix.ejian.entity.CommentModel;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;

class AddVoucherTimes extends AsyncTask<Integer, Integer, CommentModel> {

	final TigerActivity activity;

	AddVoucherTimes(TigerActivity activity) {
		this.activity = activity;
	}

	@Override
	protected CommentModel doInBackground(Integer... params) {
		return PaserDateUtils.addVoucherTimes(activity.providerId);
	}

	@Override
	protected void onPostExecute(CommentModel comModel) {
		super.onPostExecute(comModel);
		if (null != comModel) {
			if ("000".equals(comModel.code)) {
				// Stored in task1 so onDestroy can cancel it while it is still running.
				activity.task1 = new TimesTask(activity);
				activity.task1.execute();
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
