package com.cyvirix.ejian.moudel.dynamic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cyvirix.ejian.moudel.dynamic.activity.DynamicDetail;

 /**
  * Opens DynamicDetail for the tapped item. The bean goes under "dynamic" in a bundle, and that
  * bundle is the "data" extra, with type 2.
  */
 class DynamicListItemClickListener implements AdapterView.OnItemClickListener{
	final DynamicListFragment fragment;
	
	DynamicListItemClickListener(DynamicListFragment fragment)
	{
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(fragment.getActivity(), DynamicDetail.class);
		Bundle bundle = new Bundle();
		// the list position counts the pull-to-refresh header
		bundle.putSerializable("dynamic", fragment.adapter.getItem(position - 1));
		intent.putExtra("data", bundle);
		intent.putExtra("type", 2);
		fragment.startActivity(intent);
	}
}
