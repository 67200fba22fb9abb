/*
 * A checkable list row that shows one reservation taken from a MyCollectiondatalist: shop icon and
 * name, item, time slot, count, price and consume code. The constructor inflates the row layout
 * into this view and looks up the child views, and initData fills them. The Checkable methods
 * forward to the row's RadioButton, so the checked state lives there. Taps on the time-slot text
 * go to the OnClickListerner given to setOnClick, which must be set before such a tap.
 */
package com.cyvirix.ejian.moudel.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.entity.MyCollectiondatalist;
import com.cyvirix.ejian.utils.DateUtil;
import com.cyvirix.ejian.utils.FormateDataUtile;
import com.cyvirix.ejian.utils.ImageLoader;

public class ChoiceView extends LinearLayout implements Checkable{

	private TextView shopname, items, usetime_limit, code,price;
	private TextView number;
	private ImageView shopicon;
	private RadioButton mSelect;

	private ImageLoader imageLoader;
	
	public ChoiceView(Context context) {
		super(context);
		View view = LayoutInflater.from(context).inflate(R.layout.order_modify_item_child_first, this);
	
		imageLoader = new ImageLoader(context, null);
		shopicon = (ImageView) view.findViewById(R.id.order_modify_shopicon);
		shopname = (TextView) view.findViewById(R.id.order_modify_shopname);
		price = (TextView) view.findViewById(R.id.order_modify_price);
		items = (TextView) view.findViewById(R.id.order_modify_items);
		number = (TextView) view.findViewById(R.id.order_modify_number);
		usetime_limit = (TextView) view.findViewById(R.id.order_modify_usetime_limit);
		code = (TextView) view.findViewById(R.id.order_modify_code);
		mSelect = (RadioButton) view.findViewById(R.id.order_modify_selection);
		
		// Set here as well, so the time slot responds before initData runs; initData installs an
		// equivalent listener again.
		usetime_limit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickListerner.onClick();
			}
		});
	}
	
	public void initData(MyCollectiondatalist mylist) {
		String providerName = mylist.providerName;
		// Names longer than 10 characters are cut to their first 10 characters plus "...", so a
		// 13-character name shows 10 characters followed by "...".
		if(providerName.length()> 10){
			providerName = providerName.substring(0, 10) + "...";
		}
		shopname.setText(providerName);
		items.setText("项目:" + mylist.resourceName);
		String yMD = DateUtil.getCustomDate(mylist.startTime, "yyyyMMddHHmmss", "yyyy-MM-dd");
		String startTime = DateUtil.getCustomDate(mylist.startTime, "yyyyMMddHHmmss", "HH:mm");
		// duration must be numeric text, because Integer.valueOf throws NumberFormatException
		// otherwise; the end time is derived from the start time and this duration.
		String endTime = DateUtil.getaddTime(mylist.startTime, Integer.valueOf(mylist.duration), "HH:mm");
		String timeSide = yMD +" " + startTime + "-" + endTime+"...";
		usetime_limit.setText("时段:"+timeSide);
		usetime_limit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickListerner.onClick();
			}
		});
		number.setText("x"+mylist.count);
		price.setText("￥"+FormateDataUtile.getTwoPointPrice(mylist.consumeAmt));
		code.setText("消费码 : "+mylist.reserveId);
		imageLoader.displayImage(mylist.proImg, shopicon, 2, R.drawable.default_merchant);
	}
	
	public void setOnClick(OnClickListerner onClickListerner){
		this.onClickListerner = onClickListerner;
	}
	public interface OnClickListerner{
		public void onClick();
	}
	OnClickListerner onClickListerner;
	public boolean isChecked() {
		return mSelect.isChecked();
	}

	public void setChecked(boolean checked) {
		mSelect.setChecked(checked);
	}

	public void toggle() {
		mSelect.toggle();
	}

}
