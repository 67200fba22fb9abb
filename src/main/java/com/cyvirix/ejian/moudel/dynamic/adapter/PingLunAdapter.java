/*
 * Builds the rows of a reply-notification list. Each row shows who replied, when, the reply text,
 * and a preview of the post made of its text and first picture. When the reply answers an earlier
 * comment, a middle block also shows that comment's author and text, and the two background colors
 * swap. setDatas replaces the list and addData appends to it; neither notifies, so the caller must
 * refresh the view. Three tap targets open the replier's profile, the quoted author's profile, or
 * the post in DynamicDetail.
 */
package com.cyvirix.ejian.moudel.dynamic.adapter;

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
import com.cyvirix.ejian.moudel.dynamic.activity.DynamicDetail;
import com.cyvirix.ejian.moudel.dynamic.activity.PersonelInfoActivity;
import com.cyvirix.ejian.moudel.dynamic.bean.DynamicPicBean;
import com.cyvirix.ejian.moudel.personal.bean.NoticeMoment;
import com.cyvirix.ejian.moudel.personal.bean.NoticeReplyBean;
import com.cyvirix.ejian.utils.DateUtil;
import com.cyvirix.ejian.utils.ImageLoader;
import com.cyvirix.ejian.view.CircleImageView;

import java.util.List;

/**
 *评论界面详细内容适配器
 */
public class PingLunAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private List<NoticeReplyBean> list;
	Context context;;
	public PingLunAdapter(Context context){
		this.context=context;
		inflater=LayoutInflater.from(context);
		imageLoader = new ImageLoader(context, null);
	}
	
	/**
	 * With no list yet, the passed list object itself is adopted rather than copied, so later
	 * addData calls add into that caller's list.
	 */
	public void addData(List<NoticeReplyBean> beans){
		if(list==null){
			list=beans;
		}else{
			list.addAll(beans);
		}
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
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if(view==null){
			view = inflater.inflate(R.layout.item_liuyan, null);
			holder = new ViewHolder();
			holder.mPhoto = (CircleImageView) view.findViewById(R.id.tv_photo);
			holder.mTvName = (TextView) view.findViewById(R.id.tv_item_name);
			holder.mTime = (TextView) view.findViewById(R.id.tv_dy_time);
			holder.mContent = (TextView) view.findViewById(R.id.tv_liuyan_content);
			holder.mImageView= (ImageView) view.findViewById(R.id.iv_photo_x);
			holder.mReply1=(TextView) view.findViewById(R.id.tv_gv_icon1);
			holder.mReply2=(TextView) view.findViewById(R.id.tv_huifu_m);
			holder.mReplyName=(TextView) view.findViewById(R.id.tv_gv_icon_name);
			holder.mMid=view.findViewById(R.id.ll_middle_huifu);
			holder.mMoment=view.findViewById(R.id.in_moment);
			holder.mRl=view.findViewById(R.id.rl_gv_icon);
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		
		final NoticeReplyBean bean=list.get(position);
		NoticeMoment moment=bean.moment;
		imageLoader.displayImage(bean.replyUserIdIconUrl, holder.mPhoto, 0, R.drawable.default_user_icon);
		holder.mTvName.setText(bean.replyUserName);
		holder.mTime.setText(DateUtil.getDynamicTime(bean.replyTime));
		// An empty or null sourceContent means a direct reply: the middle block is hidden, the
		// reply area gets huifueditcolor and the post preview gets log_green. With a quoted
		// comment the two colors are swapped. Both branches set every color because recycled rows
		// keep their last ones.
		if(TextUtils.isEmpty(bean.sourceContent)){
			holder.mMid.setVisibility(View.GONE);
			holder.mReply1.setText("回复了你: "+bean.replyContent);
			holder.mRl.setBackgroundColor(context.getResources().getColor(R.color.huifueditcolor));
			holder.mMoment.setBackgroundColor(context.getResources().getColor(R.color.log_green));
		}else{
			holder.mMid.setVisibility(View.VISIBLE);
			holder.mReply1.setText("回复了你: "+bean.replyContent);
			holder.mReplyName.setText(bean.sourceUserName);
			holder.mReply2.setText(": "+bean.sourceContent);
			holder.mRl.setBackgroundColor(context.getResources().getColor(R.color.log_green));
			holder.mMoment.setBackgroundColor(context.getResources().getColor(R.color.huifueditcolor));
		}
		// moment must be non-null here. Only the first picture is previewed, and a null or empty
		// picList falls back to the no-picture drawable, which is also the default image passed to
		// displayImage.
		List<DynamicPicBean> pics=moment.picList;
		if(pics!=null&&pics.size()>0){
			DynamicPicBean picbean=pics.get(0);
			imageLoader.displayImage(picbean.getSrc(), holder.mImageView, 0,
					R.drawable.icon_dongtai_notpic);
		}else{
			holder.mImageView.setImageResource(R.drawable.icon_dongtai_notpic);
		}
		holder.mContent.setText(moment.content);
		
		//看回复人信息
		holder.mPhoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each bind creates a new listener tied to this row's bean, so a recycled row
				// opens the profile of its current replier.
				Intent intent = new Intent(context,
						PersonelInfoActivity.class);
				intent.putExtra("viewUserId",
						bean.replyUserId);
				context.startActivity(intent);
			}
		});
		
		//看被回复人信息
		holder.mReplyName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						PersonelInfoActivity.class);
				// This listener is set on every row, including direct replies whose middle block
				// is hidden.
				intent.putExtra("viewUserId",
						bean.sourceUserId);
				context.startActivity(intent);
			}
		});
		
		//看动态
		holder.mMoment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, DynamicDetail.class);
				intent.putExtra("type",1);
				intent.putExtra("msgId",bean.momentId);
				context.startActivity(intent);
			}
		});
		return view;
	}
	
	public void setDatas(List<NoticeReplyBean> beans){
		list=beans;
	}
	
	/**
	 * Caches a row's child views once per inflated view. mMid is shown only when a quoted comment
	 * exists, and mRl and mMoment carry the swapped background colors.
	 */
	class ViewHolder {
		CircleImageView mPhoto;
		TextView mTvName;
		TextView mTime;
		TextView mContent;
		ImageView mImageView;
		TextView mReply1;
		TextView mReplyName;
		TextView mReply2;
		View mMoment;
		View mMid;
		View mRl;
	}
}
