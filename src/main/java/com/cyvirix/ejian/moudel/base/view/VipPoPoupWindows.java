package com.cyvirix.ejian.moudel.base.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyvirix.ejian.R;

/**
 * 预订方式 popup at the bottom: 保证金预订 (1), 会员预订 (2), 普通预订 (3) and 取消. A choice is
 * reported by its number; the caller closes the popup.
 */
public class VipPoPoupWindows extends PopupWindow implements View.OnClickListener {

	public interface OnItemOnClickListeter {
		void onItemClick(int id);
	}

	private final OnItemOnClickListeter mListener;

	public VipPoPoupWindows(Context context, OnItemOnClickListeter listener) {
		super(LayoutInflater.from(context).inflate(R.layout.popup_vip_windows, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mListener = listener;
		View view = getContentView();
		view.findViewById(R.id.vip_pop_deposit).setOnClickListener(this);
		view.findViewById(R.id.vip_pop_member).setOnClickListener(this);
		view.findViewById(R.id.vip_pop_normal).setOnClickListener(this);
		view.findViewById(R.id.vip_pop_cancel).setOnClickListener(this);
		setOutsideTouchable(true);
		// a background lets a touch outside close the popup
		setBackgroundDrawable(new ColorDrawable(0));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vip_pop_deposit:
			mListener.onItemClick(1);
			break;
		case R.id.vip_pop_member:
			mListener.onItemClick(2);
			break;
		case R.id.vip_pop_normal:
			mListener.onItemClick(3);
			break;
		default:
			dismiss();
			break;
		}
	}
}
