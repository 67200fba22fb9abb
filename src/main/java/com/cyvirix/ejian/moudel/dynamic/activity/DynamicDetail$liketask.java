/*
 * Sends a like change for the dynamic's msgId through momentlikes, with the tasktype chosen by the
 * click handler. For either type, codes "000" and "001" count as success and start a GetmsgTask to
 * reload the like list. Other codes go to the server-code handler. An exception from the
 * background call is reported and stops processing.
 */
package com.cyvirix.ejian.moudel.dynamic.activity;

import android.os.AsyncTask;

import com.cyvirix.ejian.entity.CommonJsonreturnModel;
import com.cyvirix.ejian.moudel.dynamic.bean.DynamicBean;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;

class DynamicDetail$liketask extends AsyncTask<String, Integer, CommonJsonreturnModel> {
	final DynamicDetail activity;
	public int tasktype;
	/**
	 * das supplies only the msgId sent to the server.
	 */
	DynamicBean das;
	private Exception error;

	public DynamicDetail$liketask(DynamicDetail activity, int tasktype, DynamicBean das) {
		this.activity = activity;
		this.tasktype = tasktype;
		this.das = das;
	}

	@Override
	protected CommonJsonreturnModel doInBackground(String... params) {
		CommonJsonreturnModel commonJsonreturnModel = null;
		try {

			commonJsonreturnModel = PaserDateUtils.momentlikes(das.getMsgId(),
					tasktype);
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
		// error is set only when momentlikes throws, so in that case the result is null and
		// nothing else runs.
		if (error != null) {
			Tools.handleUnkonwnUIException(activity, error);
			return;
		}
		try {
			// Both branches behave the same for every code. For example, "001" reloads the likes
			// whether tasktype is 1 or 2; only the form of the condition differs.
			if (tasktype == 1) {
				if (!result.code.equals("000") && !result.code.equals("001")) {

					Tools.handleServerReturnCode(activity, result.code,
							result.msg);

				} else {
					DynamicDetail$GetmsgTask getmsgTask = new DynamicDetail$GetmsgTask(activity);
					getmsgTask.execute();
				}
			} else {
				if (result.code.equals("000") || result.code.equals("001")) {
					DynamicDetail$GetmsgTask getmsgTask = new DynamicDetail$GetmsgTask(activity);
					getmsgTask.execute();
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
