/*
 * Edits the signed-in user's profile, or a coach's when the intent asks for it. onStart fills the
 * rows from stored preferences, and row taps open picker dialogs or child screens. Picker
 * callbacks strip units and start a LongTimeTask per field; each field keeps its own task and
 * cancels a still-running one first. The iconOrbg flag is set on tap, shapes the crop request and,
 * when the cropped bitmap returns, chooses between avatar upload and the SaveBgimageAsyncTask then
 * UpdateBg chain. sex, heigh, weight and handler are package-visible because LongTimeTask uses
 * them.
 */
package com.cyvirix.ejian.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.dateselector.DateTimeSelectorDialogBuilder;
import com.cyvirix.ejian.activity.dateselector.DateWeekSelectorDialogBuilder;
import com.cyvirix.ejian.activity.dateselector.GenderSelectorDialogBuilder;
import com.cyvirix.ejian.activity.dateselector.HeighterSelectorDialogBuilder;
import com.cyvirix.ejian.activity.dateselector.WeighterSelectorDialogBuilder;
import com.cyvirix.ejian.entity.IconReturn;
import com.cyvirix.ejian.entity.TagInfo;
import com.cyvirix.ejian.json.JsonClient;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Const;
import com.cyvirix.ejian.utils.ImageLoaderHelper;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.view.SelectPicDialog;
import com.cyvirix.ejian.view.TagGroup;
import com.cyvirix.ejian.view.VKNavigationBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 编辑用户信息
 */
public class ModifyUserinfoActivity extends BaseActivity implements android.view.View.OnClickListener,DateTimeSelectorDialogBuilder.OnSaveListener,DateWeekSelectorDialogBuilder.OnSaveWeekListener,GenderSelectorDialogBuilder.OnSetGenderListener,HeighterSelectorDialogBuilder.OnheightGenderListener,WeighterSelectorDialogBuilder.OnWeigherGenderListener{
	private VKNavigationBar bar;
	private ImageView icon;
	private  TextView name;
	private  TextView age;
	/**
	 * Set by LongTimeTask after a successful gender change, as heigh and weight are for their
	 * fields.
	 */
	TextView sex;
	TextView heigh;
	TextView weight;
	private  TextView signature;
	private RelativeLayout nickname_layout;
	private static final int ICON = 1;
	private static final int BG = 2;
	private RelativeLayout sexlayout;
	private GenderSelectorDialogBuilder genderdgBuilder;
	private RelativeLayout agelayout;
	private RelativeLayout heightlayout;
	private RelativeLayout weightlayout;
	private RelativeLayout hobbylayout;
	private RelativeLayout signaturelayout;
	private DateTimeSelectorDialogBuilder dialogBuilder;
	private HeighterSelectorDialogBuilder heighterBuilder;
	private WeighterSelectorDialogBuilder weighterBuilder;
	/**
	 * Must equal the case values in LongTimeTask's switch (61441 gender, 61443 birthday) or a
	 * success stores nothing.
	 */
	private final int QUESTCODE_SEX = 61441;
	private final int QUESTCODE_AGE = 61443;
	// 只修改体重
	private static final int QUESTCODE_WEIGHT = 0x00000090;
	// 只修改身高
	private static final int QUESTCODE_HEIGHT = 0x00000099;
	/**
	 * The avatar upload is the only task onDestroy cancels.
	 */
	private AsyncTask<String, Integer, IconReturn> mUploadTask;
	private LongTimeTask mRequestSexTask;
	private LongTimeTask mUPBirthdayTask;
	private LongTimeTask mQreaTask;
	private LongTimeTask mUPWeigher;
	private LongTimeTask mUPHeigher;
	private TagGroup tagGroup;
	/**
	 * Created with the activity on the UI thread; LongTimeTask posts and removes its delayed
	 * progress runnable here.
	 */
	final Handler handler = new Handler();
	
