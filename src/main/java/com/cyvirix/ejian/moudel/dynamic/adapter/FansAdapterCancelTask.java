/*
 * Clears a follower's new flag on the server off the UI thread. On success it marks the adapter
 * row at the stored position as "0", refreshes the list and opens that user's profile screen.
 */
package com.cyvirix.ejian.moudel.dynamic.adapter;

import android.content.Intent;
import android.os.AsyncTask;

import com.cyvirix.ejian.entity.CommentModel;
import com.cyvirix.ejian.moudel.dynamic.activity.PersonelInfoActivity;
import com.cyvirix.ejian.parser.PaserDateUtils;

class FansAdapterCancelTask extends AsyncTask<Integer, Integer, CommentModel> {

	String userId;
	int position;
	final FansAdapter adapter;
	public FansAdapterCancelTask(FansAdapter adapter,String userId, int position) {
		super();
		this.adapter = adapter;
		this.userId = userId;
		this.position = position;
	}

	@Override
	protected CommentModel doInBackground(Integer... params) {
		return PaserDateUtils.cancelNew(userId);
	}
	
	@Override
	protected void onPostExecute(CommentModel result) {
		// Any code other than "000" leaves the row and screen unchanged and shows no message.
		if("000".equals(result.code)){
			Intent mIntent = new Intent(adapter.context,PersonelInfoActivity.class);
			mIntent.putExtra("viewUserId", userId);
			adapter.datas.get(position).isNew = "0";
			adapter.notifyDataSetChanged();
			adapter.context.startActivity(mIntent);
		}
		super.onPostExecute(result);
	}
	
}
