/*
 * Sends a like change for a quanzi item through quanzimomentlikes with das.id and tasktype. Codes
 * "000" and "001" start GetmsgTask1 to refresh the like count and avatars. Other codes go to the
 * server-code handler.
 */
package com.cyvirix.ejian.moudel.dynamic.activity;

import android.os.AsyncTask;

import com.cyvirix.ejian.entity.CommonJsonreturnModel;
import com.cyvirix.ejian.entity.ProviderAppriseInfodataList;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;

class DynamicDetail$liketask1 extends AsyncTask<String, Integer, CommonJsonreturnModel> {
	final DynamicDetail activity;
	public int tasktype;
	public ProviderAppriseInfodataList das;

	public DynamicDetail$liketask1(DynamicDetail activity, int tasktype, ProviderAppriseInfodataList das) {
		this.activity = activity;
		this.tasktype = tasktype;
		this.das = das;
	}

	@Override
	protected CommonJsonreturnModel doInBackground(String... params) {
		// Exceptions are only printed and leave a null result. Unlike liketask, no error field is
		// kept.
		CommonJsonreturnModel commonJsonreturnModel = null;
		try {

			commonJsonreturnModel = PaserDateUtils.quanzimomentlikes(das.id,
					tasktype);
		} catch (Exception e) {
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
		// Any exception in this block, including reading code from a null result, is passed to
		// handleUnkonwnUIException.
		try {
			// The two branches have the same effect for every code. For example, "000" refreshes
			// the likes whether tasktype is 1 or 2.
			if (tasktype == 1) {
				if (!result.code.equals("000") && !result.code.equals("001")) {

					Tools.handleServerReturnCode(activity, result.code,
							result.msg);

				} else {
					DynamicDetail$GetmsgTask1 getmsgTask1 = new DynamicDetail$GetmsgTask1(activity);
					getmsgTask1.execute();
				}
			} else {
				if (result.code.equals("000") || result.code.equals("001")) {
					DynamicDetail$GetmsgTask1 getmsgTask1 = new DynamicDetail$GetmsgTask1(activity);
					getmsgTask1.execute();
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
