/*
 * Shows a purchase history where each row has a signed, colored amount, a spend or top-up label,
 * and a reformatted date. The backing list can be adopted by reference (setdate, updateListView),
 * appended to (addData), or refilled in place (setNewDatas). Every path except setdate redraws
 * afterwards.
 */
package com.cyvirix.ejian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.entity.PurchaseList;
import com.cyvirix.ejian.utils.DateUtil;
import com.cyvirix.ejian.utils.MoneyUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ChargeListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<PurchaseList> date;

	private LayoutInflater inflater;

	public ChargeListAdapter(Context context,
			ArrayList<PurchaseList> date) {
		super();
		this.context = context;
		this.date = date;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Type "0" is spending, shown red with a minus sign; type "1" is a top-up, shown green with a
	 * plus. In both cases the price goes through MoneyUtils.transFenToYuan.
	 */
	private void Doanyting(ChargeListViewholder holder, int position) {
		PurchaseList data = (PurchaseList) date.get(position);
		String type = data.type;
		if ("0".equals(type)) {// 消费
			holder.tv_state.setTextColor(context.getResources().getColor(
					R.color.red_text));
			holder.tv_state.setText("-￥"
					+ MoneyUtils.transFenToYuan(data.price));
			holder.tv_money.setText("消费");
		} else if ("1".equals(type)) {// 充值
			holder.tv_state.setTextColor(context.getResources().getColor(
					R.color.white_green));
			holder.tv_state.setText("+￥"
					+ MoneyUtils.transFenToYuan(data.price));
			holder.tv_money.setText("充值");
		}
		// The first eight characters of purchaseTime are read as yyyyMMdd and shown as yyyy/MM/dd.
		// A shorter string throws, and getView catches it.
		holder.tv_time.setText(DateUtil.getCustomDate(
				data.purchaseTime.substring(0, 8), "yyyyMMdd", "yyyy/MM/dd"));
	}

	/**
	 * 集中刷新ListView中添加数据
	 * 
	 * @param list
	 */
	public void addData(ArrayList<PurchaseList> list) {
		// With no list yet, the new items are dropped and only a redraw happens.
		if (date != null)
			date.addAll(list);
		updateListView(date);
	}

	@Override
	public int getCount() {
		return (date == null) ? 0 : date.size();
	}

	public ArrayList<PurchaseList> getDatas() {
		return date;
	}

	@Override
	public Object getItem(int position) {
		return (date == null) ? 0 : (Serializable) date.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChargeListViewholder holder;
		try {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.charge_list_item, null);
				holder = new ChargeListViewholder(this);
				holder.tv_money = (TextView) convertView
						.findViewById(R.id.tv_money);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.tv_state = (TextView) convertView
						.findViewById(R.id.tv_state);
				// Minimum row height comes from the list_item_minheight dimension in pixels,
				// truncated to int.
				convertView
						.setMinimumHeight((int) context.getResources()
								.getDimension(R.dimen.list_item_minheight));
				convertView.setTag(holder);
			} else {
				holder = (ChargeListViewholder) convertView.getTag();
			}
			Doanyting(holder, position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * @return the date
	 */
	public ArrayList<PurchaseList> getmDatas() {
		return date;
	}

	/**
	 * 更新date然后notifyDataSetChanged()
	 * 
	 */
	public void setNewDatas(ArrayList<PurchaseList> d) {
		// Copies into the adapter's own list, creating it if absent, rather than keeping the
		// caller's list. A null argument just empties it.
		try {
			if (date != null)
				date.clear();
			else
				date = new ArrayList<PurchaseList>();
			if (d != null)
				date.addAll(d);
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setdate(ArrayList<PurchaseList> date) {
		this.date = date;
	}

	/**
	 * 刷新ListView
	 * 
	 * @param list
	 */
	public void updateListView(ArrayList<PurchaseList> list) {
		// A null list keeps the current data and only redraws.
		if (list != null)
			setdate(list);
		notifyDataSetChanged();
	}

}
