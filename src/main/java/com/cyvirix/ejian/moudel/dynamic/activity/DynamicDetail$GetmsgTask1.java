/*
 * Fetches the like list for a quanzi item through getProviderLikeList with the arguments 1 and 4.
 * On "000" it writes the number of returned likes into mPraise and passes QuanziLike objects, each
 * with user id and icon, to setQuanziLike. Unlike GetmsgTask, it shows and dismisses no progress
 * dialog. liketask1 starts it after a like change succeeds.
 */
package com.cyvirix.ejian.moudel.dynamic.activity;

import android.R;
import android.os.AsyncTask;

import com.cyvirix.ejian.entity.LikeMode;
import com.cyvirix.ejian.entity.Likebean1;
import com.cyvirix.ejian.entity.QuanziLike;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;

import java.util.ArrayList;

class DynamicDetail$GetmsgTask1 extends AsyncTask<R.integer, Integer, LikeMode> {

	final DynamicDetail activity;

	DynamicDetail$GetmsgTask1(DynamicDetail activity) {
		this.activity = activity;
	}

	@Override
	protected LikeMode doInBackground(R.integer... params) {
		LikeMode dataList = null;
		try {
			dataList = PaserDateUtils.getProviderLikeList(activity.msgId, 1, 4);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataList;

	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(LikeMode result) {
		super.onPostExecute(result);
		if (result != null) {

			try {
				if (result.code.equals("000")) {
					ArrayList<Likebean1> data = result.data;
					// The count shown is the size of the returned list. For example, three
					// Likebean1 entries display "3".
					activity.mPraise.setText(String.valueOf(data.size()));
					ArrayList<QuanziLike> mdates = new ArrayList<QuanziLike>();
					// An empty data list sets "0" and passes an empty list to setQuanziLike.
					for (Likebean1 one : data) {
						QuanziLike mData = new QuanziLike();
						mData.userIcon = one.likeUserIcon;
						mData.userId = one.likeUserId;
						mdates.add(mData);
					}
					activity.setQuanziLike(mdates);
				} else {
					Tools.handleServerReturnCode(activity, result.code,
							result.msg);

				}
			} catch (Exception e) {
				Tools.handleUnkonwnUIException(activity, e);
				e.printStackTrace();

			}
		}

	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

}
