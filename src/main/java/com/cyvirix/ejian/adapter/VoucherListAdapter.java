/*
 * Shows a user's vouchers as list rows, each with provider, item, a validity range, the
 * per-voucher amount and a status tag image. getView inflates or reuses a row whose holder keeps
 * its five views, then Doanyting fills them from the entry at that position. Any exception during
 * binding is printed, and the row is returned as it stands. The list can be grown in place with
 * addData, replaced through updateListView or setdate, or refilled with setNewDatas, which keeps
 * the same list object.
 */
package com.cyvirix.ejian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.entity.MyVoucherlistdate;
import com.cyvirix.ejian.utils.DateUtil;
import com.cyvirix.ejian.utils.FormateDataUtile;

import java.io.Serializable;
import java.util.ArrayList;

public class VoucherListAdapter extends BaseAdapter {
	private ArrayList<MyVoucherlistdate> date;
	private LayoutInflater inflater;
	private Context context;

	public VoucherListAdapter(Context context, ArrayList<MyVoucherlistdate> date) {
		this.context = context;
		this.date = date;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * When no list is set, the new items are dropped and updateListView(null) only refreshes, so
	 * the adapter still shows zero rows.
	 */
	public void addData(ArrayList<MyVoucherlistdate> datas) {
		if (date != null) {
			date.addAll(datas);
		}
		updateListView(date);
	}

	@Override
	public int getCount() {
		return date == null ? 0 : date.size();

	}

	public ArrayList<MyVoucherlistdate> getDatas() {
		return date;
	}

	@Override
	public Object getItem(int position) {
		// With no list this returns a boxed 0 rather than a voucher.
		return date == null ? 0 : (Serializable) date.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewholder viewholder = null;
		View view = convertView;
		try {
			if (view == null) {

				view = inflater.inflate(R.layout.listitem_vouchlist, null);
				viewholder = new Viewholder();
				viewholder.sporthallsname = (TextView) view.findViewById(R.id.sporthallsname);
				viewholder.vouchercount = (TextView) view.findViewById(R.id.vouchercount);
				viewholder.items = (TextView) view.findViewById(R.id.items);
				viewholder.usetime_limit = (TextView) view.findViewById(R.id.usetime_limit);
				viewholder.isuse = (ImageView) view.findViewById(R.id.isuse);

				// Each row gets a minimum height taken from a dimension resource, converted to
				// whole pixels.
				view.setMinimumHeight((int) context.getResources().getDimension(R.dimen.MNScrolldistance));
				view.setTag(viewholder);
			} else {
				viewholder = (Viewholder) view.getTag();
			}
			Doanyting(viewholder, position);
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return view;
	}

	private void Doanyting(Viewholder viewholder, int position) {
		MyVoucherlistdate vouchs = date.get(position);
		viewholder.sporthallsname.setText(vouchs.providerName);
		viewholder.items.setText(vouchs.resourceName);
		// The start time is read in compact year-month-day digits and shown with slashes between
		// the parts.
		String starttiem = DateUtil.getCustomDate(vouchs.startTime, "yyyyMMdd", "yyyy/MM/dd");
		// The end of the range is computed by DateUtil.getDayadd from the start time and the
		// expiry day count converted to an int.
		String endtime = DateUtil.getDayadd(vouchs.startTime, Integer.valueOf(vouchs.expireDays).intValue());

		viewholder.usetime_limit.setText(starttiem + "-" + endtime);
		viewholder.vouchercount.setText("￥" + FormateDataUtile.getTwoPointPrice(vouchs.perAmount));

		// Any status other than 0 or 1 falls through to the used tag.
		if (vouchs.status == 0)// 未使用 可以使用
		{
			viewholder.isuse.setImageResource(R.drawable.voucher_tag_no_normal);

		} else if (vouchs.status == 1)// 已经过期
		{

			viewholder.isuse.setImageResource(R.drawable.voucher_tag_expires);
		} else {
			viewholder.isuse.setImageResource(R.drawable.voucher_tag_use_normal);// 一使过
		}

	}

	public ArrayList<MyVoucherlistdate> getmDatas() {
		return date;
	}

	public void setdate(ArrayList<MyVoucherlistdate> datas) {
		this.date = datas;
	}

	public void updateListView(ArrayList<MyVoucherlistdate> entities) {
		if (null != entities) {
			setdate(entities);
		}

		notifyDataSetChanged();

	}

	public void setNewDatas(ArrayList<MyVoucherlistdate> data) {
		try {
			// Clears and refills rather than replacing, so a list reference obtained earlier
			// through getDatas sees the new contents. A null argument leaves the list empty.
			if (date != null) {
				date.clear();
			} else
				date = new ArrayList<MyVoucherlistdate>();

			if (data != null) {
				date.addAll(data);
			}
			notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Holds the five child views looked up once at inflation, so rebinding a recycled row skips
	 * the findViewById calls.
	 */
	class Viewholder {
		public TextView sporthallsname;
		public TextView usetime_limit;
		public TextView vouchercount;
		public TextView items;
		public ImageView isuse;
	}
}
