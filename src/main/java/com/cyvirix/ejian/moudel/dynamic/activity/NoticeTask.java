/*
 * Background loader for JiaYouActivity. It fetches one page of the "02" notice list with the
 * activity's paging fields. Then, on the UI thread, it shows the list, ends the refresh, and
 * replaces or appends likeList.
 */
package com.cyvirix.ejian.moudel.dynamic.activity;

import android.os.AsyncTask;
import android.view.View;

import com.cyvirix.ejian.moudel.personal.bean.NoticeBean;
import com.cyvirix.ejian.moudel.personal.bean.NoticeLikeBean;
import com.cyvirix.ejian.moudel.personal.bean.NoticeModel;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;

import java.util.List;

class NoticeTask extends AsyncTask<Integer, Integer, NoticeModel> {
	final JiaYouActivity activity;

	NoticeTask(JiaYouActivity activity) {
		this.activity = activity;
	}

	protected NoticeModel doInBackground(Integer... params) {
		NoticeModel model = PaserDateUtils.allNoticeList("02", activity.PAGESIZE, activity.CURPAGE);
		return model;
	}

	protected void onPostExecute(NoticeModel result) {
		activity.mLv.setVisibility(View.VISIBLE);
		activity.mLv.onRefreshComplete();
		// A failed append (a null result or a code other than "000") steps CURPAGE back so the
		// next pull requests that page again. For example, if page 2 fails, CURPAGE returns to 1,
		// and the next pull asks for 2.
		if (!activity.isPullToFresh && (result == null || !"000".equals(result.code))) {
			activity.CURPAGE = activity.CURPAGE - 1;
		}
		if (result != null) {
			if ("000".equals(result.code)) {
				NoticeBean bean = result.data;
				// A success without a data body leaves the list unchanged.
				if (bean != null) {
					List<NoticeLikeBean> likeList = bean.likeList;
					if (activity.isPullToFresh) { // 刷新
						activity.adapter.setDatas(likeList);
						activity.mLv.setAdapter(activity.adapter);
					} else {
						// Appends only when the adapter already holds rows, so a next page that
						// arrives while the list is empty is dropped.
						if(activity.adapter.getCount()>0){
							activity.adapter.addData(likeList);
						}
					}
				}

			} else {
				// Codes other than success go to Tools.handleServerReturnCode; an exception there
				// is only logged.
				try {
					Tools.handleServerReturnCode(activity, result.code,
							result.msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		super.onPostExecute(result);
	}

}
