/*
 * Renders MyCollectiondatalist entries as ChoiceView rows and shares one full-screen PopupWindow
 * among them. The popup is built once in the constructor, and its divider and cancel views dismiss
 * it. Tapping a row fills the popup's list with that entry's consumeTimeList through a fresh
 * MoreDurAdapter and shows the popup centred over parent. Only the two-argument constructor sets
 * parent, which showAtLocation uses as its anchor.
 */
package com.cyvirix.ejian.moudel.business.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.entity.MyCollectiondatalist;
import com.cyvirix.ejian.moudel.base.view.ChoiceView;
import com.cyvirix.ejian.moudel.personal.adapter.MoreDurAdapter;
import com.cyvirix.ejian.moudel.personal.bean.MyOrderMore;
import com.cyvirix.ejian.utils.ImageLoader;

import java.util.ArrayList;

public class CompleteAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<MyCollectiondatalist> datas;

	private LayoutInflater inflater;
	// 异步加载图片的类
    private ImageLoader imageLoader;
    
    /**
     * One popup serves every row; each show replaces its list adapter.
     */
    PopupWindow popupWindow;
    private ListView mListView;
    private View parent;
	public CompleteAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		initPopupWindows();
	}
	
	public CompleteAdapter(Context context,View parent) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.parent = parent;
		initPopupWindows();
	}
	
	private void initPopupWindows() {
		View view = inflater
				.inflate(R.layout.popwin_view, null);
		popupWindow =new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置可以点击
		popupWindow.setFocusable(true);
		// 点击其他地方关闭Popupwindow
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so outside-touch dismissal takes effect, and full
		// transparency leaves the popup layout's own look unchanged.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popupWindow.setBackgroundDrawable(dw);
		// 更新popupWindow的状态
		popupWindow.update();
		View vLine = view.findViewById(R.id.line);
		TextView mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
		mListView = (ListView) view
				.findViewById(R.id.lv);
		// Tapping the divider view or the cancel text both close the popup.
		vLine.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		mTvCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}
	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public MyCollectiondatalist getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChoiceView view = null;
		// A recycled row is reused as a ChoiceView, so rows are always built as ChoiceView.
		if (convertView == null) {
			view = new ChoiceView(context);
		} else {
			view = (ChoiceView) convertView;
		}
		final MyCollectiondatalist myCollectiondatalist = datas.get(position);
		if (myCollectiondatalist != null) {
			// The listener captures this entry, so the popup shows this row's own time list.
			view.setOnClick(new ChoiceView.OnClickListerner() {
				
				@Override
				public void onClick() {
					showPopupWindow(myCollectiondatalist.consumeTimeList);
				}
			});
			view.initData(myCollectiondatalist);
		}
		return view;
	}

	/**
	 * Stores the list without notifying the list view.
	 */
	public void setDatas(ArrayList<MyCollectiondatalist> datas) {
		this.datas = datas;
	}

	public void showPopupWindow(ArrayList<MyOrderMore> timeList) {
		// A new adapter is made on every show and given the tapped row's times.
		MoreDurAdapter adapter = new MoreDurAdapter();
		adapter.setDatas(timeList);
		mListView.setAdapter(adapter);
		// Shown centred with no offset, anchored to parent.
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
}
