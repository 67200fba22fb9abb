package com.cyvirix.ejian.moudel.business.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cyvirix.ejian.entity.ReserveResource;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;

/**
 * 预约资源，成功后跳转到确认支付页面
 */
class CardAgreementActivity$RecerveTask extends AsyncTask<Integer, Integer, ReserveResource> {
	final CardAgreementActivity activity;

	private String param;

	public CardAgreementActivity$RecerveTask(CardAgreementActivity cardagreementactivity, String param) {
		activity = cardagreementactivity;
		this.param = param;
	}

	@Override
	protected ReserveResource doInBackground(Integer... params) {
		ReserveResource result = null;
		try {
			// Any exception here is logged and the task returns null.
			result = PaserDateUtils.reserveResource(param, "201610261200", "3");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected void onPostExecute(ReserveResource result) {
		try {
			// Only "000" opens the payment screen. The extras carry the reservation data plus
			// display fields taken from this activity.
			if (result == null) {
				Toast.makeText(activity, "预约失败，请稍后重试", Toast.LENGTH_SHORT).show();
			} else if ("000".equals(result.code)) {
				// 提交成功，跳转到确认支付页面
				Intent intent = new Intent(activity, ConfirmPayActivity.class);
				intent.putExtra("data", result.data);
				intent.putExtra("venueName", activity.venueName);
				intent.putExtra("cardName", activity.cardName);
				intent.putExtra("pic", activity.pic);
				intent.putExtra("isCard", true);
				activity.startActivity(intent);
				
			} else {
				Tools.handleServerReturnCode(activity, result.code, result.msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onPostExecute(result);
	}
}
