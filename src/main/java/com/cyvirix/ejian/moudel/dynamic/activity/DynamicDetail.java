/*
 * Shows one moment or one venue review with its author, pictures, likers and comments, and lets
 * the user like, follow, share and comment. onCreate wires every view and listener, then either
 * draws a bean carried in the intent and refreshes it with getNetData, or fetches by msgId alone.
 * initData binds a moment and initData1 a review. Shared fields tie the parts together: msgId and
 * isQuanzi choose what is loaded and sent, isSingleReply with replyId and replyName decide whether
 * send posts a comment or a reply, and task2 keeps one review like in flight at a time.
 */
package com.cyvirix.ejian.moudel.dynamic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.activity.LikeIconActivity;
import com.cyvirix.ejian.activity.LoginActivity;
import com.cyvirix.ejian.adapter.DyItemAdapter;
import com.cyvirix.ejian.adapter.DyrepiconItemAdapter;
import com.cyvirix.ejian.entity.ProviderAppriseInfodataList;
import com.cyvirix.ejian.entity.QuanziDetailModel;
import com.cyvirix.ejian.entity.QuanziLike;
import com.cyvirix.ejian.entity.replyProviderAppriseInfodataList;
import com.cyvirix.ejian.moudel.dynamic.adapter.DyCommentAdapter;
import com.cyvirix.ejian.moudel.dynamic.bean.DynamicBean;
import com.cyvirix.ejian.moudel.dynamic.bean.DynamicModel_Single;
import com.cyvirix.ejian.moudel.dynamic.bean.DynamicPicBean;
import com.cyvirix.ejian.moudel.dynamic.bean.LikeBean;
import com.cyvirix.ejian.moudel.dynamic.bean.ReplyData;
import com.cyvirix.ejian.utils.CommonUtils;
import com.cyvirix.ejian.utils.DateUtil;
import com.cyvirix.ejian.utils.ImageLoader;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.view.CircleImageView;
import com.cyvirix.ejian.view.MyGridView;

import java.util.ArrayList;

/**
 * 动态详情。Opened with "msgId" (and "type" 1, or none), or with "type" 2 and a "data" bundle whose
 * "dynamic" is a DynamicBean, or a ProviderAppriseInfodataList when "isQuanzi" is set. "isComment"
 * opens the comment box at once.
 */
public class DynamicDetail extends BaseActivity implements OnClickListener {

	DynamicDetail$liketask task1;
	/**
	 * The review like request last started. It is kept so that a second tap while it runs cancels
	 * it rather than sending another.
	 */
	DynamicDetail$liketask1 task2;
	/**
	 * When true, the send button posts a reply to comment replyId by replyName. showComment and
	 * each send set it back to false.
	 */
	boolean isSingleReply = false;
	String replyId;
	String replyName;
	/**
	 * The comments shown by adapter1, replaced on each initData or initData1 call.
	 */
	ArrayList<ReplyData> replyList;
	/**
	 * The comment bar, hidden until showComment makes it visible.
	 */
	View mEt;
	EditText mEtComment;
	String url;
	int type;
	DynamicModel_Single dynamicModel;
	DynamicBean mDynamocBean;
	/**
	 * Id of the shown moment or review, passed to the likers page and to every comment sent.
	 */
	String msgId;
	DyCommentAdapter adapter1;
	QuanziDetailModel quanziDetail;
	TextView mPraise;
	ImageView mConcern;

