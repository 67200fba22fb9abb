/*
 * Requests one spin's voucher for activity.batchId and turns the reply into the slot machine
 * result. The lever animation starts first in every case. "000" shows the amount on the wheels,
 * "008" records a miss with blank wheels, and other codes or a null reply show a dialog and make
 * the start button clickable again.
 */
package com.cyvirix.ejian.moudel.business.activity;

import android.os.AsyncTask;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.entity.CouponBean;
import com.cyvirix.ejian.entity.CouponModel;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;

class QiangQuanTask extends AsyncTask<Integer, Integer, CouponModel> {

	final TigerActivity activity;

	QiangQuanTask(TigerActivity activity) {
		this.activity = activity;
	}

	@Override
	protected CouponModel doInBackground(Integer... params) {
		CouponModel mCouponModel = null;
		// Any exception, such as a network failure, becomes a null result, which onPostExecute
		// reports with the net_error message.
		try {
			mCouponModel = PaserDateUtils.getVoucher(activity.batchId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mCouponModel;
	}

	@Override
	protected void onPostExecute(CouponModel mCouponModel) {
		activity.framAnimation.start();
		if (mCouponModel != null) {
			if ("000".equals(mCouponModel.code)) {
				CouponBean data = mCouponModel.data;
				// perAmount must be a decimal integer string. Example: 305 gives the arguments 3,
				// 0 and 5, so the wheels read 3 0 5; 45 gives 0, 4 and 5, and the leading zero
				// shows as blank.
				int money = Integer.valueOf(data.perAmount);
				activity.setTigerWheelValue(money / 100, (money % 100) / 10,
						(money % 100) % 10);
				activity.mTvProject.setText(data.resourceName);
				activity.mTvMoney.setText(Integer.toString(money));
				activity.mTvCiShu.setText(data.remainCount);
				// The lever animation is 8 frames of 80 ms, so this message, 640 ms later, reaches
				// the handler that stops it as the animation ends.
				activity.handler.sendEmptyMessageDelayed(1, 640);
			} else if ("008".equals(mCouponModel.code)) {
				CouponBean data = mCouponModel.data;
				activity.mTvCiShu.setText(data.remainCount);
				activity.isZhongJiang = false;
				activity.setTigerWheelValue(0, 0, 0);
				activity.handler.sendEmptyMessageDelayed(1, 640);
			} else if ("019".equals(mCouponModel.code)) {
				activity.mDialogView.setMessage(activity.getResources()
						.getString(R.string.get_voucher_failed));
				activity.mCommonDialog.show();
				activity.mStart.setClickable(true);
			} else {
				activity.mStart.setClickable(true);
				try {
					Tools.handleServerReturnCode(activity, mCouponModel.code,
							mCouponModel.msg);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} else {
			activity.mDialogView.setMessage(activity.getResources().getString(
					R.string.net_error));
			activity.mCommonDialog.show();
			activity.mStart.setClickable(true);
		}
		super.onPostExecute(mCouponModel);
	}
}
