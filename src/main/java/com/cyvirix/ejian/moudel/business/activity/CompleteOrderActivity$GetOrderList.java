package com.cyvirix.ejian.moudel.business.activity;

import android.os.AsyncTask;

import com.cyvirix.ejian.entity.MyCollection;
import com.cyvirix.ejian.parser.PaserDateUtils;

class CompleteOrderActivity$GetOrderList extends AsyncTask<Integer, Integer, MyCollection> {
	final CompleteOrderActivity activity;
	
	private String providerId;

	public CompleteOrderActivity$GetOrderList(CompleteOrderActivity completeOrderActivity, String providerId) {
		activity = completeOrderActivity;
		this.providerId = providerId;
	}

	@Override
	protected MyCollection doInBackground(Integer... arg0) {
		MyCollection result = null;
		try {
			result = PaserDateUtils.getReserveList("1", "50", providerId);
		} catch (Exception e) {
			// Errors are logged and become a null result.
			e.printStackTrace();
		}

		return result;
	}

	@Override
	protected void onPostExecute(MyCollection result) {
		// The list is filled only on code "000". On a null result or any other code it stays
		// empty, with no message shown.
		if (result != null && "000".equals(result.code)) {
			activity.adapter.setDatas(result.data.list);
			activity.mList.setAdapter(activity.adapter);
		}
		super.onPostExecute(result);
	}
}