	/**
	 * True when the page shows a venue review rather than a moment. It chooses the detail task,
	 * the like path and the likers page mode.
	 */
	private boolean isQuanzi;
	private ProviderAppriseInfodataList quanziBean;
	private CircleImageView mIvPhoto;
	private TextView mTvName, mTvTime, mTvContent, mTvLoc, mMoreLike;
	private MyGridView mGv;
	private GridView mIconGv;
	private ImageView mLike, mComment, mShare;
	private ListView mLv;
	/**
	 * Author of the shown item, opened from the avatar and followed by the follow button.
	 */
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_ditail);
		findViewById(R.id.dydetail_back).setOnClickListener(this);
		mIvPhoto = (CircleImageView) findViewById(R.id.dydetail_iv_photo);
		mTvName = (TextView) findViewById(R.id.dydetail_tv_name);
		mTvTime = (TextView) findViewById(R.id.dydetail_tv_time);
		mTvContent = (TextView) findViewById(R.id.dydetail_tv_content);
		mTvLoc = (TextView) findViewById(R.id.dydetail_tv_loc);
		mConcern = (ImageView) findViewById(R.id.dydetail_concern);
		mGv = (MyGridView) findViewById(R.id.dydetail_gv);
		mLike = (ImageView) findViewById(R.id.dydetail_like);
		mPraise = (TextView) findViewById(R.id.dydetail_tv_praise);
		mIconGv = (GridView) findViewById(R.id.dydetail_icon_gv);
		mMoreLike = (TextView) findViewById(R.id.dydetail_more_like);
		mComment = (ImageView) findViewById(R.id.dydetail_comment);
		mShare = (ImageView) findViewById(R.id.dydetail_share);
		mLv = (ListView) findViewById(R.id.dydetail_lv);
		mEt = findViewById(R.id.dydetail_ll_comment);
		mEtComment = (EditText) findViewById(R.id.dydetail_et_comment);
		findViewById(R.id.dydetail_send).setOnClickListener(this);
		mIvPhoto.setOnClickListener(this);
		mMoreLike.setOnClickListener(this);

		// The list gets an empty adapter first, so it is never bound to a null list before the
		// first load fills it.
		adapter1 = new DyCommentAdapter(this);
		adapter1.setDatas(new ArrayList<ReplyData>());
		adapter1.setOnDeletReply(new DynamicDetail$4(this));
		mLv.setAdapter(adapter1);
		mLv.setOnItemClickListener(new DynamicDetail$6(this));
		mGv.setOnItemClickListener(new DynamicDetail$9(this));
		mComment.setOnClickListener(new DynamicDetail$7(this));

		Intent intent = getIntent();
		// Type defaults to 1, so an intent with only "msgId" takes the fetch-only path below.
		type = intent.getIntExtra("type", 1);
		isQuanzi = intent.getBooleanExtra("isQuanzi", false);
		if (type == 2) {
			Bundle data = intent.getBundleExtra("data");
			// The passed bean is drawn at once and the request then refreshes it. The "data"
			// bundle must be present and must hold "dynamic".
			if (isQuanzi) {
				ProviderAppriseInfodataList bean = (ProviderAppriseInfodataList) data.getSerializable("dynamic");
				msgId = bean.id;
				initData1(bean);
				getNetData(false);
			} else {
				mDynamocBean = (DynamicBean) data.getSerializable("dynamic");
				msgId = mDynamocBean.getMsgId();
				initData(mDynamocBean);
				// replyOnly is true because the moment was just bound from the intent, so only its
				// comments need reloading.
				getNetData(true);
			}
		} else {
			msgId = intent.getStringExtra("msgId");
			getNetData(false);
		}
		// The requests above run asynchronously, so the comment box opens here without waiting for
		// the data.
		if (intent.getBooleanExtra("isComment", false)) {
			showComment();
		}
	}

	/**
	 * Reloads the page; replyOnly replaces just the comment list. A venue review always reloads
	 * whole.
	 */
	void getNetData(boolean replyOnly) {
		if (isQuanzi) {
			new DynamicDetail$GetQuanziDetailTask(this).execute();
		} else {
			new DynamicDetail$GetDynamicDetailTask(this, replyOnly).execute();
		}
	}

	/**
	 * Binds a moment: author, text, pictures, likes, comments and the follow button.
	 */
	void initData(DynamicBean bean) {
		userId = bean.getUserId();
		bindHead(bean.getUserIcon(), bean.getUserName(), bean.getPubTime(), bean.getContent());
		if (TextUtils.isEmpty(bean.getCity())) {
			mTvLoc.setVisibility(View.GONE);
		} else {
			mTvLoc.setVisibility(View.VISIBLE);
			// City and district are joined with no separator.
			mTvLoc.setText(bean.getCity() + bean.getDistrict());
		}
		setPictures(bean.getPicList());
		mLike.setSelected(bean.getIsLiked());
		// Moment likes go through DynamicDetail$5, bound to this bean. Reviews use the
		// dydetail_like case in onClick instead.
		mLike.setOnClickListener(new DynamicDetail$5(this, bean));
		mShare.setVisibility(View.VISIBLE);
		mShare.setOnClickListener(new DynamicDetail$8(this, bean));
		mComment.setVisibility(View.VISIBLE);
		ArrayList<LikeBean> likes = new ArrayList<LikeBean>();
		if (bean.getLikeList() != null) {
			likes.addAll(bean.getLikeList());
		}
		// setLikeList writes the liker count into mPraise, so the server's likeTimes must be
		// applied after it to take effect. With three likers listed and likeTimes "12", the page
		// shows 12.
		setLikeList(likes);
		mPraise.setText(TextUtils.isEmpty(bean.getLikeTimes()) ? String.valueOf(likes.size()) : bean.getLikeTimes());
		replyList = bean.getReplyList() == null ? new ArrayList<ReplyData>() : bean.getReplyList();
		adapter1.setDatas(replyList);
		// Following is offered only on another user's moment that is not followed yet
		// (attention "1" followed, "2" each other).
		if (!PrefUtil.getLoginStatus() || userId == null || userId.equals(PrefUtil.getUserInfo().userId)) {
			// Hidden when the user is logged out, the author is unknown or the viewer is the
			// author. Login is tested first, so the stored user info is read only while logged in.
			mConcern.setVisibility(View.GONE);
		} else if ("1".equals(bean.getAttention()) || "2".equals(bean.getAttention())) {
			mConcern.setVisibility(View.VISIBLE);
			mConcern.setImageResource(R.drawable.concern_done);
			// A followed author shows the done icon and cannot be tapped, so no second follow is
			// sent.
			mConcern.setClickable(false);
		} else {
			mConcern.setVisibility(View.VISIBLE);
			mConcern.setImageResource(R.drawable.dynamic_focus);
			// Only this branch routes taps to the dydetail_concern case, which follows or asks the
			// user to log in.
			mConcern.setOnClickListener(this);
		}
	}

	/**
	 * Binds a venue review (圈子): it has no share, no follow and no comment box.
	 */
	void initData1(ProviderAppriseInfodataList bean) {
		// Kept so the like task in onClick knows which review to like.
		quanziBean = bean;
		userId = bean.userId;
		bindHead(bean.userIcon, bean.name, bean.createTime, bean.remark);
		mTvLoc.setVisibility(View.GONE);
		mConcern.setVisibility(View.GONE);
		mShare.setVisibility(View.GONE);
		mComment.setVisibility(View.GONE);
		// Clears the item listener set in onCreate, so tapping a review's comments does nothing.
		mLv.setOnItemClickListener(null);
		setPictures(bean.imageList);
		mLike.setSelected(bean.isLiked);
		// Review likes are handled in this activity's dydetail_like case, not by DynamicDetail$5.
		mLike.setOnClickListener(this);
		setQuanziLike(bean.likeList == null ? new ArrayList<QuanziLike>() : bean.likeList);
		// setQuanziLike does not touch mPraise, so this is the only count shown. An empty
		// likeTimes shows "0".
		mPraise.setText(TextUtils.isEmpty(bean.likeTimes) ? "0" : bean.likeTimes);
		// Review replies are copied into ReplyData, so the same DyCommentAdapter draws both kinds
		// of page.
		replyList = new ArrayList<ReplyData>();
		if (bean.replyList != null) {
			for (replyProviderAppriseInfodataList one : bean.replyList) {
				ReplyData reply = new ReplyData();
				reply.setReplyId(one.id);
				reply.setReplyUserId(one.userId);
				reply.setReplyUserName(one.name);
				reply.setReplyUserIdIconUrl(one.UserIcon);
				reply.setReplyContent(one.remark);
				reply.setReplyTime(one.createTime);
				replyList.add(reply);
			}
		}
		adapter1.setDatas(replyList);
	}

	private void bindHead(String icon, String name, String time, String content) {
		new ImageLoader(this, null).displayImage(icon, mIvPhoto, 0, R.drawable.app_pic_default);
		mTvName.setText(name);
		mTvTime.setText(DateUtil.getDynamicTime(time));
		mTvContent.setText(content);
	}

	private void setPictures(ArrayList<DynamicPicBean> picList) {
		if (picList == null || picList.isEmpty()) {
			mGv.setVisibility(View.GONE);
			return;
		}
		mGv.setVisibility(View.VISIBLE);
		// The column count follows the picture count: 1 gives one column, 2 or 4 give two (4 makes
		// a 2x2 block), and 3 or 5 and up give three.
		if (picList.size() == 1) {
			mGv.setNumColumns(1);
		} else if (picList.size() == 2 || picList.size() == 4) {
			mGv.setNumColumns(2);
		} else {
			mGv.setNumColumns(3);
		}
		// The adapter's last argument is 1 only for a single picture and 0 otherwise.
		mGv.setAdapter(new DyItemAdapter<DynamicPicBean>(this, picList, picList.size() == 1 ? 1 : 0));
	}

	/**
	 * The liker strip: one 35dp column per liker, hidden when nobody likes it.
	 */
	void setLikeList(ArrayList<LikeBean> likelist) {
		mPraise.setText(String.valueOf(likelist.size()));
		if (likelist.size() > 0) {
			mIconGv.setVisibility(View.VISIBLE);
			mMoreLike.setVisibility(View.VISIBLE);
			// One column per liker and a width of count times 35dp keep all likers on one row.
			// Four likers make a strip 140dp wide and 30dp high.
			mIconGv.setNumColumns(likelist.size());
			mIconGv.setLayoutParams(new LinearLayout.LayoutParams(CommonUtils.dip2px(this, likelist.size() * 35),
					CommonUtils.dip2px(this, 30)));
			mIconGv.setAdapter(new DyrepiconItemAdapter<LikeBean>(this, likelist));
		} else {
			mIconGv.setVisibility(View.GONE);
			mMoreLike.setVisibility(View.GONE);
		}
	}

	void setQuanziLike(ArrayList<QuanziLike> likelist) {
		if (likelist.size() > 0) {
			mIconGv.setVisibility(View.VISIBLE);
			mMoreLike.setVisibility(View.VISIBLE);
			// Same layout as setLikeList but with 34dp per column, so five likers make 170dp. The
			// adapter is built with true for reviews.
			mIconGv.setNumColumns(likelist.size());
			mIconGv.setLayoutParams(new LinearLayout.LayoutParams(CommonUtils.dip2px(this, likelist.size() * 34),
					CommonUtils.dip2px(this, 30)));
			mIconGv.setAdapter(new DyrepiconItemAdapter<QuanziLike>(this, likelist, true));
		} else {
			mIconGv.setVisibility(View.GONE);
			mMoreLike.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the comment box for a comment on the moment itself.
	 */
	void showComment() {
		// Clearing the flag makes the next send a top-level comment, even if a reply was pending.
		isSingleReply = false;
		mEt.setVisibility(View.VISIBLE);
		mEtComment.setHint("评论");
		mEtComment.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT asks for the keyboard on the focused field, and the system may decline.
		imm.showSoftInput(mEtComment, InputMethodManager.SHOW_IMPLICIT);
	}

	void showShare(String pic) {
		// The share SDK is initialised on each call before the share panel is built.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// QQ Zone, Sina Weibo and QQ are hidden from the panel. Only the image url is filled in;
		// title and text are empty.
		oks.addHiddenPlatform(QZone.NAME);
		oks.addHiddenPlatform(SinaWeibo.NAME);
		oks.addHiddenPlatform(QQ.NAME);
		oks.disableSSOWhenAuthorize();
		oks.setTitle("");
		oks.setText("");
		oks.setImageUrl(pic);
		oks.show(this);
	}

	void login() {
		// Request code 4 marks the login result for this activity.
		startActivityForResult(new Intent(this, LoginActivity.class), 4);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dydetail_back:
			finish();
			break;
		case R.id.dydetail_iv_photo:
			Intent intent = new Intent(this, PersonelInfoActivity.class);
			intent.putExtra("viewUserId", userId);
			startActivity(intent);
			break;
		case R.id.dydetail_more_like:
			Intent likes = new Intent(this, LikeIconActivity.class);
			likes.putExtra("msgId", msgId);
			likes.putExtra("isQuanzi", isQuanzi);
			startActivity(likes);
			break;
		case R.id.dydetail_concern:
			if (PrefUtil.getLoginStatus()) {
				// Sends action 1 for the author in userId.
				new DynamicDetail$concerntask(this, 1, userId).execute();
			} else {
				login();
			}
			break;
		case R.id.dydetail_like:
			// 圈子点评的赞
			if (!PrefUtil.getLoginStatus()) {
				login();
			} else if (task2 != null && task2.getStatus() == AsyncTask.Status.RUNNING) {
				// A tap while the previous like request is running cancels it and leaves the heart
				// as it is.
				task2.cancel(true);
			} else {
				// The action follows the current state: a selected heart sends 2 and an unselected
				// one sends 1. The heart then flips at once, without waiting for the reply.
				task2 = new DynamicDetail$liketask1(this, v.isSelected() ? 2 : 1, quanziBean);
				task2.execute();
				v.setSelected(!v.isSelected());
			}
			break;
		case R.id.dydetail_send:
			String text = mEtComment.getText().toString().trim();
			// Blank or whitespace-only text sends nothing and keeps the reply target.
			if (TextUtils.isEmpty(text)) {
				showShortToast("请输入评论内容");
				break;
			}
			// A reply to a comment is sent as "@name：text", the form DyCommentAdapter colours.
			if (isSingleReply) {
				new DynamicDetail$ReplyTask(this, msgId, "@" + replyName + "：" + text, replyId).execute();
			} else {
				// A top-level comment passes an empty reply id.
				new DynamicDetail$ReplyTask(this, msgId, text, "").execute();
			}
			// Every send returns the box to top-level comment mode.
			isSingleReply = false;
			mEtComment.setHint("评论");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The page name must match the one given in onResume, so the analytics start and end refer
		// to the same page.
		UMengUtils.onPageEnd("动态详情页面");
		UMengUtils.onActivityPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("动态详情页面");
		UMengUtils.onActivityResume(this);
	}
}