	/**
	 * 用户数据修改成功
	 */
	public static final int MODIFY_SUCCESS = 0x000000FF;
	/**
	 * 修改年龄成功
	 */
	public static final int MODIFY_AGESUCCESS=0x00000088;
	
	/**
	 * 修改性别成功
	 */
	public static final int MODIFY_SEXSUCCESS=0x00000089;
	
	private LinearLayout userinfolayout;
	private LinearLayout coachinfolayout;
	private View bglayout;
	
	 /**
	  * Stays 0 until a tap sets ICON or BG; with 0 the crop gets no size extras and the cropped
	  * bitmap is ignored.
	  */
	 private int iconOrbg=0;
	 
	 
	/**
	 * 只修改身高
	 * 
	 * @param height
	 */
	private void ModifyHeight(String height) {
		// cancel(true) interrupts the running request; its onCancelled clears the pending progress
		// runnable before the new task posts its own.
		if (mUPHeigher != null
				&& mUPHeigher.getStatus() == AsyncTask.Status.RUNNING) {
			mUPHeigher.cancel(true);
		}
		mUPHeigher = new LongTimeTask(this, "height", height,
				QUESTCODE_HEIGHT);
		mUPHeigher.execute("");
	}

	/**
	 * 只修改体重
	 * 
	 * @param weight
	 */
	private void ModifyWeight(String weight) {
		if (mUPWeigher != null
				&& mUPWeigher.getStatus() == AsyncTask.Status.RUNNING) {
			mUPWeigher.cancel(true);
		}
		mUPWeigher = new LongTimeTask(this, "weight", weight,
				QUESTCODE_WEIGHT);
		mUPWeigher.execute("");
	}

	private String getage() {
		String age = "";
		// Returns "" when the birthday is null or empty; callers read its first 8 characters as
		// yyyyMMdd.
		if (PrefUtil.getUserOrVisitorInfo().birthday != null&&!PrefUtil.getUserOrVisitorInfo().birthday.equals("")) {
			age = PrefUtil.getUserOrVisitorInfo().birthday;
		}
		return age;
	}

	private void initBarview() {
		bar = (VKNavigationBar) findViewById(R.id.vNavigationBar);
		bar.setTitle("编辑个人信息", null);
		bar.setLeft(0, this);
	}

	private void initPhoto() {
		View iconLayout = (View) icon.getParent();
		ImageLoaderHelper.loadImageByUrlWithCache(PrefUtil.getUserInfo().icon,
				icon, iconLayout, 5);
	}

	private void initSex() {
		// Only exactly "男" or "女" is shown; any other value leaves the label's existing text.
		if (PrefUtil.getUserInfo().gender != null
				&& PrefUtil.getUserInfo().gender.equals("男")) {
			sex.setText("男");
		} else if (PrefUtil.getUserInfo().gender != null
				&& PrefUtil.getUserInfo().gender.equals("女")) {
			sex.setText("女");
		}
	}

