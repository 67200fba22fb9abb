/*
 * Binds a list of posts to rows, filling avatar, name, time, text, location, a picture grid and a
 * strip of liker avatars, and wires taps to profile, likers, share, like and comment or delete
 * actions. setDatas must supply the list before rows are drawn or appended to. A like or unlike
 * runs as a liketask; on success it starts GetmsgTask to reload the likers and redraw them through
 * setLikeList, with the task and msgId fields carrying state between the tap and those tasks. The
 * like and comment or delete taps check login first and call login() when logged out.
 */
package com.cyvirix.ejian.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.LikeIconActivity;
import com.cyvirix.ejian.activity.LoginActivity;
import com.cyvirix.ejian.moudel.dynamic.activity.DynamicDetail;
import com.cyvirix.ejian.moudel.dynamic.activity.PersonelInfoActivity;
import com.cyvirix.ejian.moudel.dynamic.bean.DynamicBean;
import com.cyvirix.ejian.moudel.dynamic.bean.DynamicPicBean;
import com.cyvirix.ejian.moudel.dynamic.bean.LikeBean;
import com.cyvirix.ejian.utils.CommonUtils;
import com.cyvirix.ejian.utils.DateUtil;
import com.cyvirix.ejian.utils.ImageLoader;
import com.cyvirix.ejian.utils.PrLoger;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.view.CircleImageView;
import com.cyvirix.ejian.view.MyGridView;

import java.util.ArrayList;

public class DynamicPictureAdapter extends BaseAdapter {
	/**
	 * Backing list of posts. It is null until setDatas, and getCount reports 0 then, while addData
	 * needs it already set because it appends in place.
	 */
	ArrayList<DynamicBean> date;
	public Context context;
	private LayoutInflater inflater;
	/**
	 * Latest delete request; each confirmed delete replaces it.
	 */
	public deltask detask;
	/**
	 * The one like request shared by all rows; while it runs, like taps on any row are dropped.
	 */
	public liketask task;
	/**
	 * Row mode: with 1 or 2 the comment button opens DynamicDetail for commenting; any other
	 * value, including the default 0, turns it into a delete button, and 0 also swaps in the
	 * delete drawable.
	 */
	int type=0;
	/**
	 * Message id of the post last liked or unliked; liketask reads it when it starts GetmsgTask to
	 * reload that post's likers.
	 */
	String msgId;

