/*
 * Fetches one page of history off the UI thread, using the fragment's user id and its static
 * paging state. Back on the UI thread it replaces or appends the adapter data, or shows the blank
 * page on failure.
 */
package com.cyvirix.ejian.moudel.dynamic.fragment;

import android.os.AsyncTask;
import android.view.View;

import com.cyvirix.ejian.entity.MyCollection;
import com.cyvirix.ejian.entity.MyCollectiondatalist;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;

import java.util.ArrayList;

class SportHistoryTask extends AsyncTask<Integer, Integer, MyCollection> {
	final SportHistoryFragment fragment;

	SportHistoryTask(SportHistoryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	protected MyCollection doInBackground(Integer... params) {
		MyCollection result = PaserDateUtils.getConsume(fragment.userId, SportHistoryFragment.CURPAGEE,
				SportHistoryFragment.PAGESIZE);
		return result;
	}

	@Override
	protected void onPostExecute(MyCollection result) {
		// Only a failed append rolls the counter back; for example, page 3 drops to 2, so the next
		// pull-up asks for 3 again.
		if (!SportHistoryFragment.ISPULLTOREFRESH && (result == null || !"000".equals(result.code))) {
			SportHistoryFragment.CURPAGEE--;
		}
		try {
			fragment.mListView.onRefreshComplete();
			// A null result throws here; the catch below then shows the blank page.
			if ("000".equals(result.code)) {
				ArrayList<MyCollectiondatalist> list = result.data.list;
				if (SportHistoryFragment.ISPULLTOREFRESH) {
					fragment.mListView.setVisibility(View.VISIBLE);
					fragment.adapter.setData(list);
					fragment.mListView.setAdapter(fragment.adapter);
					// The adapter is attached even for an empty first page, then the blank page
					// covers the list.
					if (list == null || list.size() == 0) {
						fragment.setBlankPage();
					}
				} else {
					// Appending never switches to the blank page, even when the new page is empty.
					fragment.adapter.addData(list);
				}
			} else {
				fragment.setBlankPage();
				Tools.handleServerReturnCode(fragment.getActivity(),result.code,result.msg);
			}
		} catch (Exception e) {
			fragment.setBlankPage();
			e.printStackTrace();
		}
		super.onPostExecute(result);
	}
}
