/*
 * Loads the remaining spin count for activity.providerId in the background and writes it into
 * mTvCiShu. TigerActivity reads that text to refuse a spin when it shows "0".
 */
package com.cyvirix.ejian.moudel.business.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.cyvirix.ejian.entity.TimesMoldel;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;

class TimesTask extends AsyncTask<Integer, Integer, TimesMoldel> {

	final TigerActivity activity;

	TimesTask(TigerActivity activity) {
		this.activity = activity;
	}

	@Override
	protected TimesMoldel doInBackground(Integer... params) {
		TimesMoldel mModel = null;
		// An exception becomes a null result, and onPostExecute then leaves the count unchanged.
		try {
			mModel = PaserDateUtils.getVouCherTimes(activity.providerId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mModel;
	}

	@Override
	protected void onPostExecute(TimesMoldel result) {
		if (null != result) {
			if ("000".equals(result.code)) {
				String time = result.time;
				// With an empty batchId the count is forced to "0", whatever the server returned,
				// so a start tap shows ci_shu_null.
				if (!TextUtils.isEmpty(activity.batchId)) {
					activity.mTvCiShu.setText(time);
				} else {
					activity.mTvCiShu.setText("0");
				}
			} else {
				try {
					Tools.handleServerReturnCode(activity, result.code,
							result.msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		super.onPostExecute(result);
	}

}
