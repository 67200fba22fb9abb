/*
 * Shows pictures loaded by URL through ImageLoaderHelper into square image views. Items are cast
 * to DynamicPicBean when bound, so the list must hold that type whatever E is. isOne equal to 1
 * loads the full source; any other value loads the small one. Tapping a picture opens
 * PicturewallActivity.
 */
package com.cyvirix.ejian.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.PicturewallActivity;
import com.cyvirix.ejian.moudel.dynamic.bean.DynamicPicBean;
import com.cyvirix.ejian.utils.ImageLoaderHelper;

import java.util.ArrayList;

public class DyItemAdapter<E> extends BaseAdapter implements View.OnClickListener {
	Context context;
	ArrayList<E> date;
	private LayoutInflater inflater;
	private int isOne;

	public DyItemAdapter(Context context, ArrayList<E> date,
			int isOne) {
		super();
		this.context = context;
		this.date = date;
		inflater = LayoutInflater.from(context);
		this.isOne = isOne;
	}

	private void Doanyting(DyItemViewholders holder, final int position) {
		DynamicPicBean data = (DynamicPicBean) date.get(position);
		// A recycled holder may still be loading its previous row's image, so that task is
		// cancelled before this row's load starts.
		if (holder.imageLoadTask != null
				&& holder.imageLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
			holder.imageLoadTask.cancel(true);
		}
		if (isOne == 1) {
			holder.imageLoadTask = ImageLoaderHelper.loadImageByUrlWithCache(
					data.getSrc(), holder.icon,
					(View) holder.icon.getParent(), 10);
		} else {
			holder.imageLoadTask = ImageLoaderHelper.loadImageByUrlWithCache(
					data.getSmallSrc(), holder.icon,
					(View) holder.icon.getParent(), 10);
		}
		// The listener is set on every bind so the click uses this row's position. It passes the
		// whole list and the tapped index as extras.
		holder.icon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, PicturewallActivity.class);
				intent.putExtra("dybigimageurl", date);
				intent.putExtra("dybigimageurlposition", position);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * 集中刷新ListView中添加数据
	 * 
	 * @param list
	 */
	public void addData(ArrayList<E> list) {
		// Appends in place, so the list must be non-null, then redraws.
		date.addAll(list);
		updateListView(date);
	}

	@Override
	public int getCount() {
		return (date == null) ? 0 : date.size();
	}

	public ArrayList<E> getDatas() {
		return date;
	}

	@Override
	public Object getItem(int position) {
		return (date == null) ? 0 : date.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DyItemViewholders holder;
		try {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.dy_item_image, null);
				holder = new DyItemViewholders(convertView);
				convertView
						.setMinimumHeight((int) context.getResources()
								.getDimension(R.dimen.list_item_minheight));
				convertView.setTag(holder);
			} else {
				holder = (DyItemViewholders) convertView.getTag();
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
	public ArrayList<E> getmDatas() {
		return date;
	}

	@Override
	public void onClick(View v) {
	}

	public void setDatas(ArrayList<E> date) {
		this.date = date;
	}

	/**
	 * 刷新ListView
	 * 
	 * @param list
	 */
	public void updateListView(ArrayList<E> list) {
		if (list != null)
			setDatas(list);
		notifyDataSetChanged();
	}

}
