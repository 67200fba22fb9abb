/*
 * Sends one follow or unfollow request for a user on a background thread, then writes the result
 * into the shared MyConcernAdapter row and shows a toast. MyConcernAdapter builds it with tasktype
 * 1 to follow or 2 to unfollow, the target userId and the row position. doInBackground calls
 * PaserDateUtils.concern. onPostExecute then runs on the main thread, sets attention in
 * adapter.datas at that position and calls notifyDataSetChanged.
 */
package com.cyvirix.ejian.moudel.personal.adapter;

import android.os.AsyncTask;
import android.widget.Toast;

import com.cyvirix.ejian.entity.CommonJsonreturnModel;
import com.cyvirix.ejian.moudel.business.bean.ConcernUserBean;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;

class Concerntask extends AsyncTask<String, Integer, CommonJsonreturnModel> {

	public int tasktype;
	String userId;
	final MyConcernAdapter adapter;
	private int position;

	public Concerntask(MyConcernAdapter adapter, int tasktype, String userId,int position) {
		this.adapter = adapter;
		this.tasktype = tasktype;
		this.userId = userId;
		this.position = position;
	}

	@Override
	protected CommonJsonreturnModel doInBackground(String... arg0) {
		// Stays null when the request throws. onPostExecute then fails on result.code, and the
		// outer catch passes the exception to Tools.handleUnkonwnUIException.
		CommonJsonreturnModel model = null;
		try {
			model = PaserDateUtils.concern(userId, tasktype);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return model;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(CommonJsonreturnModel result) {
		super.onPostExecute(result);
		try {
			// Only 1 means follow, and any other tasktype takes the unfollow branch. Code 000
			// stores attention 1 and code 802 stores 2, which getView draws with a separate icon.
			if (tasktype == 1) {// 关注
				if (result.code.equals("000")) {
					adapter.datas.get(position).attention="1";
					adapter.notifyDataSetChanged();
					Toast.makeText(adapter.context, "关注成功", Toast.LENGTH_SHORT).show();
				} else if("802".equals(result.code)){
					adapter.datas.get(position).attention = "2";
					Toast.makeText(adapter.context, "关注成功", Toast.LENGTH_SHORT).show();
					adapter.notifyDataSetChanged();
				}
				else {
					Tools.handleServerReturnCode(adapter.context, result.code,
							result.msg);
				}
			} else { // 取消关注
				if (result.code.equals("000")) {
					adapter.datas.get(position).attention="0";
					adapter.notifyDataSetChanged();
					Toast.makeText(adapter.context, "已取消关注", Toast.LENGTH_SHORT).show();
				} else {
					Tools.handleServerReturnCode(adapter.context, result.code,
							result.msg);
				}
			}
		} catch (Exception e) {
			Tools.handleUnkonwnUIException(adapter.context, e);
			e.printStackTrace();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	

}
