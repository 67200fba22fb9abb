/*
 * Backs a ListView of replies to a post. Each row shows the replier's avatar, name, relative time
 * and content, with reply prefixes colored, plus a delete button that appears only on the current
 * user's own replies. A delete tap passes the reply id to the DynamicDetail$OnDeletReply callback
 * set through setOnDeletReply. setDatas replaces the list and refreshes the view, while addDatas
 * appends without refreshing. setDatas must run before the list is shown, because the list starts
 * null.
 */
package com.cyvirix.ejian.moudel.dynamic.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.moudel.dynamic.activity.DynamicDetail$OnDeletReply;
import com.cyvirix.ejian.moudel.dynamic.activity.PersonelInfoActivity;
import com.cyvirix.ejian.moudel.dynamic.bean.ReplyData;
import com.cyvirix.ejian.utils.DateUtil;
import com.cyvirix.ejian.utils.ImageLoader;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.view.CircleImageView;

import java.util.ArrayList;

public class DyCommentAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ReplyData> datas;
	DynamicDetail$OnDeletReply onDeletReply;

	public void setOnDeletReply(DynamicDetail$OnDeletReply onDeletReply) {
		this.onDeletReply = onDeletReply;
	}

	public DyCommentAdapter(Context mContext) {
		super();
		this.context = mContext;
	}

	/**
	 * Appends into the list given to setDatas, so the caller's list changes too, and the view is
	 * not notified.
	 */
	public void addDatas(ArrayList<ReplyData> mdatas) {
		datas.addAll(mdatas);
	}

	public void setDatas(ArrayList<ReplyData> mdatas) {
		this.datas = mdatas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return datas.size();
	}

	@Override
	public Object getItem(int position) {

		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int i, View mView, final ViewGroup arg2) {
		DyCommentAdapterViewHolder mdHolder;
		// Only new rows inflate and cache their views. The holder is then always read back from
		// the tag, which covers both new and recycled rows.
		if (mView == null) {
			mView = LayoutInflater.from(arg2.getContext()).inflate(
					R.layout.item_dynamic_comment_layout, null);
			mdHolder = new DyCommentAdapterViewHolder(this);
			mdHolder.mIvPhoto = (CircleImageView) mView.findViewById(R.id.dy_comment_iv_photo);
			mdHolder.mTvName = (TextView) mView.findViewById(R.id.dy_comment_tv_name);
			mdHolder.mTime = (TextView) mView.findViewById(R.id.dy_comment_time);
			mdHolder.mContent = (TextView) mView.findViewById(R.id.dy_commend_content);
			mdHolder.mDelet = (TextView) mView.findViewById(R.id.dy_comment_delet);
			mView.setTag(mdHolder);
		}
		mdHolder = (DyCommentAdapterViewHolder) mView.getTag();
		final ReplyData data = datas.get(i);
		ImageLoader imageLoader = new ImageLoader(arg2.getContext(), null);
		// Half the avatar's current width is passed as ImageLoader's third argument; before the
		// first layout getWidth returns 0, so a fresh row passes 0.
		imageLoader.displayImage(data.getReplyUserIdIconUrl(), mdHolder.mIvPhoto, mdHolder.mIvPhoto.getWidth()/2, R.drawable.choose_photo_icon);
		mdHolder.mIvPhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent mIntent = new Intent(arg2.getContext(),
						PersonelInfoActivity.class);
				mIntent.putExtra("viewUserId", data.getReplyUserId());
				arg2.getContext().startActivity(mIntent);
			}
		});
		mdHolder.mTvName.setText(data.getReplyUserName());
		mdHolder.mTime.setText(DateUtil.getDynamicTime(data.getReplyTime()));
		String content = data.getReplyContent();
		// Content is colored only when it starts with "@" and contains a full-width colon or two
		// spaces. For example, "@Ann：hi" goes to setReplay, while "@Ann hi" is shown plain.
		if (content.startsWith("@")) {
			if (content.contains("：") || content.contains("  ")) {
				setReplay(content, mdHolder.mContent);
			}else{
				mdHolder.mContent.setText(content);
			}
		}else{
			mdHolder.mContent.setText(content);
		}

		// The delete button appears only when the replier id equals the stored current user's id.
		// The listener is set either way, but a GONE view cannot be tapped.
		if (data.getReplyUserId().equals(PrefUtil.getUserInfo().userId)) {
			mdHolder.mDelet.setVisibility(View.VISIBLE);
		} else {
			mdHolder.mDelet.setVisibility(View.GONE);
		}
		mdHolder.mDelet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onDeletReply.onDeletReply(data.getReplyId());
			}
		});
		return mView;
	}

	private void setReplay(String content, TextView view) {
		int start_e = 0;
		String replayname = "";
		if (content.contains("：")) {
			int indexOf = content.indexOf("：");
			replayname = content.substring(0, indexOf);
			start_e = indexOf;
		} else {
			int indexOf2 = content.indexOf("  ");
			replayname = content.substring(0, indexOf2);
			start_e = indexOf2;
		}
		SpannableStringBuilder mContent = new SpannableStringBuilder(content);
		mContent.setSpan(new ForegroundColorSpan(context.getResources()
				.getColor(R.color.comment_blue)), 0, replayname.length(),
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		mContent.setSpan(new ForegroundColorSpan(context.getResources()
				.getColor(R.color.comment_gray)), start_e, content.length(),
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		view.setText(mContent);
	}

}
