/*
 * Fetches one page of venues off the main thread and applies it to the fragment that created it.
 * The constructor takes a snapshot of the query arguments, doInBackground sends them to
 * PaserDateUtils.searchProvider, and onPostExecute writes the result into the fragment's
 * package-private fields. That write affects datas, isNext, pageNo, adapter, mFcf and mNoNet, so
 * the fragment's views must exist before the task runs.
 */
package com.cyvirix.ejian.moudel.business.fragment;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.cyvirix.ejian.moudel.business.bean.VenueListItem;
import com.cyvirix.ejian.moudel.business.bean.Venuelistenity;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;

class GetVenuesTask extends
		AsyncTask<Integer, Integer, Venuelistenity> {

	String cityId;
	String districtId;
	String rangeId;
	/**
	 * This is the task's own copy of the page number; fragment.pageNo can change while the task is
	 * running.
	 */
	int pageNo;
	int pageSize;

	public GetVenuesTask(NewHomePageFragment newHomePageFragment,String cityId, String districtId,
			String rangeId, int pageNo, int pageSize) {
		super();
		this.fragment = newHomePageFragment;
		this.cityId = cityId;
		this.districtId = districtId;
		this.rangeId = rangeId;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	@Override
	protected Venuelistenity doInBackground(
			Integer... params) {
		// If the search throws, the stack trace is printed and null is returned, which
		// onPostExecute handles through its catch.
		Venuelistenity entity = null;
		try {
			// The varargs params are ignored; the two leading arguments are empty strings, and the
			// page number and page size are passed as decimal strings.
			entity = PaserDateUtils.searchProvider("", "", cityId,
					districtId, rangeId, Integer.toString(pageNo), Integer
							.toString(pageSize));
		} catch (Exception e) {

			e.printStackTrace();
		}
		return entity;
	}

	@Override
	protected void onPostExecute(
			Venuelistenity result) {
		try {
			// A null result throws here, and the catch block then shows the no-network view.
			if (("000").equals(result.code)) {
				fragment.mNoNet.setVisibility(View.GONE);
				// This re-enables the fragment's left-swipe paging, which is blocked until a
				// successful reply arrives.
				fragment.isNext = true;
				VenueListItem item = result.data;
				// The page replaces the list rather than appending to it, so the cover flow shows
				// only the latest page.
				fragment.datas = item.resultList;

				if (fragment.datas == null || fragment.datas.size() <= 0) {
					Toast.makeText(fragment.getActivity(), "没有更多场馆了", Toast.LENGTH_SHORT).show();
					// roll the fragment back to the last page that had results
					if (fragment.pageNo > 1) {
						fragment.pageNo--;
					}
				} else {
					if(pageNo > 1){
						
					}
					fragment.datas = item.resultList;
					fragment.adapter.setData(fragment.datas);
					fragment.mFcf.setAdapter(fragment.adapter);
				}
			} else {
				// Any code other than "000" shows the no-network view and passes the code and
				// message on to the shared handler.
				fragment.mNoNet.setVisibility(View.VISIBLE);
				Tools.handleServerReturnCode(fragment.getActivity(), result.code, result.msg);
			}
		} catch (Exception e) {
			fragment.mNoNet.setVisibility(View.VISIBLE);
			e.printStackTrace();
		}
		super.onPostExecute(result);
	}
	
	final NewHomePageFragment fragment;

}
