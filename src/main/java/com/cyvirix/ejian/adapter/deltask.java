/*
 * Deletes one dynamic message on the server off the UI thread, using the saved user's id and the
 * bean's message id. Back on the UI thread, a null result shows a failure toast. A code of "000"
 * sends a "refresh" broadcast so receivers reload their data. Any other code goes to
 * Tools.handleServerReturnCode together with the server's message.
 */
package com.cyvirix.ejian.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cyvirix.ejian.entity.CommonJsonreturnModel;
import com.cyvirix.ejian.moudel.dynamic.bean.DynamicBean;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;

class deltask extends AsyncTask<String, Integer, CommonJsonreturnModel> {
	DynamicBean das;
	Context context;

	public deltask(DynamicBean das, Context ctx) {
		this.das = das;
		context = ctx;
	}

	@Override
	protected CommonJsonreturnModel doInBackground(String... params) {
		CommonJsonreturnModel del = null;
		try {
			// Any exception leaves del null, which onPostExecute treats as a failed delete.
			del = PaserDateUtils.delMsg(PrefUtil.getUserInfo().userId, das.getMsgId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return del;
	}

	protected void onCancelled() {
		super.onCancelled();
	}

	protected void onPostExecute(CommonJsonreturnModel del) {
		if (del == null) {
			Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
			super.onPostExecute(del);
			return;
		}
		try {
			// An exception while reading the result or sending the broadcast is only printed, so
			// the user sees nothing in that case.
			if (del.code.equals("000")) {
				Intent intent = new Intent();
				intent.setAction("refresh");
				intent.putExtra("refresh", true);
				// 刷新数据
				context.sendBroadcast(intent);

			} else {
				Tools.handleServerReturnCode(context, del.code, del.msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onPostExecute(del);
	}

	protected void onPreExecute() {
		super.onPreExecute();
	}

}