	private void initView() {
		// 标签的布局
		tagGroup = (TagGroup) findViewById(R.id.taggroup_myPeculiarity);
		// The tag group is display-only; tags are edited through the hobby_layout row, whose
		// result (105) calls refreshTags.
		tagGroup.setTagLayout(R.layout.activity_modify_tags_item);
		tagGroup.setClickable(false);
		tagGroup.setEnabled(false);

		icon = (ImageView) findViewById(R.id.icon);
		icon.setOnClickListener(this);
		nickname_layout = (RelativeLayout) findViewById(R.id.nickname_layout);
		nickname_layout.setOnClickListener(this);
		sexlayout = (RelativeLayout) findViewById(R.id.sex_layout);
		sexlayout.setOnClickListener(this);
		nickname_layout.setOnClickListener(this);
		agelayout = (RelativeLayout) findViewById(R.id.age_layout);
		agelayout.setOnClickListener(this);
		heightlayout = (RelativeLayout) findViewById(R.id.height_layout);
		heightlayout.setOnClickListener(this);
		weightlayout = (RelativeLayout) findViewById(R.id.weight_layout);
		weightlayout.setOnClickListener(this);
		hobbylayout = (RelativeLayout) findViewById(R.id.hobby_layout);
		hobbylayout.setOnClickListener(this);
		signaturelayout = (RelativeLayout) findViewById(R.id.signature_layout);
		signaturelayout.setOnClickListener(this);
		bglayout=findViewById(R.id.modify_bg_layout);
		bglayout.setOnClickListener(this);
		userinfolayout=(LinearLayout) findViewById(R.id.userinfo_layout);
		coachinfolayout=(LinearLayout) findViewById(R.id.coachinfolayout);
		name = (TextView) findViewById(R.id.name);
		age = (TextView) findViewById(R.id.age);
		sex = (TextView) findViewById(R.id.sex);
		heigh = (TextView) findViewById(R.id.height);
		weight = (TextView) findViewById(R.id.weight);
		signature = (TextView) findViewById(R.id.signature);
		findViewById(R.id.name).setOnClickListener(this);
		// These numeric ids only do something in onClick when a case matches; 2131559099 shares
		// the avatar branch with R.id.icon.
		findViewById(2131559129).setOnClickListener(this);
		findViewById(2131559132).setOnClickListener(this);
		findViewById(2131559135).setOnClickListener(this);
		findViewById(2131559099).setOnClickListener(this);
	}

	private void initdata(){
		// A missing value shows a prompt; a present one is shown with its unit, e.g. "170" becomes
		// "170cm".
		if (PrefUtil.getUserOrVisitorInfo().height!=null) {
			heigh.setText(PrefUtil.getUserOrVisitorInfo().height+"cm");
		}else{
			heigh.setText("请选择身高");
		}
		if (PrefUtil.getUserOrVisitorInfo().weight!=null) {
			weight.setText(PrefUtil.getUserOrVisitorInfo().weight+"kg");
		}else{
			weight.setText("请选择体重");
		}
		if (PrefUtil.getUserOrVisitorInfo().signature!=null) {
			signature.setText(PrefUtil.getUserOrVisitorInfo().signature);
		}else{
			signature.setText("编辑个人简介");
		}
		
		
		
	}
	/**
	 * 刷新画面
	 */
	private void refreshData() {
		try {
			name.setText(PrefUtil.getUserInfo().name);
			String dob = getage();
			if (dob != null &&!dob.equals("")) {
				// Needs at least 8 characters: "19900101" is kept whole, while a shorter string
				// throws and is reported by the catch below.
				String date = dob.substring(0, 8);
				String realdata = Tools.getUseMonthAndDate(date, "yyyyMMdd");
				age.setText(realdata);
			} else {
				age.setText("你破壳日还没有填写呢~~");
			}
			initSex();
			initdata();
			refreshTags();
		} catch (Exception e) {
			Tools.handleUnkonwnUIException(this, e);
			e.printStackTrace();
		}

	}

	private void refreshTags() {
		// Tags are stored as a JSON array string under "usertags" and parsed into TagInfo[];
		// Arrays.asList yields a fixed-size list backed by that array.
		String tages = PrefUtil.getStringPref(getApplication(),
				"usertags", false);
		List<TagInfo> tagInfos = new ArrayList<TagInfo>();
		tagInfos.clear();
		tagInfos = Arrays.asList(JsonClient.parseObject(tages,
				TagInfo[].class));
		tagGroup.setTags(tagInfos);
	}

	/**
	 * 请求修改性别
	 * 
	 * @param sex
	 */
	private void requestSexChange(String sex) {
		// Sends key "gender" with QUESTCODE_SEX; on success LongTimeTask saves "user_gender" and
		// updates the sex label.
		if (mRequestSexTask != null
				&& mRequestSexTask.getStatus() == AsyncTask.Status.RUNNING) {
			mRequestSexTask.cancel(true);
		}
		mRequestSexTask = new LongTimeTask(this, "gender", sex,
				QUESTCODE_SEX);
		mRequestSexTask.execute("");
	}

