/*
 * Shows the "my" profile page: a header with name, signature, avatar, background, age badge and up
 * to three tags, all filled from values kept in PrefUtil, plus entry rows that open other screens.
 * Login state is the OR of PrefUtil.getLoginStatus() and the islog field. onActivityResult sets
 * islog when the login screen returns Mypageinfo, and clears it on a Settingrequestcode result.
 * The lifecycle callbacks and both user-visible-hint methods each re-check that state. They then
 * either refill the header and tags through initbg and inittags, or blank them through
 * setdefaluttags. Views must exist first, so onCreateView creates the ImageLoader and then calls
 * initView before any of that. Most entries send a logged-out user to LoginActivity instead.
 */
package com.cyvirix.ejian.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.LoginActivity;
import com.cyvirix.ejian.activity.ModifyUserinfoActivity;
import com.cyvirix.ejian.activity.SettingActivity;
import com.cyvirix.ejian.entity.TagInfo;
import com.cyvirix.ejian.json.JsonClient;
import com.cyvirix.ejian.moudel.dynamic.activity.PersonelInfoActivity;
import com.cyvirix.ejian.moudel.personal.activity.MyAccountActivity;
import com.cyvirix.ejian.moudel.personal.activity.MyActivityActivity;
import com.cyvirix.ejian.moudel.personal.activity.MyConcernActivity;
import com.cyvirix.ejian.moudel.personal.activity.MyFootingActivity;
import com.cyvirix.ejian.moudel.personal.activity.MyOrderActivity;
import com.cyvirix.ejian.moudel.personal.activity.PhotosDynamic;
import com.cyvirix.ejian.utils.CommonUtils;
import com.cyvirix.ejian.utils.ImageLoader;
import com.cyvirix.ejian.utils.ImageLoaderHelper;
import com.cyvirix.ejian.utils.LoadImageTask.ImageCallback;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.utils.UMengUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @see com.cyvirix.ejian.fragment.AbstractFragment
 */
public class MyPageInfoFragment extends AbstractFragment implements View.OnClickListener{
	/**
	 * Request code for LoginActivity; onActivityResult also treats a result code of this value as
	 * a completed login.
	 */
	public static final int Mypageinfo=7;
	/**
	 * Request code for SettingActivity and ModifyUserinfoActivity; a result code of 255 makes
	 * onActivityResult reload the background image.
	 */
	public static final int Settingrequestcode=255;
	private ImageLoader imageLoader;
	//    用户名，标签
	private TextView username, usertag1, usertag2, usertag3;
	//	背景大图，头像，设置按钮
	private ImageView bigbg, icon, setting;

	//	个人简介文字
	private TextView mJianjie;
	//	关注入口
	private View mGuanzhu;
	//	“我的”页面各入口布局
	private RelativeLayout mywallet, mycourse, myhistory, mycombo, myphoto, mycollect, mActivity;
	//	年龄TextView
	private TextView mAge;
	private Bitmap virtualBgIcon;
	/**
	 * icon地址
	 */
	private String icon2;
	/**
	 * Set true when login returns Mypageinfo, so the page acts logged in even if PrefUtil does not
	 * report it yet. onCreateView restores it from the "LoginStatus" entry that
	 * onSaveInstanceState writes from PrefUtil.getLoginStatus().
	 */
	private boolean islog;
	/**
	 * 进入登录界面
	 */
	private void LoginNo() {
		// The outcome comes back through onActivityResult, under request code Mypageinfo.
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		startActivityForResult(intent, Mypageinfo);
	}


