/*
 * Feeds a RecyclerView with CommandUserBean rows, each showing a shortened name, one hashtag-style
 * tag and a round avatar that opens the user's profile. The caller supplies rows through setData,
 * which keeps the given list reference and does not notify, so the caller must refresh the view
 * itself. getItemCount reports zero until a list is set. onCreateViewHolder inflates a row and
 * caches its three views in ViewHolder, and onBindViewHolder fills them for each position.
 */
package com.cyvirix.ejian.moudel.dynamic.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.entity.TagInfo;
import com.cyvirix.ejian.moudel.dynamic.activity.PersonelInfoActivity;
import com.cyvirix.ejian.utils.ImageLoader;
import com.cyvirix.ejian.view.CircleImageView;

import java.util.List;

public class CommentFriAdapter extends RecyclerView.Adapter<CommentFriAdapter.ViewHolder> {

	Context context;
	List<CommandUserBean> list;

	public CommentFriAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getItemCount() {
		return list==null?0:list.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder vh, final int i) {
		ImageLoader imageloader = new ImageLoader(context, null);
		CommandUserBean commandUserBean = list.get(i);
		// 名称
		String nameString = commandUserBean.name;
		// Names longer than four characters are cut to the first four plus an ellipsis, so a
		// six-character name shows its first four characters followed by "...".
		if(nameString.length() > 4){
			vh.mName.setText(nameString.substring(0, 4)+"...");
		}else{
			vh.mName.setText(nameString);
		}
		List<TagInfo> tagList = commandUserBean.tagList;
		String tagname = "";
		// Only the first tag is shown; a null or empty list, or a first tag whose name is null or
		// empty, falls back to the fixed default tag text.
		if(tagList!= null && tagList.size() > 0){
			tagname = tagList.get(0).getTagName();
		}
		
		if(TextUtils.isEmpty(tagname)){
			vh.mTag.setText("#上场推荐#");
		}else{
			vh.mTag.setText("#"+tagname+"#");
		}
		vh.mIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(context,PersonelInfoActivity.class);
				// The row is read again from the list at click time using the position captured at
				// bind time, and the profile screen opens only when that row has a non-empty user
				// id.
				mIntent.putExtra("viewUserId", list.get(i).userId);
				if(!TextUtils.isEmpty(list.get(i).userId)){
					context.startActivity(mIntent);
				}
			}
		});
		// 头像
		imageloader.displayImage(commandUserBean.icon, vh.mIcon, 0, R.drawable.choose_photo_icon);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
		// Inflating with a null parent means the layout params of the item's root element are not
		// applied against the RecyclerView.
		View view = LayoutInflater.from(context).inflate(R.layout.item_comment_fri_layout, null);
		ViewHolder vh = new ViewHolder(view);
		vh.mIcon = (CircleImageView) view.findViewById(R.id.comment_fri_icon);
		vh.mName = (TextView) view.findViewById(R.id.comment_fri_name);
		vh.mTag = (TextView) view.findViewById(R.id.comment_fri_tag);
		return vh;
	}

	public void setData(List<CommandUserBean> list){
		this.list = list;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		CircleImageView mIcon;
		TextView mName;
		TextView mTag;
		public ViewHolder(View itemView) {
			super(itemView);
		}
	}
}