	private void selectPicDialog() {
		// The dialog sits at the bottom of the window and spans the full display width.
		SelectPicDialog dialog = new SelectPicDialog(this, R.style.toucy_dialog_style);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		Display d = getWindowManager().getDefaultDisplay();
		window.setGravity(Gravity.BOTTOM);
		lp.x = 0;
		lp.y = 0;

		lp.width = d.getWidth();
		window.setAttributes(lp);
		dialog.show();

	}

	private void setCurrentGender() {
		if (PrefUtil.getUserInfo().gender != null) {
			genderdgBuilder.setcurrentgender(PrefUtil.getUserInfo().gender);

		}
	}
	
	private void setCurrentdate() {
		String age=getage();
		if (TextUtils.isEmpty(age)) {
			// With no stored birthday the picker starts at 19900101.
			age="19900101";
		}
		String date = age.substring(0, 8);
		String realdata = Tools.getMonthAndDate(date, "yyyyMMdd");
		String year=null;
		String month=null;
		String date1=null;
		// The formatted date is split on 年, 月 and 日, so a string shaped "1990年01月01日" gives
		// "1990", "01", "01"; on no match all three stay null.
		Pattern pattern=Pattern.compile("(.*)(年)(.*)(月)(.*)(日)");
		Matcher matcher=pattern.matcher(realdata);
		if (matcher.matches()) {
		 year=matcher.group(1);
		 month=matcher.group(3);
		 date1=matcher.group(5);
		}
		dialogBuilder.setcurrentdate(year, month, date1);

	}
	/**
	 * 显示裁剪后的图片并上传
	 * @param picdata
	 * @throws IOException
	 */
	private void setPicToView(Intent picdata) throws IOException {
		// The bitmap arrives in the "data" extra because startPhotoZoom asks for return-data.
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			if (photo != null) {
				new BitmapDrawable(photo);

				// An avatar is shown at once and then uploaded; a background is uploaded without a
				// preview and applied by UpdateBg.
				if (iconOrbg == ICON) {
					icon.setImageBitmap(photo);
					upload(photo);
				} else if (iconOrbg == BG) {
					updateToServer(photo);
				}
			}

		}
	}
	/**
	 * A stored height is used only when it lies between 150 and 249 (the wheel). Otherwise, and when it is
	 * missing, the picker starts at "170". The stored value must parse as an integer.
	 */
	private void setheightGender() {
		if (PrefUtil.getUserOrVisitorInfo().height != null&&!"".equals(PrefUtil.getUserOrVisitorInfo().height)) {
			if (149<Integer.valueOf(PrefUtil.getUserOrVisitorInfo().height)&&250>Integer.valueOf(PrefUtil.getUserOrVisitorInfo().height)) {
				heighterBuilder.setcurrentgender(PrefUtil.getUserOrVisitorInfo().height);
			} else {
				heighterBuilder.setcurrentgender("170");
			}
		} else {
			heighterBuilder.setcurrentgender("170");
		}
	}
	/**
	 * Only the extra "coachinfo" equal to "coachinfo" selects the coach layout and title; it runs
	 * after initBarview because it retitles the bar.
	 */
	private void setmode(){
		if (getIntent()!=null) {
			if (TextUtils.equals(getIntent().getStringExtra("coachinfo"), "coachinfo")) {
				bar.setTitle("编辑教练信息", null);
				coachinfolayout.setVisibility(View.VISIBLE);
				userinfolayout.setVisibility(View.GONE);
			} else {
				coachinfolayout.setVisibility(View.GONE);
				userinfolayout.setVisibility(View.VISIBLE);
			}
		}
	}
	private void setweighedGender(){
		// A stored weight is used only from 40 to 149; otherwise the picker starts at "50", e.g.
		// 39 gives "50". The stored value must parse as an integer.
		if (PrefUtil.getUserOrVisitorInfo().weight != null&&!"".equals(PrefUtil.getUserOrVisitorInfo().weight)) {
			if (39<Integer.valueOf(PrefUtil.getUserOrVisitorInfo().weight)&&150>Integer.valueOf(PrefUtil.getUserOrVisitorInfo().weight)) {
				weighterBuilder.setcurrentweigher(PrefUtil.getUserOrVisitorInfo().weight);
			} else {
				weighterBuilder.setcurrentweigher("50");
			}
		} else {
			weighterBuilder.setcurrentweigher("50");
		}
	}
	
	private void updateToServer(Bitmap btp) throws IOException {
		// JPEG at quality 60, Base64 with flags 0 (DEFAULT, which adds line breaks); unlike
		// upload, this encoding runs on the calling thread.
		ByteArrayOutputStream outPut = new ByteArrayOutputStream();
		btp.compress(Bitmap.CompressFormat.JPEG, 60, outPut);
		outPut.flush();
		outPut.close();
		byte[] imgByte = outPut.toByteArray();
		byte[] inputArr = Base64.encode(imgByte, 0);
		String bgIconStr = new String(inputArr);

		new SaveBgimageAsyncTask(this, bgIconStr).execute();
	}
	/**
	 * 将出生日期保存至服务器
	 * @param date
	 */
	private void uploadbirthday(String date){
		// Converts the picker's "yyyy-MM-dd" into the "yyyyMMdd" form that getage's callers slice,
		// then sends it with QUESTCODE_AGE.
		String realdata = Tools.getUpMonthAndDate(date, "yyyy-MM-dd","yyyyMMdd");
		if (mUPBirthdayTask != null
				&& mUPBirthdayTask.getStatus() == AsyncTask.Status.RUNNING) {
			mUPBirthdayTask.cancel(true);
		}
		mUPBirthdayTask = new LongTimeTask(this, "birthday", realdata,QUESTCODE_AGE);
		mUPBirthdayTask.execute("");
	
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Code 1 crops a picked image URI; 2 crops the camera file at
			// Const.YACOLPASS_AVATAR_PATH only on RESULT_OK; 3 applies the cropped bitmap; 101,
			// 105 and 106 refresh the name, tags and signature.
			switch (requestCode) {
			case 1:
				if (data != null && data.getData() != null) {
					Uri uri = data.getData();
					startPhotoZoom(uri);
				}
				break;
			case 2:
				if (resultCode == RESULT_OK) {
					startPhotoZoom(Uri.fromFile(new File(
							Const.YACOLPASS_AVATAR_PATH)));
				}
				break;
			case 3:
				if (data != null) {
					setPicToView(data);
				}
				break;
			case 101:
				if (data != null
						&& data.getStringExtra("callback_name") != null) {
					String nickname = data.getStringExtra("callback_name");
					name.setText(nickname);
					setResult(MODIFY_SUCCESS);

				}
				break;
				case 105:
					if (resultCode==RESULT_OK) {
						refreshTags();
					}
					
					break;
			case 106:
				if (data != null
						&& data.getStringExtra("callback_signature") != null) {
					String oldsig = data.getStringExtra("callback_signature");
					signature.setText(""+oldsig);
					setResult(MODIFY_SUCCESS);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			Tools.handleUnkonwnUIException(this, e);
			e.printStackTrace();
		}

		// super runs after the switch even when a case threw, since the catch above absorbs it.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hobby_layout:
			// Reusing this activity's own intent carries its extras, such as "coachinfo", to the
			// child screen; putExtra also changes this activity's intent.
			Intent hobby = getIntent();
			hobby.setClass(this, EditUserTagActivity.class);
			hobby.putExtra("modiyuser", "modiyhobby");
			startActivityForResult(hobby, 105);
			break;
		case R.id.left_text:
			finish();
			break;
		case R.id.nickname_layout:
			startActivityForResult(new Intent(this,
					ModifyNameActivity.class), 101);
			break;
		case 2131559099:
		case R.id.icon:
			// 修改头像，弹出选择图片的对话框
			iconOrbg=ICON;
			selectPicDialog();

			break;
		case R.id.name:
			startActivityForResult(new Intent(this,
					ModifyNameActivity.class), 101);
			break;
		case R.id.modify_bg_layout:
			iconOrbg=BG;
			selectPicDialog();
			break;
		case R.id.age_layout:
			// Builders come from getInstance on every tap and are seeded with the current value
			// before show.
			dialogBuilder = DateTimeSelectorDialogBuilder.getInstance(this);
			setCurrentdate();
			dialogBuilder.setOnSaveListener(this);
			dialogBuilder.show();
			break;
		case R.id.weight_layout:
			weighterBuilder = WeighterSelectorDialogBuilder.getInstance(this);
			setweighedGender();
			weighterBuilder.setOnSetweigheDate(this);
			weighterBuilder.show();
			break;
		case R.id.height_layout:
			heighterBuilder = HeighterSelectorDialogBuilder.getInstance(this);
			setheightGender();
			heighterBuilder.setOnSetheighDate(this);
			heighterBuilder.show();
			break;
		case R.id.sex_layout:
			genderdgBuilder = GenderSelectorDialogBuilder
					.getInstance(ModifyUserinfoActivity.this);
			setCurrentGender();
			genderdgBuilder.setOnSetGenderDate(this);
			genderdgBuilder.show();
			break;
		case R.id.signature_layout:
			Intent intent=getIntent();
			intent.setClass(this, ModifyUserOrCoachHoneyActivity.class);
			intent.putExtra("modiyuser", "modiysignature");
			startActivityForResult(intent, 106);
			break;
			
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The content view must be set before initBarview and initView look up views; refreshData
		// is left to onStart so it also runs after returning from child screens.
		setContentView(R.layout.activity_modify_userinfo);
		initBarview();
		initView();
		initPhoto();
		setmode();
	}
	

	@Override
	protected void onDestroy() {
		// Cancelling means the upload's onCancelled runs instead of onPostExecute, so no dialog is
		// shown on a destroyed activity.
		if (mUploadTask != null && mUploadTask.getStatus() == AsyncTask.Status.RUNNING) {
			mUploadTask.cancel(true);
		}
		
		super.onDestroy();
	}


	@Override
	protected void onPause() {
		super.onPause();
		// The page name reported here must match the one used in onResume so start and end pair
		// up.
		UMengUtils.onPageEnd("shitactivity");
		UMengUtils.onActivityPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		UMengUtils.onPageStart("shitactivity");
		UMengUtils.onActivityResume(this);
	}

	@Override
	public void onSaveGenderDate(String gender) {
		requestSexChange(gender);
	}

	@Override
	public void onSaveSelectedDate(String date) {
		// Parses the picker's "yyyy-MM-dd"; a date after now shows a toast and nothing is sent,
		// otherwise the label shows the raw date and it is uploaded.
		SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");  
		Date selecteddate = null;
		try {
			selecteddate = formatter.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}  
		if (selecteddate.getTime()>System.currentTimeMillis()) {
			Toast.makeText(this, "选择的生日大于当前日期,更正后才能设置。", Toast.LENGTH_SHORT).show();
		} else {
			age.setText(date);
			if (age.getText().toString() != null) {
				uploadbirthday(date);
			}
		}
	}

	@Override
	public void onSaveheighDate(String heightdate) {
		// A value like "175cm" becomes "175"; a value without the "cm" suffix is ignored.
		if (heightdate.endsWith("cm")) {
			String date=heightdate.substring(0, heightdate.length()-2).trim();
			ModifyHeight(date);
		}
	}

	@Override
	public void onSaveSelectedWeek(String week) {
		// Only shows the chosen week; nothing is stored.
		Toast.makeText(this, week, Toast.LENGTH_SHORT).show();
	}


	@Override
	public void onSaveWeigherDate(String weigherdate) {
		// A value like "60kg" becomes "60"; a value without the "kg" suffix is ignored.
		if (weigherdate.endsWith("kg")) {
			String date=weigherdate.substring(0, weigherdate.length()-2).trim();
			ModifyWeight(date);
		}
	}

	@Override
	protected void onStart() {
		// Refreshing here shows values changed by child screens or tasks each time the screen
		// returns.
		refreshData();
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 打开相册截取图片
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// return-data makes the crop activity hand back the bitmap itself, read by setPicToView
		// under request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例，这里设置正方形
		if (iconOrbg == ICON) {
			// The avatar is cropped square at 150×150; the background branch asks for aspect 3:2
			// and a 540×340 output.
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// outputX outputY 是裁剪图片宽高
			intent.putExtra("outputX", 150);
			intent.putExtra("outputY", 150);

		} else if (iconOrbg == BG) {
			intent.putExtra("aspectX", 3);
			intent.putExtra("aspectY", 2);

			intent.putExtra("outputX", 540);
			intent.putExtra("outputY", 340);
		}
		intent.putExtra("return-data", true);
		try {
			// With no app to handle the crop action the call throws; the catch reports it and
			// shows a toast.
			startActivityForResult(intent, 3);
		} catch (Exception e) {
			Tools.handleUnkonwnUIException(this, e);
			try {
				Toast.makeText(this, "未找到相关应用", Toast.LENGTH_SHORT).show();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
	}

	/**
	 * Compression and Base64 run in doInBackground. Failures become code "408" or "999" with an
	 * empty iconUrl. On "000" the URL is saved under "user_icon" and MODIFY_SUCCESS is set. The
	 * progress dialog shows at once, not after a delay as in LongTimeTask.
	 */
	public void upload(final Bitmap bitmap) {
		if (mUploadTask != null && mUploadTask.getStatus() == AsyncTask.Status.RUNNING) {
			mUploadTask.cancel(true);
		}
		mUploadTask = new AsyncTask<String, Integer, IconReturn>() {

			@Override
			protected IconReturn doInBackground(String... params) {
				IconReturn pr = null;
				try {// Base64编码
					ByteArrayOutputStream outPut = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.JPEG, 60, outPut);
					outPut.flush();
					outPut.close();
					byte[] imgByte = outPut.toByteArray();
					byte[] inputArr = Base64.encode(imgByte, 0);
					String iconStr = new String(inputArr);

					pr = PaserDateUtils.postIconStr(iconStr);

				} catch (Exception e) {
					pr = new IconReturn();
					if (e instanceof TimeoutException) {
						pr.code = "408";
						pr.iconUrl = "";
					} else {
						pr.code = "999";
						pr.iconUrl = "";
					}
				}
				return pr;
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
				dismissProgressDialog();
			};

			@Override
			protected void onPostExecute(IconReturn result) {
				try {
					dismissProgressDialog();
					if (result != null) {
						String code = result.code;
						if ("000".equals(code)) {
							PrefUtil.savePref(ModifyUserinfoActivity.this,
									"user_icon", result.iconUrl, false);
							setResult(MODIFY_SUCCESS);
							showCommonDialog("提示", "上传成功");
						} else {
							Tools.handleServerReturnCode(
									ModifyUserinfoActivity.this, code,
									result.msg);
						}

					} else {
						showCommonDialog("提示", "上传失败");
					}
				} catch (Exception e) {
					Tools.handleUnkonwnUIException(ModifyUserinfoActivity.this,
							e);
					e.printStackTrace();
				}

				super.onPostExecute(result);
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showProgressDialog("上传头像中...", null);
			}
		};
		mUploadTask.execute("");
	}

}
