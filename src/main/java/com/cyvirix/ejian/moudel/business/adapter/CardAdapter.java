/*
 * A ListView adapter for a venue's cards. Each row shows a shortened name, the sale price, the
 * original price struck through, and a detail section that can be expanded. Data comes in through
 * setDatas, which does not refresh the list, and through addDatas, which appends and refreshes. A
 * row's arrow flips its CardBean flag between 1 (expanded) and 0 and redraws the list. Its button
 * opens CardAgreementActivity with the card id, venue name, card name and pic for a logged-in
 * user, and LoginActivity otherwise.
 */
package com.cyvirix.ejian.moudel.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.LoginActivity;
import com.cyvirix.ejian.moudel.business.activity.CardAgreementActivity;
import com.cyvirix.ejian.moudel.business.bean.CardBean;
import com.cyvirix.ejian.utils.FormateDataUtile;
import com.cyvirix.ejian.utils.PrefUtil;

import java.util.ArrayList;

public class CardAdapter extends BaseAdapter {

	Context context;
	ArrayList<CardBean> datas;
	String venueName;
	String pic;

	public CardAdapter(Context context, String venueName, String pic) {
		this.context = context;
		this.venueName = venueName;
		this.pic = pic;
	}

	@Override
	public int getCount() {
		// datas must be set through setDatas before the list asks for a count; the activity does
		// this before calling setAdapter.
		return datas.size();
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
	public View getView(final int i, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated once and then recycled, with their child views cached in a ViewHolder
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_card, null);
			holder = new ViewHolder();
			holder.mName = (TextView) convertView
					.findViewById(R.id.tv_card_name);
			// 现价
			holder.mPrice = (TextView) convertView.findViewById(R.id.tv_price);
			// 原价
			holder.mOldPrice = (TextView) convertView
					.findViewById(R.id.tv_old_price);
			holder.mTvBtn = (TextView) convertView.findViewById(R.id.tv_vip);
			// 卡名
			holder.mNameAll = (TextView) convertView
					.findViewById(R.id.tv_card_name_all);
			// 简介
			holder.mJianJie = (TextView) convertView.findViewById(R.id.tv_jie);
			// 箭头
			holder.mIv = (ImageView) convertView
					.findViewById(R.id.iv_enter_detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CardBean bean = datas.get(i);
		final String name = bean.name;
		// 卡名
		if (name.length() > 6) {
			String substring = name.substring(0, 6);
			String shortName = substring + "...";
			holder.mName.setText(shortName);
		} else {
			holder.mName.setText(name);
		}

		// 现价
		// 价格需要显示成￥90.00
		holder.mPrice.setText("￥" + FormateDataUtile.getTwoPointPrice(bean.salePrice));
		// The original price line is filled only when the bean has a price. Otherwise it is
		// cleared, so a recycled row does not show the previous card's price.
		if (!TextUtils.isEmpty(bean.price)) {
			// 原价

			holder.mOldPrice.setText("￥"
					+ FormateDataUtile.getTwoPointPrice(bean.price));
			// setFlags sets the paint's flags to just the strike-through flag.
			holder.mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		} else {
			holder.mOldPrice.setText("");
		}
		// 卡名
		holder.mNameAll.setText(name);

		// 简介
		holder.mJianJie.setText(bean.remark);
		// Flag 1 means expanded. The arrow icon and the visibility of the detail section are set
		// on every bind so recycled rows match their own bean.
		if (bean.getFlag() == 1) {
			holder.mIv.setImageResource(R.drawable.zhankai);
			holder.mNameAll.setVisibility(View.VISIBLE);
			holder.mJianJie.setVisibility(View.VISIBLE);
		} else {
			holder.mIv.setImageResource(R.drawable.shouqi);
			holder.mNameAll.setVisibility(View.GONE);
			holder.mJianJie.setVisibility(View.GONE);
		}
		// The listener is set again on each bind, so it acts on the current position i rather than
		// on the row the view was first made for.
		holder.mIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (datas.get(i).getFlag() == 1) {
					datas.get(i).setFlag(0);
				}else {
					datas.get(i).setFlag(1);
				}
				// The whole list is redrawn, which rebinds the row with its new flag.
				notifyDataSetChanged();
			}
		});
		holder.mTvBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Login status is checked at tap time, not at bind time.
				if (PrefUtil.getLoginStatus()) {
					String id = bean.id;
					Intent intent = new Intent(context, CardAgreementActivity.class);
					intent.putExtra("id", id);
					intent.putExtra("venueName", venueName);
					intent.putExtra("cardName", bean.name);
					intent.putExtra("pic", pic);
					if (TextUtils.isEmpty(id)) {
						
					}
					context.startActivity(intent);
				}else {
					login();
				}
				
				
			}
		});
		
		return convertView;
	}

	class ViewHolder {
		TextView mName;
		TextView mPrice;
		TextView mOldPrice;
		TextView mTvBtn;
		TextView mNameAll;
		TextView mJianJie;
		ImageView mIv;
	}

	/**
	 * Requires datas to have been set already, since it appends to that list.
	 */
	public void addDatas(ArrayList<CardBean> data) {
		datas.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Stores the list without notifying; the caller attaches or refreshes the adapter afterwards.
	 */
	public void setDatas(ArrayList<CardBean> data) {
		this.datas = data;
	}
	
	
	final void login() {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}
}
