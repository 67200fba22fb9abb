/*
 * Runs one profile-field update off the UI thread and applies it to ModifyUserinfoActivity. The
 * constructor fixes the server key, the new value and a request code. onPreExecute posts a delayed
 * progress runnable on the activity's handler, and doInBackground calls the server. onPostExecute
 * or onCancelled then removes that runnable and dismisses the dialog. On code "000" the request
 * code picks the preference to store and the view to update, and the activity result becomes
 * MODIFY_SUCCESS.
 */
package com.cyvirix.ejian.activity;

import android.os.AsyncTask;

import com.cyvirix.ejian.entity.CommonJsonreturnModel;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;

import java.util.concurrent.TimeoutException;

/**
 * 请求服务端，修改用户或教练个人信息
 * */
class LongTimeTask extends AsyncTask<String, Integer, CommonJsonreturnModel> {
	final ModifyUserinfoActivity activity;

	private String mKey;
	private String mValue;
	private int requestCode;

	public LongTimeTask(ModifyUserinfoActivity modifyUserinfoActivity,
			String key, String tag, int requestcode) {
		this.activity = modifyUserinfoActivity;
		mKey = key;
		mValue = tag;
		requestCode = requestcode;
	}

	@Override
	protected CommonJsonreturnModel doInBackground(String... params) {
		// Any exception becomes a model with code "408" for a TimeoutException or "999" otherwise,
		// so a failure still reaches onPostExecute as a code.
		CommonJsonreturnModel pr = null;
		try {
			pr = PaserDateUtils.updatePersonData(mKey, mValue,
					PrefUtil.getUserInfo().userId);
		} catch (Exception e) {
			pr = new CommonJsonreturnModel();
			if (e instanceof TimeoutException) {
				pr.code = "408";
			} else {
				pr.code = "999";
			}
		}
		return pr;
	};

	@Override
	protected void onCancelled() {
		// Removing the pending runnable keeps the dialog from appearing after a cancel; the
		// dismiss covers the case where it had already been shown.
		activity.handler.removeCallbacks(mR);
		activity.dismissProgressDialog();
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(CommonJsonreturnModel result) {
		super.onPostExecute(result);
		try {
			activity.handler.removeCallbacks(mR);
			activity.dismissProgressDialog();
			if (result != null && result.code.equals("000")) {
				// The cases match the activity's request codes: QUESTCODE_HEIGHT 0x99 is 153,
				// QUESTCODE_WEIGHT 0x90 is 144, and 61441/61443 are its sex and birthday codes.
				switch (requestCode) {
				case 153: // 身高
					if (result.code.equals("000")) {
						PrefUtil.savePref(activity,
								"Vheight", mValue,
								false);
						activity.heigh.setText(mValue + "cm");
					} else {
						Tools.handleServerReturnCode(activity, result.code,
								result.msg);
					}
					break;
				case 144: // 体重
					if (result.code.equals("000")) {
						PrefUtil.savePref(activity,
								"Vweight", mValue,
								false);
						activity.weight.setText(mValue + "kg");
					} else {
						Tools.handleServerReturnCode(activity, result.code,
								result.msg);
					}
					break;
				case 61441: // 性别
					if (result.code.equals("000")) {
						PrefUtil.savePref(activity, "user_gender", mValue,
								false);
						activity.sex.setText(mValue);
					} else {
						Tools.handleServerReturnCode(activity, result.code,
								result.msg);
					}

					break;
				case 61443: // 生日
					if (result.code.equals("000")) {
						// The birthday is saved under two keys and no view is updated here,
						// because onSaveSelectedDate already showed the picked date.
						PrefUtil.savePref(activity,
								"Vbirthday", mValue,
								false);
						PrefUtil.savePref(activity, "user_birthday", mValue,
								false);
					} else {
						Tools.handleServerReturnCode(activity, result.code,
								result.msg);
					}
					break;

				}

				// Reached for every "000" result, even when the request code matched no case.
				activity.setResult(ModifyUserinfoActivity.MODIFY_SUCCESS);
			} else if (result != null) {
				Tools.handleServerReturnCode(activity, result.code,
						result.msg);
			}
		} catch (Exception e) {
			Tools.handleUnkonwnUIException(activity, e);
			e.printStackTrace();
		}
	};

	Runnable mR = new Runnable() {
		public void run() {
			activity.showProgressDialog("", null);
		};
	};

	@Override
	protected void onPreExecute() {
		// The dialog appears only if the request takes longer than 500 ms; a quicker reply removes
		// mR before it runs.
		activity.handler.postDelayed(mR, 500);
		super.onPreExecute();
	}
}