	/**
	 * Binds the views, makes this fragment their click listener and shows the stored background.
	 * It calls imageLoader, so imageLoader must already exist; onCreateView creates it just before
	 * this call.
	 */
	private void initView(View v) {
		mJianjie = (TextView) v.findViewById(R.id.mypageinfo_mtvposition);
		mywallet = (RelativeLayout) v.findViewById(R.id.mypageinfo_mwallet);
		mycourse = (RelativeLayout) v.findViewById(R.id.mypageinfo_mcourse);
		myhistory = (RelativeLayout) v.findViewById(R.id.mypageinfo_mhistory);
		mycombo = (RelativeLayout) v.findViewById(R.id.mypageinfo_mcombo);
		myphoto = (RelativeLayout) v.findViewById(R.id.mypageinfo_mphoto);
		mycollect = (RelativeLayout) v.findViewById(R.id.mypageinfo_mcollect);
		mActivity = (RelativeLayout) v.findViewById(R.id.mypageinfo_mactivity);
		mAge = (TextView) v.findViewById(R.id.mypageinfo_mtvage);
		setting = (ImageView) v.findViewById(R.id.mypageinfo_setting);

		// On API 21 and up, the settings button gets new params that replace those from the
		// layout, so only these two rules and the 20dp top margin apply.
		if (Build.VERSION.SDK_INT >= 21) {
			RelativeLayout.LayoutParams tempLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			tempLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			tempLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			tempLayoutParams.setMargins(0, CommonUtils.dip2px(this.getActivity(), 20), 0, 0);
			setting.setLayoutParams(tempLayoutParams);
		}

		mywallet.setOnClickListener(this);
		mycourse.setOnClickListener(this);
		myhistory.setOnClickListener(this);
		mycombo.setOnClickListener(this);
		myphoto.setOnClickListener(this);
		setting.setOnClickListener(this);
		mycollect.setOnClickListener(this);
		mActivity.setOnClickListener(this);

		bigbg = (ImageView) v.findViewById(R.id.mypageinfo_mbgimage2);
		// personalpage_nopic is the fallback drawable here, as in initbg and after a settings
		// result.
		imageLoader.displayImage(PrefUtil.getUserBgUrl(), bigbg, 0, R.drawable.personalpage_nopic);

		icon = (ImageView) v.findViewById(R.id.mypageinfo_micon);

		icon.setOnClickListener(this);

		username = (TextView) v.findViewById(R.id.mypageinfo_musername);
		username.setOnClickListener(this);
		usertag1 = (TextView) v.findViewById(R.id.mypageinfo_mtvxingqu1);
		usertag2 = (TextView) v.findViewById(R.id.mypageinfo_mtvxingqu2);
		usertag3 = (TextView) v.findViewById(R.id.mypageinfo_mtvxingqu3);
		mGuanzhu = v.findViewById(R.id.mypageinfo_mguanzhu);
		mGuanzhu.setOnClickListener(this);
	}