	// Binds the picture grid, like count and delete button visibility.
	private void Doanyting(ViewHolder viewHolder, final int position) {
		final DynamicBean bean = date.get(position);
		final ArrayList<DynamicPicBean> picList = bean.getPicList();
		// A null or empty list hides the grid. This runs after getView's own grid setup, so its
		// adapter is the one that stays: over nine pictures are cut to the first nine (12 pictures
		// show indexes 0 to 8), a single picture gets mode 1 and every other count mode 0.
		if (picList == null
				|| picList.isEmpty() || picList.size() <= 0) {
			viewHolder.myGridView.setVisibility(View.GONE);
		}else if (picList.size()>9){
			viewHolder.myGridView.setVisibility(View.VISIBLE);
			DyItemAdapter adapter = new DyItemAdapter<DynamicPicBean>(context, get3Pic(picList),0);
			viewHolder.myGridView.setAdapter(adapter);
		}else if (picList.size()==1){
			viewHolder.myGridView.setVisibility(View.VISIBLE);
			DyItemAdapter adapter = new DyItemAdapter<DynamicPicBean>(context, picList,1);
			viewHolder.myGridView.setAdapter(adapter);
		}else {
			viewHolder.myGridView.setVisibility(View.VISIBLE);
			DyItemAdapter adapter = new DyItemAdapter<DynamicPicBean>(context, picList,0);
			viewHolder.myGridView.setAdapter(adapter);
		}
		
		// Runs after setLikeList in getView, so the count shown is the bean's likeTimes, not the
		// size of the liker list.
		viewHolder.mTvNice.setText(bean.getLikeTimes());
		viewHolder.mTvNice.setSelected(bean.getIsLiked());
		// Tapping any liker avatar opens the full liker list for this post, as the more-likers
		// button does.
		viewHolder.mDyIconGv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parentView, View itemView, int itemPosition,long itemId) {
					Intent intent = 
							new Intent(context, LikeIconActivity.class);
					intent.putExtra("msgId", bean.getMsgId());
					context.startActivity(intent);
			}
		});
		// The delete icon shows only to a logged-in user on their own post; a post without a
		// userId never shows it.
		if(PrefUtil.getLoginStatus()){
			if(bean.getUserId()!=null&&PrefUtil.getUserInfo().userId.equals(bean.getUserId())){
				viewHolder.mTvDelet.setVisibility(View.VISIBLE);
			}else{
				viewHolder.mTvDelet.setVisibility(View.GONE);
			}
		}else{
			viewHolder.mTvDelet.setVisibility(View.GONE);
		}
	}
	

	
	
	/**
	 * Shows the liker strip sized to its count or hides it when empty: one column per liker, each
	 * 35dp wide and 30dp high, so 3 likers give a 105dp by 30dp strip of 3 columns. It fills the
	 * DyrepiconItemAdapter that getView created most recently; GetmsgTask also calls it to redraw
	 * a row after a like change.
	 */
	final void setLikeList(ViewHolder viewHolder,
			ArrayList<LikeBean> likelist) {
		if (likelist.size() > 0) {
			viewHolder.mTvNice.setText(String.valueOf(likelist.size()));
			viewHolder.mMoreLick.setVisibility(View.VISIBLE);
			viewHolder.mDyIconGv.setVisibility(View.VISIBLE);
			viewHolder.mLike1.setVisibility(View.VISIBLE);
			viewHolder.mDyIconGv.setNumColumns(likelist.size());
			LinearLayout.LayoutParams pms=new LinearLayout.LayoutParams(CommonUtils.dip2px(context, likelist.size() * 35),CommonUtils.dip2px(context, 30));
			viewHolder.mDyIconGv.setLayoutParams(pms);
			userDyAdapter.setDatas(likelist);
			viewHolder.mDyIconGv.setAdapter(userDyAdapter);
		} else {
			viewHolder.mTvNice.setText(String.valueOf(likelist.size()));
			viewHolder.mMoreLick.setVisibility(View.GONE);
			viewHolder.mLike1.setVisibility(View.GONE);
			viewHolder.mDyIconGv.setVisibility(View.GONE);
		} 
	}

	/**
	 * Liker avatar adapter, recreated on every getView call for the row being bound.
	 */
	private DyrepiconItemAdapter<LikeBean> userDyAdapter;

	/**
	 * Opens the one-key share menu for a single image URL with empty title and text, hiding QZone,
	 * Sina Weibo and QQ from the platforms and turning off SSO during authorization; the SDK is
	 * initialised on every call.
	 */
	final void showShare(String pic) {
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		oks.addHiddenPlatform(QZone.NAME);
		oks.addHiddenPlatform(SinaWeibo.NAME);
		oks.addHiddenPlatform(QQ.NAME);
		oks.disableSSOWhenAuthorize();
		oks.setTitle("");
		oks.setText("");
		oks.setImageUrl(pic);
		oks.show(context);
	}

	public DynamicPictureAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * type selects the row mode described on its field; the other constructor leaves it at 0.
	 */
	public DynamicPictureAdapter(Context context, int type) {
		this.context = context;
		this.type = type;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Appends a page of posts and redraws; setDatas must have run first.
	 */
	public void addData(ArrayList<DynamicBean> date) {
		this.date.addAll(date);
		this.notifyDataSetChanged();		
	}
	
	
	// Returns the first nine pictures of the list.
	public ArrayList<DynamicPicBean> get3Pic(ArrayList<DynamicPicBean> picList){
		ArrayList<DynamicPicBean> listlist=new ArrayList<DynamicPicBean>();
		// Reads indexes 0 to 8, so the list needs at least nine entries; Doanyting calls it only
		// when there are more than nine.
		for (int i = 0; i < 9; i++) {
			listlist.add(picList.get(i));
		}
		return listlist;
	}

	@Override
	public int getCount() {
		return date == null ? 0 : date.size();
	}

	@Override
	public DynamicBean getItem(int itemPosition) {
		return date.get(itemPosition);
	}

	@Override
	public long getItemId(int itemPosition) {
		// The row position serves as the id, so ids shift when a post is removed.
		return itemPosition;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A new row is inflated and its views looked up once, then cached as the row's tag; a
		// recycled row gets its holder back from the tag, so every view below must be reset for
		// the new post.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_dynamic, null);
			viewHolder = new ViewHolder(this);
			viewHolder.mIvPhoto = (CircleImageView) convertView
					.findViewById(R.id.adapter_dynamic_iv_photo);
			viewHolder.mTvName = (TextView) convertView
					.findViewById(R.id.adapter_dynamic_tv_name);
			viewHolder.mTime = (TextView) convertView
					.findViewById(R.id.item_dynamic_time);
			viewHolder.mContent = (TextView) convertView
					.findViewById(R.id.adapter_dynamic_tv_content);
			viewHolder.myGridView= (MyGridView) convertView
					.findViewById(R.id.myGridView);
			viewHolder.mTvLoc = (TextView) convertView
					.findViewById(R.id.user_loc);
			viewHolder.mLlNice = convertView.findViewById(R.id.dynamic_nice);
			viewHolder.mTvNice = (TextView) convertView
					.findViewById(R.id.dynamic_tv_nice);
			viewHolder.mTvDelet = (ImageView) convertView
					.findViewById(R.id.dymaic_delet);
			viewHolder.mDyIconGv = (GridView) convertView
					.findViewById(R.id.dynamic_icon_gv);
			viewHolder.mMoreLick = (TextView) convertView
					.findViewById(R.id.dynamic_icon_more);
			viewHolder.mShare=(ImageView) convertView.findViewById(R.id.dynamic_share);
			viewHolder.mLike=(ImageView) convertView.findViewById(R.id.dynamic_like);
			viewHolder.mComment=(ImageView) convertView.findViewById(R.id.dynamic_comment);
			viewHolder.mLike1=(ImageView) convertView.findViewById(R.id.dynamic_icon_like);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final DynamicBean bean = date.get(position);

		// Only mode 0 swaps in the delete drawable; one adapter has a single mode, so recycled
		// rows stay consistent.
		if (type == 0) {
			viewHolder.mComment
			.setImageResource(R.drawable.selector_user_detail_bottom_delet);
		}


	
		ImageLoader imageLoader = new ImageLoader(parent.getContext(), null);
		String userIcon = bean.getUserIcon();
		imageLoader.displayImage(userIcon, viewHolder.mIvPhoto, 0,
				R.drawable.app_pic_default);
		viewHolder.mTvName.setText(bean.getUserName());
		viewHolder.mContent.setText(bean.getContent());
		String time = bean.getPubTime();
		viewHolder.mTime.setText(DateUtil.getDynamicTime(time));
		// The location line is hidden when there is no city; its text is city followed by
		// district.
		if(TextUtils.isEmpty(bean.getCity())){
			viewHolder.mTvLoc.setVisibility(View.GONE);
		}else{
			viewHolder.mTvLoc.setVisibility(View.VISIBLE);
		}
		viewHolder.mTvLoc.setText(bean.getCity()+bean.getDistrict());

		// A fresh liker adapter is made for this row before setLikeList hands it the list and puts
		// it on the row's icon grid.
		ArrayList<LikeBean> likeList = (ArrayList<LikeBean>) bean.getLikeList();
		final ArrayList<DynamicPicBean> picList = bean.getPicList();
		userDyAdapter = new DyrepiconItemAdapter<LikeBean>(context, likeList);
		setLikeList(viewHolder, likeList);
		// In modes 1 and 2 the tap opens DynamicDetail with the post in a bundle under "data",
		// isComment true and type 2. Otherwise it asks for confirmation; on OK, if still logged
		// in, the row is removed and redrawn at once, then a deltask starts with the captured
		// bean, which stays usable after removal.
		viewHolder.mComment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PrefUtil.getLoginStatus()) {
					if(type==1||type==2){
						Intent intent = new Intent(context, DynamicDetail.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("dynamic", bean);
						intent.putExtra("isComment", true);
						intent.putExtra("data", bundle);
						intent.putExtra("type", 2);
						context.startActivity(intent);
						
					}else{
						new AlertDialog.Builder(context).setTitle("提示")
						.setMessage("确定删除？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (PrefUtil.getLoginStatus()) {
							// 确定
								PrLoger.i("delet", "delet");
								date.remove(position);
								notifyDataSetChanged();
								detask = new deltask(bean,context);
								detask.execute();
								}
							}
						})
						.setNegativeButton("取消", null).show();
					}
				} else {
					login();
				}
			}

		});
		
		// Tapping the avatar opens that user's profile, keyed by viewUserId.
		viewHolder.mIvPhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(context,PersonelInfoActivity.class);
				intent.putExtra("viewUserId", bean.getUserId());
				context.startActivity(intent);
			}
		});
		
		// 查看更多点赞
		viewHolder.mMoreLick.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, LikeIconActivity.class);
				intent.putExtra("msgId", bean.getMsgId());
				context.startActivity(intent);
			}
		});

		// Shares only the first picture's URL, and only when it has a non-empty src; otherwise the
		// tap does nothing.
		viewHolder.mShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {		
				if(bean.getPicList()!=null&&bean.getPicList().size()!=0&&!TextUtils.isEmpty(bean.getPicList().get(0).getSrc())){
					showShare(bean.getPicList().get(0).getSrc());
				}
			}
		});
		
		// The selected state mirrors the bean's isLiked flag and decides whether the next tap
		// likes or unlikes.
		viewHolder.mLike.setSelected(bean.getIsLiked());
			viewHolder.mLike.setOnClickListener(new OnClickListener() {
            // onClick ignores a tap while a like request is running, so no request is sent
            // then. tasktype 1 likes and 2 unlikes.
            private void dylike(final int tasktype, final ViewHolder viewHolder, final int position){
            	if (PrefUtil.getLoginStatus()) {				
                    // onClick already returns while a request runs, so when called from there this
                    // always takes the else branch and starts a new liketask for this row.
                    if (task != null && task.getStatus() == Status.RUNNING) {
                            task.cancel(true);
                    } else {
                            task = new liketask(DynamicPictureAdapter.this, tasktype, bean,viewHolder,position);
                            task.execute();
                    }
					
				} else {
					login();
				}
            }
			@Override
			public void onClick(View v) {
				if (PrefUtil.getLoginStatus()) {				
					if (task != null && task.getStatus() == Status.RUNNING) {
						return;
					}
					// Button and bean flip before the server answers, so the row shows the new
					// state at once. msgId is set just after the request starts; liketask reads it
					// in onPostExecute, which runs later on the UI thread, so it is in place by
					// then.
					if(v.isSelected()){
						dylike(2, viewHolder,position);
						msgId = date.get(position).getMsgId();
						v.setSelected(false);
						date.get(position).setIsLiked(false);
	                }else{
	                	dylike(1, viewHolder,position);
	                	msgId = date.get(position).getMsgId();
	                	v.setSelected(true);
	                	date.get(position).setIsLiked(true);

	                }
					
				} else {
					login();
				}
			}
		});	

		// Columns follow the picture count: 1 picture gives one column, 2 or 4 give two (a 2x2
		// grid for four), any other count three. Doanyting later sets the adapter again but keeps
		// these columns.
		if (picList == null
				|| picList.isEmpty() || picList.size() <= 0) {
			viewHolder.myGridView.setVisibility(View.GONE);
			
		}else{
			viewHolder.myGridView.setVisibility(View.VISIBLE);
		if (picList.size()==1) {
			viewHolder.myGridView.setNumColumns(1);

		}else if (picList.size()==2||picList.size()==4) {
			viewHolder.myGridView.setNumColumns(2);

		}else{
			viewHolder.myGridView.setNumColumns(3);
			
		} 
		DyItemAdapter adapter=null;
		if (picList.size()==1) {
		 adapter = new DyItemAdapter<DynamicPicBean>(context,
				picList,1);
		}else{
		 adapter = new DyItemAdapter<DynamicPicBean>(context,
				picList,0);
		}
		viewHolder.myGridView.setAdapter(adapter);
		}
		// Runs last, so its grid adapter, like count and delete icon visibility replace anything
		// set above.
		Doanyting(viewHolder, position);
		return convertView;
	}

	/**
	 * Starts the login screen for a result with request code 4; context must be an Activity or the
	 * cast throws.
	 */
	protected void login() {
		Intent intent = new Intent(context, LoginActivity.class);
		((Activity) context).startActivityForResult(intent, 4);
	}

	/**
	 * Keeps the caller's own list, not a copy, and does not redraw by itself.
	 */
	public void setDatas(ArrayList<DynamicBean> frdDynamic) {
		this.date = frdDynamic;
	}


}
