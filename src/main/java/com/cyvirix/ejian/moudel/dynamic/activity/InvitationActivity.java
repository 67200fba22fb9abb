/*
 * Add-friend page that lists suggested users page by page and lets the user share the app to
 * WeChat, Sina Weibo or QQ, or open the search and phone-book screens. MyTask reads CURPAGE and
 * PAGESIZE from this activity in the background and fills mLv through adapter. initView starts the
 * first load as a replace, because isPullToRefreash starts true. Each pull-up clears that flag,
 * raises CURPAGE and loads the next page to append. Share clicks go through onClick to
 * showWxShare, which builds platform-specific parameters for ShareSDK.
 */
package com.cyvirix.ejian.moudel.dynamic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.moudel.dynamic.adapter.ConcernAdapter;
import com.cyvirix.ejian.utils.UMengUtils;

public class InvitationActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView mBack;
	private ImageView mSearch;
	private View mWeiBo;
	private View mWeiXin;
	private View mQq;
	private View mBook;
	private TextView mMore;
	PullToRefreshListView mLv;
	ConcernAdapter adapter;
	/**
	 * The 1-based page number and page size passed to the server. MyTask lowers CURPAGE by one
	 * when an append load fails, so the next pull retries that page.
	 */
	int CURPAGE = 1;
	int PAGESIZE = 15;
	/**
	 * True only before the first pull-up. Nothing here sets it back, so every later result is
	 * appended.
	 */
	boolean isPullToRefreash = true;
	final void getData() {
		new MyTask(this).execute();
	}

	private void initView() {
		mBack = (ImageView) findViewById(R.id.back);
		mBack.setOnClickListener(this);
		mSearch = (ImageView) findViewById(R.id.search);
		mSearch.setOnClickListener(this);
		mWeiBo = findViewById(R.id.sina_weibo);
		mWeiBo.setOnClickListener(this);
		mWeiXin = findViewById(R.id.weixin);
		mWeiXin.setOnClickListener(this);
		mQq = findViewById(R.id.qqfriends);
		mQq.setOnClickListener(this);
		mBook = findViewById(R.id.phonebook);
		mBook.setOnClickListener(this);
		mMore = (TextView) findViewById(R.id.more);
		mMore.setOnClickListener(this);

		mLv = (PullToRefreshListView) findViewById(R.id.refresh_list);
		mLv.setMode(Mode.PULL_FROM_END);
		mLv.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {

			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				isPullToRefreash = false;
				CURPAGE += 1;
				getData();

			}
		});
		// Created before getData because the task reads activity.adapter when it finishes.
		adapter = new ConcernAdapter(this);
		getData();

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitations);
		initView();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Dispatches on the clicked view's id; an id with no case does nothing.
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.search:
			intent = new Intent(this, SearchFriendActivity.class);
			startActivity(intent);
			break;
		case R.id.sina_weibo:
			// Weibo and QQ get an empty url because their branches in showWxShare put a fixed link
			// into the text or the title url instead.
			showWxShare(SinaWeibo.NAME, "");
			break;
		case R.id.weixin:
			showWxShare(Wechat.NAME, "http://www.share.example/wap/share_download.jsp");
			break;
		case R.id.qqfriends:
			showWxShare(QQ.NAME, "");
			break;
		case R.id.phonebook:
			startActivity(new Intent(this, PhoneBookActivity.class));
			break;
		}
	}

	/**
	 * 分享到微信、新浪微博或QQ
	 * 
	 * @param cnName 平台名
	 * @param url 微信分享的链接
	 */
	private void showWxShare(String cnName, String url) {


		// Runs on every share. Each branch then builds its own ShareParams, points the image at
		// share_icon.png under the external storage root, and hands the parameters to the platform
		// named by cnName. A name that matches none of the three branches shares nothing.
		ShareSDK.initSDK(this);
		if(cnName.equals(Wechat.NAME)) {
			Platform.ShareParams wxParams = new Platform.ShareParams();
			wxParams.setShareType(4);
			wxParams.setTitle("【胖了就减肥，丑了就健身】在这里约了就能上，我在上场等你一起...");
			wxParams.setText("上场—有趣的大众运动社区");
			String path = "/shangchang/share_icon.png";
			String SD_PATH = Environment.getExternalStorageDirectory().getPath()
					+ path;
			// The image is read from external storage at share time. For example, a storage root
			// of /storage/emulated/0 gives /storage/emulated/0/shangchang/share_icon.png.
			wxParams.setImagePath(SD_PATH);
			wxParams.setUrl(url);
			Platform wx = ShareSDK.getPlatform(cnName);
			wx.share(wxParams);
		}else if(cnName.equals(SinaWeibo.NAME)){
			Platform.ShareParams weiboParam = new Platform.ShareParams();
			// No separate link field is set for Weibo, so the download link is part of the text
			// itself.
			weiboParam.setText("在这里约了就能上，我在上场等你一起...上场—有趣的大众运动社区http://www.share.example/wap/share_download.jsp");
			String path = "/shangchang/share_icon.png";
			String SD_PATH = Environment.getExternalStorageDirectory().getPath()
					+ path;
			weiboParam.setImagePath(SD_PATH);
			Platform weibo = ShareSDK
					.getPlatform(SinaWeibo.NAME);
			weibo.share(weiboParam);
		}else if(cnName.equals(QQ.NAME)){
			Platform.ShareParams qqParams = new Platform.ShareParams();
			qqParams.setText("【胖了就减肥，丑了就健身】在这里约了就能上，我在上场等你一起...");
			// For QQ the link goes into the title url, and the url argument is not read.
			qqParams.setTitleUrl("http://www.share.example/wap/share_download.jsp");
			String path = "/shangchang/share_icon.png";
			String SD_PATH = Environment.getExternalStorageDirectory().getPath()
					+ path;
			qqParams.setImagePath(SD_PATH);
			Platform qq = ShareSDK
					.getPlatform(QQ.NAME);
			qq.share(qqParams);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Uses the same page name as onResume, so UMeng can pair the start and end of the visit.
		UMengUtils.onPageEnd("添加朋友页面");
		UMengUtils.onActivityPause(this);
	}

	public void onResume() {
		super.onResume();
		UMengUtils.onPageStart("添加朋友页面");
		UMengUtils.onActivityResume(this);
	}
}
