/*
 * Binds a list of entries to rows that each show one image fetched by URL, and shows no more than
 * the first three entries. getView inflates or reuses a row and hands its holder to Doanyting,
 * which reads the entry at that position as a RecentlyPicList and starts an image load. The load
 * task is kept on the holder so a later rebind of the same row can cancel it. The backing list is
 * shared with callers: addData appends to it in place, and updateListView swaps it and refreshes.
 */
package com.cyvirix.ejian.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.entity.RecentlyPicList;
import com.cyvirix.ejian.utils.ImageLoaderHelper;

import java.util.ArrayList;

public class UserDyAdapter<E> extends BaseAdapter {
	private ArrayList<E> date;
	private LayoutInflater inflater;
	private Context context;

	public UserDyAdapter(Context ctx, ArrayList<E> date) {
		context = ctx;
		this.date = date;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Appends into the current list object in place, then passes that same list to updateListView
	 * only to trigger the refresh.
	 */
	public void addData(ArrayList<E> data) {
		date.addAll(data);
		updateListView(date);
	}

	public int getCount() {
		if (date == null)
			return 0;
		// Caps the row count at three: a list of 5 entries shows rows 0 to 2, and a list of 2
		// shows both.
		if (date.size() <= 3)
			return date.size();
		else
			return 3;
	}

	public ArrayList<E> getDatas() {
		return date;
	}

	public Object getItem(int position) {

		// With no list this returns a boxed 0 rather than an entry.
		return date == null ? 0 : date.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		USerViewholders viewholders = null;
		View view = convertView;
		try {
			if (view == null) {
				view = inflater.inflate(R.layout.listitem_recentlypic, null);
				viewholders = new USerViewholders(view);
				view.setMinimumHeight((int) context.getResources().getDimension(R.dimen.MNScrolldistance));
				view.setTag(viewholders);
			} else {
				viewholders = (USerViewholders) convertView.getTag();
			}
			Doanyting(viewholders, position);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	private void Doanyting(USerViewholders viewholders, int position) {
		// Each entry is cast to RecentlyPicList; an element of another type throws here, and the
		// catch in getView logs it and returns the row unfilled.
		RecentlyPicList recentlyPicList = (RecentlyPicList) getmDatas().get(position);
		String url = recentlyPicList.smallSrc;
		int screper = 3;
		// cancel a still running load of a recycled row before starting a new one
		if (viewholders.imageLoadTask != null && viewholders.imageLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
			viewholders.imageLoadTask.cancel(true);
		}
		viewholders.imageLoadTask = ImageLoaderHelper.loadImageByUrlWithCache(url, viewholders.icon,
				(View) viewholders.icon.getParent(), screper);
	}

	public ArrayList<E> getmDatas() {
		return date;
	}

	public void setDatas(ArrayList<E> datas) {
		this.date = datas;
	}

	public void updateListView(ArrayList<E> entities) {
		if (null != entities) {
			setDatas(entities);
		}
		notifyDataSetChanged();
	}

}
