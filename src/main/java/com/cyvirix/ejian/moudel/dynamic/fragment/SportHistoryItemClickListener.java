/*
 * Opens the business screen for a tapped history row and passes the row's provider id as the "id"
 * extra. A row with no item or with an empty provider id does nothing.
 */
package com.cyvirix.ejian.moudel.dynamic.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.cyvirix.ejian.entity.MyCollectiondatalist;
import com.cyvirix.ejian.moudel.business.activity.BussinessActivity;

class SportHistoryItemClickListener implements AdapterView.OnItemClickListener {

	final SportHistoryFragment fragment;

	SportHistoryItemClickListener(SportHistoryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The pull-to-refresh list counts a header row first, so list position 1 maps to adapter
		// item 0.
		MyCollectiondatalist item = fragment.adapter
												.getItem(position - 1);
		String providerId;
		if (item != null) {
			providerId = item.providerId;
			if (!TextUtils.isEmpty(providerId)) {					
				Intent intent = new Intent(fragment.getActivity(), BussinessActivity.class);
				intent.putExtra("id", providerId);
				fragment.startActivity(intent);
			}
		}
	}
}
