/*
 * Binds DynamicBean posts to item_dynamic_ rows. Each row shows the poster's avatar, name, publish
 * time and text, a location joined from city, district and street, and a like count whose selected
 * state follows the liked flag. setData keeps the caller's list reference, and appendData adds to
 * that same list and then redraws, so setData must run before appendData, getCount or getView.
 */
package com.cyvirix.ejian.moudel.dynamic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.moudel.dynamic.bean.DynamicBean;
import com.cyvirix.ejian.utils.ImageLoader;
import com.cyvirix.ejian.view.CircleImageView;
import com.cyvirix.ejian.view.MyGridView;

import java.util.List;

public class PersonelDynamicAdapter extends BaseAdapter {
	List<DynamicBean> datas;

	/**
	 * Adds the new items to the list given to setData, so the caller's list grows too, then asks
	 * the attached view to redraw.
	 */
	public void appendData(List<DynamicBean> datas) {
		this.datas.addAll(datas);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int index) {
		return datas.get(index);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up only when a row is inflated; recycled rows reuse the holder
		// stored in the view's tag.
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_dynamic_, null);
			holder = new ViewHolder();

			holder.mIvPhoto = (CircleImageView) view
					.findViewById(R.id.iv_dy_photo);
			holder.mTvName = (TextView) view.findViewById(R.id.tv_item_name);
			holder.mTime = (TextView) view.findViewById(R.id.tv_dy_time);
			holder.mContents = (TextView) view.findViewById(R.id.tv_dy_contents);
			holder.mDyListgv = (MyGridView) view.findViewById(R.id.dy_listgv);
			holder.mTvLoc= (TextView) view.findViewById(R.id.tv_dy_loc);
			holder.mPraise= (TextView) view.findViewById(R.id.tv_dy_praise);
			holder.mDyIcongv = (GridView) view.findViewById(R.id.dy_icongv);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		ImageLoader loader = new ImageLoader(parent.getContext(), null);

		final DynamicBean bean = datas.get(position);
		String userIcon = bean.getUserIcon();
		loader.displayImage(userIcon, holder.mIvPhoto,
				holder.mIvPhoto.getWidth()/2, R.drawable.default_user_icon);
		holder.mTvName.setText(bean.getUserName());
		holder.mTime.setText(bean.getPubTime());
		holder.mContents.setText(bean.getContent());
		String city=bean.getCity();
		String dis=bean.getDistrict();
		String str=bean.getStreet();
		// Each null part becomes an empty string so the joined text never shows "null". For
		// example, city "A", district null and street "C" give "AC", with no separators.
		if(city==null){
			city="";
		}
		if(dis==null){
			dis="";
		}
		if(str==null){
			str="";
		}
		holder.mTvLoc.setText(city+dis+str);
		holder.mPraise.setVisibility(View.VISIBLE);
		// Boolean.valueOf is true only for the text "true" in any letter case; null or any other
		// text, such as "1", clears the selected state.
		if(Boolean.valueOf(bean.getIsLiked())){
			holder.mPraise.setSelected(true);
		}else{
			holder.mPraise.setSelected(false);
		}
		holder.mPraise.setText(bean.getLikeTimes());
		return view;
	}

	public void setData(List<DynamicBean> datas) {
		this.datas = datas;
	}

	class ViewHolder {
		CircleImageView mIvPhoto;
		TextView mTvName;
		TextView mTime;
		TextView mContents;
		MyGridView mDyListgv;
		GridView mDyIcongv;
		TextView mTvLoc;
		TextView mPraise;
	}
}
