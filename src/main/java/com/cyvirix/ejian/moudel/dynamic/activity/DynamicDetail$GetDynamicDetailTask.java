/*
 * Loads one dynamic for the activity's msgId off the UI thread, with a progress dialog shown
 * before and dismissed after. On code "000" the bean is stored on the activity. The constructor
 * flag then decides whether only the reply list is swapped into the adapter or the whole page is
 * rebuilt through initData. Other codes go to the shared server-code handler.
 */
package com.cyvirix.ejian.moudel.dynamic.activity;

import android.os.AsyncTask;

import com.cyvirix.ejian.moudel.dynamic.bean.DynamicModel_Single;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;

class DynamicDetail$GetDynamicDetailTask extends AsyncTask<Integer, Integer, DynamicModel_Single> {

	final DynamicDetail activity;
	/**
	 * When true, only replyList and adapter1 are updated, and initData is not called.
	 */
	private boolean isReplyRefreash = false;

	public DynamicDetail$GetDynamicDetailTask(DynamicDetail activity, boolean isReplyRefreash) {
		this.activity = activity;
		this.isReplyRefreash = isReplyRefreash;
	}

	@Override
	protected DynamicModel_Single doInBackground(Integer... params) {
		DynamicModel_Single dataList = null;
		try {
			// The model is also written to activity.dynamicModel from the background thread. The
			// picture-wall handler reads it there when type is 1.
			activity.dynamicModel = PaserDateUtils.getMomentMSG(activity.msgId);
			dataList = activity.dynamicModel;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataList;

	}

	@Override
	protected void onPostExecute(DynamicModel_Single result) {
		if (result == null) {
			activity.dismissMyProgressDialog();
		} else {
			try {
				if ("000".equals(result.getCode())) {
					activity.mDynamocBean = result.getData();
					if (isReplyRefreash) {
						activity.replyList = activity.mDynamocBean.getReplyList();
						activity.adapter1.setDatas(activity.replyList);
					} else {
						activity.initData(activity.mDynamocBean);
					}
				} else {
					Tools.handleServerReturnCode(activity, result.getCode(),
							result.getMsg());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// finally closes the dialog even when initData or the adapter update throws.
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
