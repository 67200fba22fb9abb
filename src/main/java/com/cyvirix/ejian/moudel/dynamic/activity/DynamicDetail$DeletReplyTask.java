/*
 * Deletes one reply in the background. On result code "000" it shows a toast and reloads the
 * detail data through getNetData(true).
 */
package com.cyvirix.ejian.moudel.dynamic.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.cyvirix.ejian.entity.CommonJsonreturnModel;
import com.cyvirix.ejian.parser.PaserDateUtils;

class DynamicDetail$DeletReplyTask extends AsyncTask<Integer, Integer, CommonJsonreturnModel> {

	final DynamicDetail activity;
	String delReply;

	public DynamicDetail$DeletReplyTask(DynamicDetail activity, String replyId) {
		this.activity = activity;
		this.delReply = replyId;
	}

	@Override
	protected CommonJsonreturnModel doInBackground(Integer... params) {
		// An exception is printed and leaves a null result, and onPostExecute then shows nothing.
		CommonJsonreturnModel delReply = null;
		try {
			delReply = PaserDateUtils.delReply(this.delReply);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return delReply;
	}

	@Override
	protected void onPostExecute(CommonJsonreturnModel result) {
		if (result != null && "000".equals(result.code)) {
			Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT)
					.show();
			activity.getNetData(true);
		}
		super.onPostExecute(result);
	}

}
