/*
 * Reloads a post's likers after a like or unlike and redraws that row's liker strip.
 * doInBackground fetches them with PaserDateUtils.getLikeList and returns null on any exception.
 * onPostExecute, on the UI thread, turns each Likebean1 into a LikeBean, stores the list on the
 * adapter's post at the saved position and calls setLikeList with the saved holder. Other server
 * codes go to Tools.handleServerReturnCode, and a null result is ignored.
 */
package com.cyvirix.ejian.adapter;

import android.R;
import android.os.AsyncTask;

import com.cyvirix.ejian.entity.LikeMode;
import com.cyvirix.ejian.entity.Likebean1;
import com.cyvirix.ejian.moudel.dynamic.bean.LikeBean;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;

import java.util.ArrayList;

class GetmsgTask extends AsyncTask<R.integer, Integer, LikeMode> {
	final DynamicPictureAdapter adapter;
	private String msgId;
	private ViewHolder viewHolder;
	private int position;

	public GetmsgTask(DynamicPictureAdapter adapter,String msgId,ViewHolder viewHolder, int position) {
		this.adapter = adapter;
		this.msgId = msgId;
		this.viewHolder = viewHolder;
		this.position = position;
	}
	// 点赞
	
	@Override
	protected LikeMode doInBackground(R.integer... params) {
		LikeMode bean = null;
		try {
			bean = PaserDateUtils.getLikeList(msgId, 1, 4);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}	

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(LikeMode result) {
		super.onPostExecute(result);
		try{
			if (result != null) {
				// Only "000" counts as success; likeUserId and likeUserIcon become the LikeBean's
				// reply user id and icon URL.
				if (result.code.equals("000")) {
					ArrayList<Likebean1> data = result.data;
					ArrayList<LikeBean> listLike = new ArrayList<LikeBean>();
					for (Likebean1 likebean1 : data) {
						LikeBean likeBean = new LikeBean();
						likeBean.setReplyUserId(likebean1.likeUserId);
						likeBean.setReplyUserIdIconUrl(likebean1.likeUserIcon);
						listLike.add(likeBean);
					}
					adapter.date.get(position).setLikeList(listLike);
					adapter.setLikeList(viewHolder, listLike);
				}else
					{
					 Tools.handleServerReturnCode(adapter.context,result.code, result.msg);
				}
			}
		} catch (Exception e) {
			Tools.handleUnkonwnUIException(adapter.context, e);
			e.printStackTrace();
		}
	}


	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}
}
