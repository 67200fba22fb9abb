/*
 * Feeds a grid of interest choices from a list of LoveBean, drawing each as a LikeChoiceItem with
 * the bean's icon and name. setData swaps in a new list and redraws; until it is called, the grid
 * is empty.
 */
package com.cyvirix.ejian.moudel.start.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.cyvirix.ejian.moudel.base.view.LikeChoiceItem;
import com.cyvirix.ejian.moudel.dynamic.bean.LoveBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The interest grid of SelectLoveActivity: one LikeChoiceItem (icon and name) per LoveBean. The grid's
 * choice mode checks the cells, and the activity casts getChildAt(position) back to LikeChoiceItem.
 */
public class GvLikeAdapter extends BaseAdapter {
	private Context context;
	private List<LoveBean> data = new ArrayList<LoveBean>();

	public GvLikeAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<LoveBean> data) {
		// The given list is kept as is, not copied, so later changes to it show after the next
		// notify.
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LikeChoiceItem item;
		// Recycled cells are reused as LikeChoiceItem. New cells fill the column width and wrap
		// their content height.
		if (convertView == null) {
			item = new LikeChoiceItem(context);
			item.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		} else {
			item = (LikeChoiceItem) convertView;
		}
		LoveBean bean = data.get(position);
		item.setImage(bean.iconId);
		item.setName(bean.name);
		return item;
	}
}
