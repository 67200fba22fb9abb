package com.cyvirix.ejian.moudel.business.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cyvirix.ejian.entity.MyCollectiondatalist;
import com.cyvirix.ejian.moudel.business.bean.HeXiaoModel;
import com.cyvirix.ejian.parser.PaserDateUtils;

class CompleteOrderActivity$HeXiaoTask extends AsyncTask<Integer, Integer, HeXiaoModel> {
	final CompleteOrderActivity activity;
	private MyCollectiondatalist myCollectiondatalist;

	public CompleteOrderActivity$HeXiaoTask(CompleteOrderActivity mCompleteOrderActivity, MyCollectiondatalist myCollectiondatalist) {
		activity = mCompleteOrderActivity;
		this.myCollectiondatalist = myCollectiondatalist;
	}

	@Override
	protected HeXiaoModel doInBackground(Integer... params) {
		return PaserDateUtils.verification(myCollectiondatalist.reserveId);
	}

	@Override
	protected void onPostExecute(HeXiaoModel result) {
		// Both "000" and "001" count as success. The result screen opens with the verified entry
		// and this screen closes.
		if ("000".equals(result.code) || "001".equals(result.code)) {
			Intent intent = new Intent(activity, PaySuccessActivity.class);
			intent.putExtra("isHeXiao", true);
			intent.putExtra("MyCollectiondatalist", myCollectiondatalist);
			activity.startActivity(intent);
			Toast.makeText(activity, "核销成功", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else if ("002".equals(result.code)) {
			Toast.makeText(activity, "未找到核销记录", Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
}
