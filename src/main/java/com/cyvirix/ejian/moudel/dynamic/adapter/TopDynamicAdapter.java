/*
 * Feeds a RecyclerView from a list of TopDynamicBean handed in through setData: onCreateViewHolder
 * inflates item_dynamic_top and caches its four child views, and onBindViewHolder fills them for
 * one position. Each row shows a name, a round avatar, a background picture and a description cut
 * to its first 12 characters when it is longer than 13. Tapping the background opens DynamicDetail
 * with type 1 and the item's top id as msgId. Tapping the avatar opens PersonelInfoActivity with
 * the item's user id. setData must run before the list is laid out, since getItemCount reads the
 * list size directly.
 */
package com.cyvirix.ejian.moudel.dynamic.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.moudel.dynamic.activity.DynamicDetail;
import com.cyvirix.ejian.moudel.dynamic.activity.PersonelInfoActivity;
import com.cyvirix.ejian.moudel.dynamic.bean.TopDynamicBean;
import com.cyvirix.ejian.utils.ImageLoader;
import com.cyvirix.ejian.view.CircleImageView;

import java.util.List;

/**
 * 
 封面动态适配
 */
public class TopDynamicAdapter extends
		RecyclerView.Adapter<TopDynamicAdapter.ViewHolder> {

	public List<TopDynamicBean> getDatas() {
		return datas;
	}

	/**
	 * Used to inflate rows, to build the image loaders and to start both detail activities from
	 * the click handlers.
	 */
	Context context;

	public static class ViewHolder extends RecyclerView.ViewHolder {

		/**
		 * Each holder keeps a reference to the adapter that created it.
		 */
		final TopDynamicAdapter adapter;

		ImageView mIvBg;
		CircleImageView mPhoto;
		TextView mTvName;
		TextView mTvDynamic;

		public ViewHolder(TopDynamicAdapter adapter, View view) {
			super(view);
			this.adapter = adapter;
		}
	}

	private List<TopDynamicBean> datas;
	private OnItemOnClickListener onItemOnClickListener;

	public interface OnItemOnClickListener {
		public void onItemClick(View view, int position);
	}

	public TopDynamicAdapter(Context context) {
		this.context = context;
	}

	public void setOnClickListener(OnItemOnClickListener onClickListener) {
		this.onItemOnClickListener = onClickListener;
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final TopDynamicBean bean = datas.get(position);
		bean.getType();

		holder.mTvName.setText(bean.getName());
		ImageLoader imageLoader = new ImageLoader(context,null);
		ImageLoader imageLoader2 = new ImageLoader(context,null);
		// The avatar call passes half of the view's current width, which is 0 if the view has not
		// been measured yet; the background call passes 0. Each image gets its own default
		// drawable.
		imageLoader.displayImage(bean.getIcon(), holder.mPhoto,holder.mPhoto.getWidth()/2, R.drawable.icon_default_female);
		imageLoader2.displayImage(bean.getPicture(), holder.mIvBg,0, R.drawable.icon_default_speed_bg);
		// 描述过长时只显示前12个字
		if (bean != null) {
			// Example: a 20-character description shows only its first 12 characters, while a
			// 13-character description is shown whole.
			if (bean.getDescript() != null && bean.getDescript().length() > 13) {
				holder.mTvDynamic.setText(bean.getDescript().substring(0, 12));
			} else {
				holder.mTvDynamic.setText(bean.getDescript());
			}
		}

		// Listeners are set again on every bind, so a recycled holder drops the handler of its
		// previous row and uses the bean captured for this position.
		holder.mIvBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, DynamicDetail.class);
				intent.putExtra("type", 1);
				intent.putExtra("msgId", bean.getTopId());
				context.startActivity(intent);

			}
		});
		holder.mPhoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						PersonelInfoActivity.class);
				intent.putExtra("viewUserId", bean.getUserId());
				context.startActivity(intent);
			}

		});
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.item_dynamic_top, null);
		TopDynamicAdapter.ViewHolder viewHolder = new TopDynamicAdapter.ViewHolder(
				this, convertView);

		// The view lookups run once per holder, so later binds reuse the cached references.
		viewHolder.mIvBg = (ImageView) convertView
				.findViewById(R.id.item_portrait_top_img);
		viewHolder.mPhoto =( CircleImageView) convertView
				.findViewById(R.id.item_dongtai_img);
		
		viewHolder.mTvName = (TextView) convertView
				.findViewById(R.id.item_portrait_top_img_winner);
		viewHolder.mTvDynamic = (TextView) convertView
				.findViewById(R.id.item_dongtai_txt);
		return viewHolder;
	}

	/**
	 * Stores the caller's list reference as it is and does not notify the adapter, so the caller
	 * must trigger a refresh.
	 */
	public void setData(List<TopDynamicBean> datas) {
		this.datas = datas;
	}
}