	/**
	 * Fills name, signature, background, age badge and avatar from stored prefs. Only
	 * Resources.NotFoundException is caught, and it goes to Tools.handleUnkonwnUIException.
	 */
	private void initbg() {
		try {
			// A null "user_name" pref leaves the name blank; otherwise the name comes from
			// PrefUtil.getUserInfo().
			if (PrefUtil.getStringPref(getActivity(), "user_name", false) != null) {
				if (PrefUtil.getUserInfo().name.equals("")) {
					username.setText("");
				}
				username.setText(PrefUtil.getUserInfo().name);
			} else {
				username.setText("");
			}

			// The signature comes from getUserOrVisitorInfo rather than getUserInfo; a null or
			// empty value clears the text.
			String jianjie = PrefUtil.getUserOrVisitorInfo().signature;
			if(!TextUtils.isEmpty(jianjie)){
				mJianjie.setText(jianjie);
			}else{
				mJianjie.setText("");
			}
			// icon2 falls back to an empty string, so it is not null when passed to the loader
			// below.
			if (PrefUtil.getStringPref(getActivity(), "user_icon", false) != null) {
				icon2 = PrefUtil.getStringPref(getActivity(), "user_icon",
						false);
			} else
				icon2 = "";
			String bigbgstring = PrefUtil.getStringPref(getActivity(), "user_bg", false);
			if(TextUtils.isEmpty(bigbgstring)){
				bigbg.setImageResource(R.drawable.personalpage_nopic);
			}else{
				imageLoader.displayImage(bigbgstring, bigbg, 0, R.drawable.personalpage_nopic);
			}
			String sex = PrefUtil.getStringPref(getActivity(), "user_gender",false);
			// The "Vbirthday" pref is preferred, and "user_birthday" is used when it is empty;
			// CommonUtils.getAge turns the chosen value into the badge text.
			String birthdayString = PrefUtil.getStringPref(getActivity(), "Vbirthday",false);
			if(TextUtils.isEmpty(birthdayString)){
				birthdayString = PrefUtil.getStringPref(getActivity(), "user_birthday",false);
			}
			String age = CommonUtils.getAge(birthdayString);
			// Only this exact gender value picks the blue badge; any other value, including null,
			// picks pink.
			if("男".equals(sex)){
				mAge.setBackgroundResource(R.drawable.age_blue);
			}else{
				mAge.setBackgroundResource(R.drawable.age_pink);
			}
			mAge.setText(age);


			// Declared final so that the anonymous callback below can use it as the failure image.
			final Drawable dftDrawable = getResources().getDrawable(R.drawable.personalpage_nopic);

			// 加载头像，失败时显示默认图
			ImageLoaderHelper.loadImageByUrlWithCache(icon2, icon, dftDrawable, new ImageCallback() {
				@Override
				public void imageLoaded(Bitmap virtualBgBitmap, String imageUrl, boolean success) {
					try {
						// A successful load, from cache or network, is shown. A failed one puts the
						// default drawable on the icon.
						if (success) {
							icon.setImageBitmap(virtualBgBitmap);
						} else {
							icon.setImageDrawable(dftDrawable);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void imageBackgroundLoaded(Bitmap backgroundBitmapCache, String backgroundImgUrl) {
				}
			});

		} catch (Resources.NotFoundException e) {
			Tools.handleUnkonwnUIException(getActivity(), e);
			e.printStackTrace();
		}
	}


	/**
	 * 初始化标签
	 */
	private void inittags() {
		// Parses the "usertags" pref as a JSON array of TagInfo and shows the names of the first
		// three. Any exception, such as bad JSON or a null name, is only printed, so the labels
		// keep their previous text.
		try {
			String read = PrefUtil.getStringPref(getActivity(), "usertags", false);
			// A null or empty pref clears all three labels.
			if(read!=null&&!TextUtils.isEmpty(read)){

				String tag1 = "";
				String tag2 = "";
				String tag3 = "";
				List<TagInfo> list = new ArrayList<>();
				TagInfo[] taginfoarray = JsonClient.parseObject(read, TagInfo[].class);
				list = Arrays.asList(taginfoarray);
				// The count checks keep get(1) and get(2) inside the list. For example, tags [A,
				// B] give tag1=A, tag2=B, and tag3 stays "".
				for ( int i = 0, count = list.size(); i <count; i ++) {
					tag1 = list.get(0).getTagName().toString();
					if (count > 1) tag2 = list.get(1).getTagName().toString();
					if (count > 2) tag3 = list.get(2).getTagName().toString();
				}
				usertag1.setText("" + tag1);
				usertag2.setText("" + tag2);
				usertag3.setText("" + tag3);
			}else{
				setdefaluttags();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清空标签
	 */
	private void setdefaluttags() {
		usertag1.setText("");
		usertag2.setText("");
		usertag3.setText("");
	}
	/**
	 * Fragment切换关联方法
	 */
	@Override
	public boolean getUserVisibleHint() {
		// While the fragment is visible and logged in, it refreshes the header through initbg.
		// When hidden, it clears the tags and resets islog. In both cases it returns the base
		// class's hint.
		if (isVisible()) {
			if ((PrefUtil.getLoginStatus()|| islog)) {
				if (PrefUtil.getLoginStatus()|| islog) {
					initbg();
				}
			}
		} else {
			setdefaluttags();
			islog = false;
		}
		return super.getUserVisibleHint();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("yacolpass",""+resultCode);
		// Branches on resultCode, not requestCode. A login result sets islog first, so the
		// following check passes and the tags load.
		if (resultCode == Mypageinfo) {
			islog = true;
			if (PrefUtil.getLoginStatus()|| islog) {

				inittags();

			} else {
				setdefaluttags();
			}
		}
		//		设置成功，请求去刷新
		if (resultCode == Settingrequestcode) {
			// Reloads the background from PrefUtil.getUserBgUrl() and drops the islog override.
			imageLoader.displayImage(PrefUtil.getUserBgUrl(), bigbg, 0, R.drawable.personalpage_nopic);
			islog=false;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.mypageinfo_micon:
			// The avatar and background share this case: a logged-in user opens their own profile
			// by userId.
			case R.id.mypageinfo_mbgimage2: {
				if (!PrefUtil.getLoginStatus()) {
					LoginNo();
				} else {

					Intent intent = new Intent(getActivity(),PersonelInfoActivity.class);
					intent.putExtra("viewUserId", PrefUtil.getUserInfo().userId);
					startActivity(intent);
				}
				break;
			}

			case R.id.mypageinfo_mwallet: {
				if (!PrefUtil.getLoginStatus()) {
					LoginNo();
				} else {
					// Reuses the host activity's own Intent, so its extras go along; setClass
					// changes that Intent object in place.
					Intent mIntent = getActivity().getIntent();
					mIntent.setClass(getActivity(), MyAccountActivity.class);
					startActivityWithAnimation(mIntent);
				}

				break;
			}
			case R.id.mypageinfo_mcourse: {
				if (!PrefUtil.getLoginStatus()) {
					LoginNo();
				} else {
					// Request code 1 gets no handling in onActivityResult beyond the call to
					// super.
					startActivityForResult(new Intent(getActivity(), MyOrderActivity.class), 1);

				}
				break;
			}
			case R.id.mypageinfo_mcollect: {
				if (!PrefUtil.getLoginStatus()) {
					LoginNo();
				} else {
					startActivityForResult(new Intent(getActivity(), MyFootingActivity.class), 1);

				}
				break;
			}
			case R.id.mypageinfo_mhistory: {
				if (!PrefUtil.getLoginStatus()) {
					LoginNo();
				} else {
					Intent mIntent = new Intent(getActivity(), PhotosDynamic.class);
					mIntent.putExtra("dyuserid", PrefUtil.getUserInfo().userId);
					mIntent.putExtra("dyusername", PrefUtil.getUserInfo().name);
					mIntent.putExtra("dyusericon", PrefUtil.getUserInfo().icon);
					getActivity().startActivity(mIntent);
				}
				break;
			}
			case R.id.mypageinfo_mactivity: {
				if (!PrefUtil.getLoginStatus()) {
					LoginNo();
				} else {
					Intent intent = new Intent(getActivity(), MyActivityActivity.class);
					startActivity(intent);
				}
				break;
			}
			case R.id.mypageinfo_mguanzhu: {
				// Opens without a login check.
				Intent intent = new Intent(getActivity(), MyConcernActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.mypageinfo_mcombo: {
				// Opens without a login check; a Settingrequestcode result then reloads the
				// background.
				startActivityForResult(new Intent(getActivity(), SettingActivity.class), Settingrequestcode);
				break;
			}
			case R.id.mypageinfo_setting: {
				if (!PrefUtil.getLoginStatus()) {
					LoginNo();
				} else {
					// Records an analytics event before opening the profile editor.
					UMengUtils.onEvent(getActivity(), "修改资料按钮");
					startActivityForResult(new Intent(getActivity(), ModifyUserinfoActivity.class), Settingrequestcode);
				}

				break;
			}
			case R.id.mypageinfo_mphoto:{
				if (!PrefUtil.getLoginStatus()) {
					LoginNo();
				} else {
					// Passes the same extras as the history entry.
					Intent mIntent = new Intent(getActivity(), PhotosDynamic.class);
					mIntent.putExtra("dyuserid", PrefUtil.getUserInfo().userId);
					mIntent.putExtra("dyusername", PrefUtil.getUserInfo().name);
					mIntent.putExtra("dyusericon", PrefUtil.getUserInfo().icon);
					getActivity().startActivity(mIntent);
				}
			}

			default:
				break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_mypageinfo, null);
		// Must come before initView, which calls imageLoader.displayImage.
		imageLoader = new ImageLoader(getActivity(), null);
		initView(v);
		// Restores islog from the saved login status, so the tag check below can pass after
		// recreation.
		if (savedInstanceState != null) {
			islog = savedInstanceState.getBoolean("LoginStatus");
		}
		if ((PrefUtil.getLoginStatus()|| islog)) {
				inittags();
		}
		return v;
	}

	@Override
	public void onDestroy() {
		if (virtualBgIcon != null) {
			virtualBgIcon = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("我的页面");
		UMengUtils.onActivityPause(getActivity());

	}

	@Override
	public void onResume() {
		// Logged out: clear the tags and show the login prompt in the name field. Otherwise
		// refresh the header. This runs before super.onResume.
		if (!(PrefUtil.getLoginStatus()) && (!islog)) {
			setdefaluttags();
			username.setText("");
			islog=false;
			if (!PrefUtil.getLoginStatus()) {
				username.setText("点击头像登录");
			}
		} else if (PrefUtil.getLoginStatus()|| islog) {
			initbg();
		}
		super.onResume();
		UMengUtils.onPageStart("我的页面");
		UMengUtils.onActivityResume(getActivity());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Both values are saved, but only "LoginStatus" is read back, in onCreateView.
		outState.putSerializable("userinfo", PrefUtil.getUserInfo());
		outState.putBoolean("LoginStatus",
				PrefUtil.getLoginStatus());
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		// Same login test as onResume, but only the tags are updated here.
		if (!PrefUtil.getLoginStatus()&&!islog) {
			setdefaluttags();
			islog=false;
		} else if (PrefUtil.getLoginStatus()||islog) {

				inittags();

		}
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		UMengUtils.onPageEnd("我的页面");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Keeps this fragment instance across host recreation on configuration change, so fields
		// such as islog keep their values.
		setRetainInstance(true);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This can run before onCreateView, so the null check guards setdefaluttags; inittags
		// catches its own exceptions.
		if (isVisibleToUser) {
			if (PrefUtil.getLoginStatus()) {
				inittags();
			} else {
				if (usertag1 != null) {
					setdefaluttags();
				}
				islog=false;
			}
		}
	}
}
