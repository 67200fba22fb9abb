/*
 * Lists a row's extra time slots inside ActivityAdapter's popup. Each item shows a start-end time
 * range and a count prefixed with "x". setDatas does not notify observers, so it must be called
 * before the adapter is attached; ActivityAdapter does this with a fresh instance each time it
 * opens the popup.
 */
package com.cyvirix.ejian.moudel.personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.moudel.personal.bean.MyOrderMore;
import com.cyvirix.ejian.utils.DateUtil;

import java.util.ArrayList;

public class MoreDurAdapter extends  BaseAdapter{
	ArrayList<MyOrderMore> datas;

	
	
	@Override
	public int getCount() {
		// With no data set, the popup list is empty.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MoreDurViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_duration, null);
			holder = new MoreDurViewHolder(this);
			holder.mTvDuration = (TextView) convertView.findViewById(R.id.duration);
			holder.mTvCount = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		}else{
			holder = (MoreDurViewHolder) convertView.getTag();
		}
		
		MyOrderMore bean = datas.get(position);
		// Times are parsed the same way as in ActivityAdapter: yyyyMMddHHmmss for the start, and a
		// duration parsed as an integer for the end.
		String start = DateUtil.getCustomDate(bean.startTime, "yyyyMMddHHmmss", "HH:mm");
		String end = DateUtil.getaddTime(bean.startTime, Integer.valueOf(bean.duration), "HH:mm");
		holder.mTvDuration.setText(start+"-"+end);
		// A count of 3 shows as "x3".
		holder.mTvCount.setText("x"+bean.count);
		return convertView;
	}

	public void setDatas(ArrayList<MyOrderMore> datas) {
		this.datas = datas;
	}

	
}
