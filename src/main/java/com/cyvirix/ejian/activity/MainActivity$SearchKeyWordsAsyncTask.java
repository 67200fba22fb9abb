package com.cyvirix.ejian.activity;

import android.os.AsyncTask;

import com.cyvirix.ejian.entity.FiltrateDate;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;

class MainActivity$SearchKeyWordsAsyncTask extends AsyncTask<Integer, Integer, FiltrateDate> {

		final MainActivity activity;

		MainActivity$SearchKeyWordsAsyncTask(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		protected FiltrateDate doInBackground(Integer... params) {
			FiltrateDate filterDate = null;
			try {
				filterDate = PaserDateUtils.getSearchKey();
				if (filterDate != null) {
					if (filterDate.code.equals("000")) {
						PrefUtil.saveSearchInfo(activity, filterDate.data);
					}
				}
			} catch (Exception e) {
				filterDate = new FiltrateDate();
				e.printStackTrace();
			}
			return filterDate;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(FiltrateDate filterDate) {
			super.onPostExecute(filterDate);
			if (filterDate != null && filterDate.code != null) {
				try {
					if (!filterDate.code.equals("000")) {
						Tools.handleServerReturnCode(activity, filterDate.code, filterDate.msg);
					}
				} catch (Exception e) {
					Tools.handleUnkonwnUIException(activity, e);
					e.printStackTrace();
				}
			}
		}
	}
