/*
 * Backs a ListView of followers, each row showing avatar, name, a relative time and a marker for
 * entries flagged as new. Tapping a row starts a FansAdapterCancelTask, which clears the flag on
 * the server and then opens that user's profile. The task updates this adapter's list directly.
 * setData stores the list reference without notifying, while addData appends to that list and
 * refreshes.
 */
package com.cyvirix.ejian.moudel.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.moudel.business.bean.ConcernUserBean;
import com.cyvirix.ejian.utils.DateUtil;
import com.cyvirix.ejian.utils.ImageLoader;
import com.cyvirix.ejian.view.CircleImageView;

import java.util.List;

public class FansAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	List<ConcernUserBean> datas;

	public FansAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = new ImageLoader(context, null);
	}
	
	/**
	 * Requires a prior setData, since it appends into that list.
	 */
	public void addData(List<ConcernUserBean> mDatas){
		datas.addAll(mDatas);
		notifyDataSetChanged();
	}

	public void setData(List<ConcernUserBean> datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int arg0) {
		return datas.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int i, View view, ViewGroup arg2) {
		FansAdapterViewHolder vh;
		if(view == null){
			view = inflater.inflate(R.layout.item_fans_layout, null);
			vh = new FansAdapterViewHolder(this);
			vh.mName = (TextView) view.findViewById(R.id.fans_msg_name);
			vh.mPhoto = (CircleImageView) view.findViewById(R.id.fans_msg_photo);
			vh.mRed = (ImageView) view.findViewById(R.id.fans_msg_iv_red);
			vh.mTime = (TextView) view.findViewById(R.id.fans_msg_item_time);
			vh.mRl = view.findViewById(R.id.fans_item_rl);
			view.setTag(vh);
		}else{
			vh = (FansAdapterViewHolder) view.getTag();
		}
		final ConcernUserBean bean = datas.get(i);
		imageLoader.displayImage(bean.icon, vh.mPhoto, 0, R.drawable.choose_photo_icon);
		vh.mName.setText(bean.name);
		// Only the string "1" shows the marker; any other value, null included, hides it, which
		// also clears the marker on recycled rows.
		if("1".equals(bean.isNew)){
			vh.mRed.setVisibility(View.VISIBLE);
		}else{
			vh.mRed.setVisibility(View.GONE);
		}
		// The whole row is the click target, and the profile opens only after the server call
		// succeeds, not immediately on tap.
		vh.mRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new FansAdapterCancelTask(FansAdapter.this, bean.userId, i).execute();
			}
		});
		vh.mTime.setText(DateUtil.getDynamicTime(bean.insertTime));
		
		return view;
	}

	
}
