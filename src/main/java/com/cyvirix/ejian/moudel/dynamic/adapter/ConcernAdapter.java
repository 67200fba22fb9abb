/*
 * Backs a ListView of followed users, showing avatar, name, an optional signature line and a
 * follow-state button whose image depends on the row's attention value. Tapping the avatar opens
 * the profile screen. Tapping the button starts a ConcernAdapterConcerntask, which reads and
 * writes this adapter's list and context fields directly and refreshes the list when the server
 * replies. Rows are recycled through a ConcernAdapterViewHolder stored in each view's tag. setData
 * replaces the list reference and addData appends to it, and neither one notifies the view.
 */
package com.cyvirix.ejian.moudel.dynamic.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.moudel.business.bean.ConcernUserBean;
import com.cyvirix.ejian.moudel.dynamic.activity.PersonelInfoActivity;
import com.cyvirix.ejian.utils.ImageLoader;

import java.util.List;

public class ConcernAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	List<ConcernUserBean> list;
	public ConcernAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context, null);
	}
	
	/**
	 * Appends into the list previously given to setData, so setData must be called first.
	 */
	public void addData(List<ConcernUserBean> mlist){
		list.addAll(mlist);
	}
	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever rows are added or removed.
		return position;
	}

	@Override
	public View getView(final int i, View view, ViewGroup arg2) {
		ConcernAdapterViewHolder vh;
		// A null convertView means no recycled row is available, so the layout is inflated once
		// and its child views are cached in the tag; otherwise the cached holder is reused.
		if(view==null){
			view = inflater.inflate(R.layout.item_follow_me_layout, null);
			vh = new ConcernAdapterViewHolder(this);
			vh.mPhoto = (ImageView) view.findViewById(R.id.follow_me_photo);
			vh.mName = (TextView) view.findViewById(R.id.follow_me_name);
			vh.mGexing = (TextView) view.findViewById(R.id.follow_me_gexing);
			vh.mConcern = (ImageView) view.findViewById(R.id.follow_me_concern);
			view.setTag(vh);
		}else{
			vh = (ConcernAdapterViewHolder) view.getTag();
		}
		final ConcernUserBean bean = list.get(i); 
		vh.mName.setText(bean.name);
		String attention = bean.attention;
		// Attention "2" and "1" each pick their own image, and any other value, null included,
		// picks the default image.
		if("2".equals(attention)){
			vh.mConcern.setImageResource(R.drawable.each_focus);
		}else if("1".equals(attention)){
			vh.mConcern.setImageResource(R.drawable.dynamic_v_focus);
		}else{
			vh.mConcern.setImageResource(R.drawable.dynamic_focus);
		}
		imageLoader.displayImage(bean.icon, vh.mPhoto, 0, R.drawable.choose_photo_icon);
		
		String signature = bean.signature;
		// A null or empty signature hides the line with GONE so it takes no space. VISIBLE must be
		// set again here because a recycled row may have hidden it.
		if(TextUtils.isEmpty(signature)){
			vh.mGexing.setVisibility(View.GONE);
		}else{
			vh.mGexing.setVisibility(View.VISIBLE);
			vh.mGexing.setText(signature);
		}
		vh.mPhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(context,PersonelInfoActivity.class);
				mIntent.putExtra("viewUserId", bean.userId);
				context.startActivity(mIntent);
			}
		});
		
		vh.mConcern.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type 1 follows and type 2 unfollows; a row currently at "1" or "2" sends an
				// unfollow, and every other state sends a follow.
				int tasktype = 1;
				String current = list.get(i).attention;
				if("1".equals(current) || "2".equals(current)){
					tasktype = 2;
				}
				// The row position is passed along so the task can update this row's attention
				// after the server replies.
				new ConcernAdapterConcerntask(ConcernAdapter.this,tasktype,bean.userId,i).execute();
			}
		});
		return view;
	}

	public void setData(List<ConcernUserBean> list){
		this.list = list;
	}

	
}
