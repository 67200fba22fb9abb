/*
 * Sends one follow or unfollow request off the UI thread, then on the UI thread writes the outcome
 * back into the adapter's row at the stored position and refreshes the list. The position is fixed
 * when the task is created, so the reply updates whatever row the adapter's list holds at that
 * index when it arrives.
 */
package com.cyvirix.ejian.moudel.dynamic.adapter;

import android.os.AsyncTask;
import android.widget.Toast;

import com.cyvirix.ejian.entity.CommonJsonreturnModel;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;

class ConcernAdapterConcerntask extends AsyncTask<String, Integer, CommonJsonreturnModel>{

	public int tasktype;
	String userId;
	private int position;
	final ConcernAdapter adapter;
	public  ConcernAdapterConcerntask(ConcernAdapter adapter,int tasktype,String userId,int position){
		super();
		this.tasktype = tasktype;
		this.adapter = adapter;
		this.userId = userId;
		this.position = position;
	}
	
	@Override
	protected CommonJsonreturnModel doInBackground(String... params) {
		// Network or parse errors are logged here and the task returns null.
		CommonJsonreturnModel concernResultModel = null;
		try {
			concernResultModel = PaserDateUtils.concern(userId, tasktype);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return concernResultModel;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(CommonJsonreturnModel result) {
		super.onPostExecute(result);
		try {
			// For a follow, "000" marks the row "1" and shows a toast, "802" marks it "2" without
			// a toast, and other codes go to the shared server-code handler. For an unfollow, only
			// "000" changes the row, setting it back to "0".
			if(tasktype == 1){
				if(result.code.equals("000")){
					adapter.list.get(position).attention = "1";
					adapter.notifyDataSetChanged();
					Toast.makeText(adapter.context, "关注成功", Toast.LENGTH_SHORT).show();
				}else if("802".equals(result.code)){
					adapter.list.get(position).attention = "2";
					adapter.notifyDataSetChanged();
				}else{
					Tools.handleServerReturnCode(adapter.context,result.code, result.msg);
				}
			}else{
				if(result.code.equals("000")){
					adapter.list.get(position).attention = "0";
					adapter.notifyDataSetChanged();
					Toast.makeText(adapter.context, "已取消关注", Toast.LENGTH_SHORT).show();
				}else{
					Tools.handleServerReturnCode(adapter.context,result.code, result.msg);
				}
			}
		} catch (Exception e) {
			// A null reply from doInBackground throws here and is passed to the shared UI error
			// handler instead of escaping.
			Tools.handleUnkonwnUIException(adapter.context, e);
			e.printStackTrace();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	
}
