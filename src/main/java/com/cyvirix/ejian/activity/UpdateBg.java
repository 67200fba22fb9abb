/*
 * Second step of the background change: sends the uploaded URL to the server. On "000" it saves
 * the URL locally, sets MODIFY_SUCCESS and leaves the screen through onBackPressed.
 */
package com.cyvirix.ejian.activity;

import android.os.AsyncTask;

import com.cyvirix.ejian.entity.CommentModel;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;

class UpdateBg extends AsyncTask<Integer, Integer, CommentModel> {

	final ModifyUserinfoActivity activity;

	String  bgUrl;
	public UpdateBg(ModifyUserinfoActivity modifyUserinfoActivity,String bgurl) {
		this.activity = modifyUserinfoActivity;
		this.bgUrl=bgurl;
	}

	@Override
	protected CommentModel doInBackground(Integer... params) {
		CommentModel result = null;
		try {
			// An exception is only printed, leaving the result null for onPostExecute.
			result = PaserDateUtils.updateBgUrl(bgUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(CommentModel result) {
		if (result != null && "000".equals(result.code)) {
			PrefUtil.saveUserBg(activity, bgUrl);
			activity.setResult(ModifyUserinfoActivity.MODIFY_SUCCESS);
			// The MODIFY_SUCCESS result is set before leaving so the calling screen receives it.
			activity.onBackPressed();
		} else {

			try {
				// Any non-"000" code goes to the shared handler together with the server's
				// message.
				Tools.handleServerReturnCode(activity, result.code,
						result.msg);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		super.onPostExecute(result);
	}

}
