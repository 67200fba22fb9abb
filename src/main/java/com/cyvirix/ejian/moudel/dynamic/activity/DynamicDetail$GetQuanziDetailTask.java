/*
 * Loads the quanzi detail for the activity's msgId in the background. On code "000" it passes the
 * result's data to initData1, and other codes go to the server-code handler. The dialog opened in
 * onPreExecute is closed on every path through onPostExecute.
 */
package com.cyvirix.ejian.moudel.dynamic.activity;

import android.os.AsyncTask;

import com.cyvirix.ejian.entity.ProviderAppriseInfodataList;
import com.cyvirix.ejian.entity.QuanziDetailModel;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;

class DynamicDetail$GetQuanziDetailTask extends AsyncTask<Integer, Integer, QuanziDetailModel> {

	final DynamicDetail activity;

	DynamicDetail$GetQuanziDetailTask(DynamicDetail activity) {
		this.activity = activity;
	}

	@Override
	protected QuanziDetailModel doInBackground(Integer... params) {
		QuanziDetailModel dataList = null;
		try {
			// The result is also kept in activity.quanziDetail, assigned on the background thread.
			activity.quanziDetail = PaserDateUtils.getQuanziDetail(activity.msgId);
			dataList = activity.quanziDetail;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataList;

	}

	@Override
	protected void onPostExecute(QuanziDetailModel result) {
		// A null result, from an exception or a null parse, only closes the dialog.
		if (result == null) {
			activity.dismissMyProgressDialog();
		} else {
			try {
				if ("000".equals(result.code)) {
					ProviderAppriseInfodataList data = result.data;
					activity.initData1(data);
				} else {
					Tools.handleServerReturnCode(activity, result.code,
							result.msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				activity.dismissMyProgressDialog();
			}

			super.onPostExecute(result);
		}
	}

	@Override
	protected void onPreExecute() {
		activity.showMyProgressDialog();// 显示dialog

		super.onPreExecute();
	}

}
