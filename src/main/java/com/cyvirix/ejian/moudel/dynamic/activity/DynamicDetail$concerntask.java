/*
 * Follows or unfollows a user in the background through concern(userId, tasktype). For tasktype 1,
 * codes "000" and "802" both count as success: a toast is shown, the concern image is swapped and
 * the button stops taking clicks. Any other tasktype only toasts on "000". Remaining codes in
 * either branch go to the server-code handler.
 */
package com.cyvirix.ejian.moudel.dynamic.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.cyvirix.ejian.entity.CommonJsonreturnModel;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;

class DynamicDetail$concerntask extends AsyncTask<String, Integer, CommonJsonreturnModel> {
	final DynamicDetail activity;
	public int tasktype;
	String userId;
	/**
	 * Holds an exception from doInBackground so onPostExecute can report it on the UI thread.
	 */
	private Exception error;

	public DynamicDetail$concerntask(DynamicDetail activity, int tasktype, String userId) {
		this.activity = activity;
		this.tasktype = tasktype;
		this.userId = userId;
	}

	@Override
	protected CommonJsonreturnModel doInBackground(String... params) {
		CommonJsonreturnModel commonJsonreturnModel = null;
		try {

			commonJsonreturnModel = PaserDateUtils
					.concern(userId, tasktype);
		} catch (Exception e) {
			error = e;
			e.printStackTrace();
		}
		return commonJsonreturnModel;

	}

	@Override
	protected void onCancelled() {

		super.onCancelled();
	}

	@Override
	protected void onPostExecute(CommonJsonreturnModel result) {
		super.onPostExecute(result);
		// The method leaves early only when the call threw and produced no result. The stored
		// error is shown first.
		if (result == null && error != null) {
			Tools.handleUnkonwnUIException(activity, error);
			return;
		}
		try {
			if (tasktype == 1) {
				if (!result.code.equals("000") && !"802".equals(result.code)) {

					Tools.handleServerReturnCode(activity, result.code,
							result.msg);

				} else {
					Toast.makeText(activity, "关注成功", Toast.LENGTH_SHORT)
							.show();
					// mConcern gets a fixed resource id and is made unclickable, so the button
					// cannot send a second follow.
					activity.mConcern.setImageResource(2130838224);
					activity.mConcern.setClickable(false);

				}
			} else {
				// In the unfollow branch, the image and clickable state are left unchanged.
				if (result.code.equals("000")) {
					Toast.makeText(activity, "已取消关注", Toast.LENGTH_SHORT)
							.show();
				} else {

					Tools.handleServerReturnCode(activity, result.code,
							result.msg);
				}
			}
		} catch (Exception e) {
			Tools.handleUnkonwnUIException(activity, e);
			e.printStackTrace();

		}

	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
	}

}
