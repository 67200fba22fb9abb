/*
 * A list adapter for the reservation slots on a payment confirmation screen. Each row shows the
 * weekday, the day of the month, a start–end time, the project name, the reserve count and a
 * price. setData supplies the slots, the shared project name and a type, and type 1 shows the
 * guarantee amount instead of the price. Each startTime is read as yyyyMMddHHmmss.
 */
package com.cyvirix.ejian.moudel.business.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.entity.CampaignDetail;
import com.cyvirix.ejian.utils.CommonUtils;
import com.cyvirix.ejian.utils.DateUtil;
import com.cyvirix.ejian.utils.FormateDataUtile;

import java.util.List;

public class ComFirmPayAdapter extends BaseAdapter {

	private List<CampaignDetail> list;

	private String project;
	
	private int  type;

	@Override
	public int getCount() {
		// The row count is zero until setData supplies a list.
		if (list == null) {
			return 0;
		}
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.confirm_pay_delegate_item, null);
			holder = new ViewHolder();
			holder.mWeek = (TextView) convertView.findViewById(R.id.tv_weekday);
			holder.mDate = (TextView) convertView.findViewById(R.id.tv_date);
			holder.mDuration = (TextView) convertView.findViewById(R.id.tv_time);
			holder.mProject = (TextView) convertView.findViewById(R.id.tv_project);
			holder.mNum = (TextView) convertView.findViewById(R.id.tv_num);
			holder.mPrice = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CampaignDetail data = list.get(position);
		String dateTime = data.startTime;
		String start = DateUtil.getCustomDate(dateTime, "yyyyMMddHHmmss", "HH:mm");
		
		// The end time is the start time plus duration, computed by DateUtil. duration must parse
		// as an integer, or Integer.valueOf throws a NumberFormatException.
		String end = DateUtil.getaddTime(data.startTime, Integer.valueOf(data.duration), "HH:mm");
		holder.mDuration.setText(start+"-"+ end);
		if (type == 1) {
			holder.mPrice.setText(FormateDataUtile.getTwoPointPrice(data.guarantee));
		}else {
			holder.mPrice.setText(FormateDataUtile.getTwoPointPrice(data.price));
		}
		// Concatenating with "" passes a String, so setText does not treat the count as a resource
		// id.
		holder.mNum.setText(data.reserveCount + "");
		holder.mProject.setText(project);

		// The first eight characters are the yyyyMMdd date part of startTime.
		String week = CommonUtils.getWeekday(data.startTime.substring(0, 8));

		// The first two characters of the returned weekday text are dropped and replaced with the
		// 周 prefix.
		String weekday = "周" + week.substring(2);
		holder.mWeek.setText(weekday);

		// Characters 6–8 of yyyyMMddHHmmss are the dd day of the month.
		String date = data.startTime.substring(6, 8);
		holder.mDate.setText(date);

		return convertView;
	}

	class ViewHolder {
		// 周几
		TextView mWeek;
		// 几号
		TextView mDate;
		// 时间
		TextView mDuration;
		// 项目
		TextView mProject;
		// 人数
		TextView mNum;
		// 价格
		TextView mPrice;
	}
	
	/**
	 * Only stores the values; the list is not notified here.
	 */
	public void setData(List<CampaignDetail> list,String project,int type){
		this.list=list;
		this.project=project;
		this.type = type;
	}
}
