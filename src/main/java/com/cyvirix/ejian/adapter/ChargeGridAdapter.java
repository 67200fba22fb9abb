/*
 * Backs a grid of payment channels where each cell shows a name, a brand mark chosen by charge
 * type, and a selected or normal check icon. Selection is kept in a flag vector separate from the
 * data list. changeState moves the choice and redraws, and getView reads the flags back. setDatas
 * adopts the caller's list by reference.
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
import com.cyvirix.ejian.entity.ChargeGridItemData;

import java.util.ArrayList;
import java.util.Vector;

public class ChargeGridAdapter extends BaseAdapter {
	// 图片ID
	private Vector<Integer> mImageIds = new Vector<Integer>();
	/**
	 * Selected flag per row, indexed by position; the constructor adds three, with the first set
	 * to true.
	 */
	private Vector<Boolean> mImage_bs = new Vector<Boolean>();
	/**
	 * Row last set by changeState; starts at 0 to match the first flag being true.
	 */
	private int lastPosition = 0;
	private LayoutInflater mInflater;
	private ArrayList<ChargeGridItemData> myDatas;
	private Context mContext;

	private int selectResId(boolean v) {
		return v ? R.drawable.choose_mes_type_selected
				: R.drawable.choose_mes_type_normal;
	}

	public ChargeGridAdapter(Context mContext, ArrayList<ChargeGridItemData> myDatas) {
		super();
		this.mContext = mContext;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setDatas(myDatas);
		mImage_bs.add(true);
		mImage_bs.add(false);
		mImage_bs.add(false);
	}

	@Override
	public int getCount() {
		return myDatas.size();
	}

	public ArrayList<ChargeGridItemData> getDatas() {
		return myDatas;
	}

	@Override
	public ChargeGridItemData getItem(int arg0) {
		return myDatas.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row id is the charge type rather than the position.
		return myDatas.get(arg0).getChargeType();
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ChargeGridViewHolder holder;
		// Inflate and look up child views only for a new cell; a recycled cell brings its holder
		// in its tag.
		if (arg1 == null) {
			holder = new ChargeGridViewHolder(this);
			arg1 = mInflater.inflate(R.layout.item_chongzhi_method, null);
			holder.iv_mark = (ImageView) arg1.findViewById(R.id.iv_mark);
			holder.channel_name = (TextView) arg1
					.findViewById(R.id.channel_name);
			holder.channel_icon = (ImageView) arg1
					.findViewById(R.id.channel_icon);
			holder.v_chong_zhi_fu_xian1 = (ImageView) arg1
					.findViewById(R.id.v_chong_zhi_fu_xian1);
			arg1.setTag(holder);
		} else {
			holder = (ChargeGridViewHolder) arg1.getTag();
		}
		try {
			switch (getItem(arg0).getChargeType()) {
			case 2:// 支付宝
				holder.iv_mark.setImageResource(R.drawable.zhifubao);
				break;
			case 4:// 翼支付
				holder.iv_mark.setImageResource(R.drawable.yizhifu);
				break;
			case 5:// 快钱
				holder.iv_mark.setImageResource(R.drawable.kuaiqin_pay_icon);
				break;
			default:
				break;
			}
			// Only position 2 hides its divider; visibility is set both ways because cells are
			// reused.
			if (arg0 == 2) {
				holder.v_chong_zhi_fu_xian1.setVisibility(View.GONE);
			} else {
				holder.v_chong_zhi_fu_xian1.setVisibility(View.VISIBLE);
			}
			holder.channel_name.setText(getItem(arg0).getChargeName());
			holder.channel_id = getItem(arg0).getChargeType();
			holder.channel_icon.setImageResource(selectResId(mImage_bs
					.elementAt(arg0)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arg1;
	}

	/**
	 * Clears the previous choice, then toggles row j. From [true,false,false] with lastPosition 0,
	 * changeState(1) gives [false,true,false]. Calling changeState(1) again clears row 1 and then
	 * toggles it back to true, so a chosen row stays chosen.
	 */
	public void changeState(int j) {
		mImage_bs.setElementAt(false, lastPosition);
		mImage_bs.setElementAt(!mImage_bs.elementAt(j), j);
		lastPosition = j;
		notifyDataSetChanged();
	}

	public void setDatas(ArrayList<ChargeGridItemData> myDatas) {
		this.myDatas = myDatas;
	}

	/**
	 * 刷新View
	 * 
	 * @param list
	 */
	public void updateListView(ArrayList<ChargeGridItemData> list) {
		setDatas(list);
		notifyDataSetChanged();
	}

}
