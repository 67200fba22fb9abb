/*
 * Binds ConcernUserBean rows to list items that show an avatar, a name, a shortened signature and
 * a follow-state button. Tapping the avatar opens PersonelInfoActivity for that user. Tapping the
 * button starts a Concerntask, which later changes the row's attention value and calls
 * notifyDataSetChanged. The context and datas fields are package-visible so the task can reach
 * them, and getView redraws the button from attention on each refresh.
 */
package com.cyvirix.ejian.moudel.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.moudel.business.bean.ConcernUserBean;
import com.cyvirix.ejian.moudel.dynamic.activity.PersonelInfoActivity;
import com.cyvirix.ejian.utils.ImageLoader;
import com.cyvirix.ejian.view.CircleImageView;

import java.util.List;

public class MyConcernAdapter extends BaseAdapter {
	Context context;
	List<ConcernUserBean> datas;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	
	public MyConcernAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader=new ImageLoader(context,null);
	}
	/**
	 * Keeps the given list by reference and does not refresh the view. Until it is called with a
	 * non-null list, getCount returns 0 and addData fails on addAll.
	 */
	public void setData(List<ConcernUserBean> data){
		this.datas=data;
	}
	public void addData(List<ConcernUserBean> data){
		this.datas.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas==null?0:datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a row and stores its views in a ViewHolder tag only when convertView is null. A
	 * recycled row reuses that tag, so every view is set again below for the new position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_concern_item, null);
			holder = new ViewHolder(this);
			holder.mPhoto = (CircleImageView) convertView.findViewById(R.id.my_contact_photo);
			holder.mTvName = (TextView) convertView.findViewById(R.id.huiyuanhao);
			holder.mGeXing= (TextView) convertView.findViewById(R.id.contact_lay_gexing);
			
			holder.mGuanZhu= (ImageView) convertView.findViewById(R.id.contact_guanzhu_ren);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ConcernUserBean bean = datas.get(position);
		
		imageLoader.displayImage(bean.icon, holder.mPhoto, 0, R.drawable.ic_ejian_logo);
		String signature  =  bean.signature;
		// Signatures longer than 20 characters keep their first 20 plus "...", so a 25-character
		// text shows as 23 characters. Shorter or null text is set unchanged, and null or empty
		// text then hides the view.
		if (signature!=null&&signature.length()>20) {
			signature = signature.substring(0, 20)+"...";
			holder.mGeXing.setText(signature);
		}else {
			holder.mGeXing.setText(signature);
		}
		if(TextUtils.isEmpty(signature))holder.mGeXing.setVisibility(View.GONE);
		else holder.mGeXing.setVisibility(View.VISIBLE);
		holder.mTvName.setText(bean.name);
		// Attention 1 and 2 each get their own followed icon, and anything else, null included,
		// shows the not-followed icon.
		String attention = bean.attention;
		if("1".equals(attention)) holder.mGuanZhu.setImageResource(R.drawable.btu_yiguanzhu);
		else if("2".equals(attention)) holder.mGuanZhu.setImageResource(R.drawable.btu_xianghu);
		else holder.mGuanZhu.setImageResource(R.drawable.btu_weiguanzhu);
		//设置图像监听
		holder.mPhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,PersonelInfoActivity.class);
				intent.putExtra("viewUserId", bean.userId);
				context.startActivity(intent);
			}
		});
		//取消和关注
		holder.mGuanZhu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads attention from datas at click time, not from the captured bean, so a value
				// written by an earlier Concerntask decides. Attention 1 or 2 sends tasktype 2,
				// and anything else sends tasktype 1.
				if("1".equals(datas.get(position).attention)||"2".equals(datas.get(position).attention)){
					//取消关注
					new Concerntask(MyConcernAdapter.this, 2,bean.userId,position).execute();
				}else{
					new Concerntask(MyConcernAdapter.this, 1,bean.userId,position).execute();
				}
			}
		});
		return convertView;
	}
}
