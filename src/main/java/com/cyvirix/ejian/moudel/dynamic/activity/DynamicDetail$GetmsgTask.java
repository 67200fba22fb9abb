/*
 * Fetches the likes for the activity's msgId through getLikeList with the arguments 1 and 4. Each
 * Likebean1 becomes a LikeBean carrying the user id and icon, and the list goes to setLikeList.
 * The loading dialog from onPreExecute is dismissed on success, on a server error code, on an
 * exception, on a null result and on cancellation. liketask starts this task after a like change
 * succeeds.
 */
package com.cyvirix.ejian.moudel.dynamic.activity;

import android.R;
import android.os.AsyncTask;

import com.cyvirix.ejian.entity.LikeMode;
import com.cyvirix.ejian.entity.Likebean1;
import com.cyvirix.ejian.moudel.dynamic.bean.LikeBean;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;

import java.util.ArrayList;

/**
 * The params type is android.R.integer, but no params are passed or read.
 */
class DynamicDetail$GetmsgTask extends AsyncTask<R.integer, Integer, LikeMode> {

	final DynamicDetail activity;

	DynamicDetail$GetmsgTask(DynamicDetail activity) {
		this.activity = activity;
	}

	@Override
	protected LikeMode doInBackground(R.integer... params) {
		LikeMode dataList = null;
		try {
			dataList = PaserDateUtils.getLikeList(activity.msgId, 1, 4);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataList;

	}

	@Override
	protected void onCancelled() {
		activity.dismissProgressDialog();
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(LikeMode result) {
		super.onPostExecute(result);
		if (result != null) {

			try {
				// code is read with equals on the field. A null code therefore throws, and the
				// catch below reports it as an unknown UI exception.
				if (result.code.equals("000")) {
					ArrayList<Likebean1> data = result.data;
					ArrayList<LikeBean> mdates = new ArrayList<LikeBean>();
					// Only user id and icon are copied. An empty data list gives an empty LikeBean
					// list, which is still passed to setLikeList.
					for (Likebean1 one : data) {
						LikeBean mData = new LikeBean();
						mData.setReplyUserId(one.likeUserId);
						mData.setReplyUserIdIconUrl(one.likeUserIcon);
						mdates.add(mData);
					}
					activity.setLikeList(mdates);
				} else {
					Tools.handleServerReturnCode(activity, result.code,
							result.msg);

				}
			} catch (Exception e) {
				Tools.handleUnkonwnUIException(activity, e);
				e.printStackTrace();

			} finally {

				activity.dismissProgressDialog();
			}
		} else {
			activity.dismissProgressDialog();
		}

	}

	@Override
	protected void onPreExecute() {
		activity.showProgressDialog("加载中...", null);

	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

}
