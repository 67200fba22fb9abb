/*
 * Settings screen. Each row click lands in onClick, which opens another screen (feedback, help or
 * about), places a call, compares the installed version with the server version saved in PrefUtil,
 * opens the mode picker, or logs out. The logout row is shown only while PrefUtil reports a
 * logged-in user. That check is repeated in initView, onStart and onResume, so the row follows
 * login changes made on other screens. Logging out starts an ExitLoginTask for the server call,
 * then resets local login data right away without waiting for its result, sets result 255 and
 * finishes. ContextModeDialog writes the chosen mode back into curmodePosition and modetext and
 * switches Const to the matching ContextMode.
 */
package com.cyvirix.ejian.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.adapter.SelectModeAdapter;
import com.cyvirix.ejian.chat.ui.Chatutils;
import com.cyvirix.ejian.entity.ContextMode;
import com.cyvirix.ejian.moudel.personal.activity.AboutUsActivity;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Const;
import com.cyvirix.ejian.utils.PrLoger;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.view.VKNavigationBar;

import java.util.concurrent.TimeoutException;

/**
 * 设置界面
 *
 */
public class SettingActivity extends BaseActivity implements OnClickListener {

	/**
	 * The bar's left side is given this activity as its listener, so its click arrives in onClick.
	 */
	private VKNavigationBar settingbar;
	/**
	 * Most recent logout task, kept so that exitRequest can cancel it if it is still running.
	 */
	private ExitLoginTask mExitLoginTask;
	private RelativeLayout contextswitch;
	private ContextModeDialog dialog;
	private RelativeLayout logoutlayout;
	/**
	 * Shows the label of the mode picked in ContextModeDialog, which sets it directly.
	 */
	TextView modetext;
	/**
	 * Request code passed with LoginActivity by LoginNo.
	 */
	public static final int LoginActivityresult = 1;
	/**
	 * Mode labels listed by ContextModeDialog. setmode matches on these exact strings, so any
	 * change here must be made there too.
	 */
	String[] dis = { "测试模式","开发模式","生产模式"
			};
	/**
	 * Index into dis of the selected mode, shared with ContextModeDialog so the list reopens with
	 * the same row marked. It starts at 0, the first label.
	 */
	protected int curmodePosition = 0;

	/**
	 * The result comes back through onActivityResult, which here only forwards to super.
	 */
	private void LoginNo() {
		startActivityForResult(new Intent(this, LoginActivity.class), LoginActivityresult);
	}

	/**
	 * Sends the server logout off the UI thread, with the user id as params[0] and sig as
	 * params[1]. A task still RUNNING is cancelled first, so only the newest request stays live.
	 * The caller does not inspect the result code.
	 */
	private void exitRequest(String uid, String sig) {
		if (mExitLoginTask != null
				&& mExitLoginTask.getStatus() == AsyncTask.Status.RUNNING) {
			mExitLoginTask.cancel(true);
		}
		// A fresh task is needed for each request because an AsyncTask instance can be executed
		// only once.
		mExitLoginTask = new ExitLoginTask(this);
		mExitLoginTask.execute(uid, sig);
	}

	/**
	 * Looks up views in the layout set by onCreate, so it must run after setContentView.
	 */
	private void initView() {
		// 跳转到反馈界面按钮
		RelativeLayout mfeedbacklayout = (RelativeLayout) this
				.findViewById(R.id.rl_feed_back_layout);
		mfeedbacklayout.setOnClickListener(this);
		// 跳转到打电话界面
		RelativeLayout phonetoservice = (RelativeLayout) findViewById(R.id.rl_contact_us_layout);
		phonetoservice.setOnClickListener(this);

		// 跳转到版本更新界面
		RelativeLayout suretyauth = (RelativeLayout) findViewById(R.id.rl_version_update_layout);
		suretyauth.setOnClickListener(this);
		// 跳转到帮助中心界面
		RelativeLayout help = (RelativeLayout) findViewById(R.id.rl_help_center_layout);
		help.setOnClickListener(this);
		// 跳转到关于我们
		RelativeLayout aboutus = (RelativeLayout) findViewById(R.id.rl_about_us_layout);
		aboutus.setOnClickListener(this);

		logoutlayout = (RelativeLayout) findViewById(R.id.setting_logout);
		logoutlayout.setOnClickListener(this);

		// setdata writes into this field, which is why onCreate calls initView before setdata.
		versoncode = (TextView) findViewById(R.id.version);
		
		contextswitch=(RelativeLayout) findViewById(R.id.rl_contextswitch);
		contextswitch.setOnClickListener(this);
		modetext=(TextView) findViewById(R.id.modetext);
		if(Const.APP_DEBUG){
			//如果是内部包，就不支持切换了
			contextswitch.setVisibility(View.GONE);
		}else{
			contextswitch.setVisibility(View.GONE);
		}
		// The logout row is visible only for a logged-in user.
		if (!PrefUtil.getLoginStatus()) {
			logoutlayout.setVisibility(View.GONE);
		} else {
			logoutlayout.setVisibility(View.VISIBLE);
		}

	}

	private TextView versoncode;

	private void initsetingbar() {
		settingbar = (VKNavigationBar) findViewById(R.id.setting_bar);
		settingbar.setLeft(0, SettingActivity.this);
		settingbar.setTitle("设置", null);

	}

	/**
	 * Concatenating with "" yields a String for setText even when getVersionName returns null, in
	 * which case the text shown is "null".
	 */
	private void setdata() {

		versoncode.setText("" + Tools.getVersionName(this));
	}

	/**
	 * requestWindowFeature must come before the dialog's content is set, and ContextModeDialog
	 * sets its content in onCreate during show(). With CENTER gravity, y shifts the window down
	 * from centre by the bottom edge of the mode row.
	 */
	private void showDialog(final Dialog dialog, final int gravity) {
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置window属性
		WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
		attributes.gravity = gravity;
		attributes.x = 0;
		attributes.y = contextswitch.getBottom();

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

	// 判断是否要更新
	public boolean isShowUpdate() {
		String curVersionName = Tools.getVersionName(this);
		String servVersionName = PrefUtil.getServAppVersion(this);
		boolean isshow = false;
		try {
			isshow = Tools.isUpdate(curVersionName, servVersionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isshow;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// 跳转到反馈界面
		case R.id.rl_feed_back_layout:
			UMengUtils.onEvent(this, "反馈按钮");
			intent = new Intent(SettingActivity.this, ShitActivity.class);
			startActivityWithAnimation(intent);
			break;
		// 直接拨打电话
		case R.id.rl_contact_us_layout:
			// The CALL action places the call directly instead of opening the dialer with the
			// number filled in.
			Intent intent1 = new Intent("android.intent.action.CALL",
					Uri.parse("tel:4000-000-000"));
			startActivity(intent1);
			break;
		// 检查版本更新
		case R.id.rl_version_update_layout:
			if (isShowUpdate()) {
				showCommonDialogCancel("检测到新版本，立即更新？", new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Opens the update URL saved in PrefUtil. If no app can handle it,
						// startActivity throws and the user sees a toast instead.
						Uri uri = Uri.parse(PrefUtil.getUpdateUrl(SettingActivity.this));
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						try {
							startActivity(it);
						} catch (Exception e) {
							Toast.makeText(SettingActivity.this, "未找到相关应用",
									Toast.LENGTH_SHORT).show();
							Tools.handleUnkonwnUIException(SettingActivity.this, e);
							e.printStackTrace();
						}
					}
				});
			} else {
				showCommonDialog("版本更新提示", "已经是最新版本");
			}
			break;
		// 跳转到帮助中心
		case R.id.rl_help_center_layout:
			intent = new Intent(SettingActivity.this, HelpCenterActivity.class);
			startActivity(intent);
			break;
		// 关于我们
		case R.id.rl_about_us_layout:
			intent = new Intent(SettingActivity.this, AboutUsActivity.class);
			startActivity(intent);
			break;
		case R.id.setting_logout:
			// The sig and user id are read before the login state is reset below, so the server
			// request carries the current session's values.
			String sig=PrefUtil.getUserInfo().sig;
			exitRequest(PrefUtil.getUserInfo().userId, sig);
			PrefUtil.saveLoginStatus(false, null);
			PrefUtil.savePref(SettingActivity.this, "Vsignature", "", false);
			PrefUtil.saveUserBg(SettingActivity.this, "");
			Chatutils.getInstance().logout(null);
			// The activity that started this screen receives result code 255 after a logout.
			this.setResult(255);
			finish();
			break;
		case R.id.rl_contextswitch:
			// A new dialog is built on each click, with this activity passed both as the owner of
			// the shared mode state and as the Context for the theme.
			dialog = new ContextModeDialog(SettingActivity.this,SettingActivity.this,
					R.style.Dialog_Fullscreen);// 创建Dialog并设置样式主题
			showDialog(dialog, Gravity.CENTER);
			break;
		// A click on R.id.left_text closes the screen.
		case R.id.left_text:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * The order matters: requestWindowFeature must come before setContentView, and initView must
	 * fill versoncode before setdata uses it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);
		initsetingbar();
		initView();
		setdata();

	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("设置页面");
		UMengUtils.onActivityPause(this);
	}

	/**
	 * Rechecks login here because the state can change on another screen, such as LoginActivity,
	 * while this one is in the background.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if(!PrefUtil.getLoginStatus()){
			logoutlayout.setVisibility(View.GONE);
		}else{
			logoutlayout.setVisibility(View.VISIBLE);
		}
		UMengUtils.onPageStart("设置页面");
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onStart() {
		
		if (!PrefUtil.getLoginStatus()) {
			logoutlayout.setVisibility(View.GONE);
		} else {
			logoutlayout.setVisibility(View.VISIBLE);
		}
		
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Static nested task holding an explicit reference to the activity. doInBackground returns the
	 * server code, or "408" on TimeoutException and "999" on any other exception.
	 */
	static class ExitLoginTask extends AsyncTask<String, Void, String> {
		final SettingActivity activity;

		ExitLoginTask(final SettingActivity activity) {
			this.activity = activity;
		}

		@Override
		protected String doInBackground(String... params) {
			String returncode = "000";
			try {
				returncode = PaserDateUtils.exitLogin(params[0], params[1]);
			} catch (Exception e) {
				if (e instanceof TimeoutException) {
					returncode = "408";
				} else {
					returncode = "999";
				}

			}

			return returncode;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			// The returned code is not examined; completion only dismisses the activity's progress
			// dialog.
			activity.dismissProgressDialog();

		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

		}

	}
	//切换模式--------暂未用
	static class ContextModeDialog extends Dialog implements
			android.view.View.OnClickListener {
		/**
		 * Owning activity: the dialog reads dis and curmodePosition from it and writes
		 * curmodePosition and modetext back.
		 */
		final SettingActivity activity;

		public ContextModeDialog(SettingActivity activity,final Context context, int theme) {
			super(context, theme);
			this.activity=activity;
		}

		ListView orderListView;
		SelectModeAdapter orderAdapter;

		/**
		 * Both the cancel text and the outer layout close the dialog without changing the mode.
		 */
		@Override
		public void onClick(View v) {

			dismiss();

		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			setContentView(R.layout.customercontrolablelistview);
			orderListView = (ListView) findViewById(R.id.orderlistview);

			orderAdapter = new SelectModeAdapter(
					activity, activity.dis,
					null);
			orderListView.setAdapter(orderAdapter);

			TextView canelbutton = (TextView) findViewById(R.id.leftbutton);
			canelbutton.setOnClickListener(this);

			RelativeLayout customizebutton = (RelativeLayout) findViewById(R.id.bigone);
			customizebutton.setOnClickListener(this);

			orderListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// The order of steps: store the shared index, mark the row in the
							// adapter, show the label on the settings screen, switch Const, then
							// close.
							activity.curmodePosition = position;
							orderAdapter.setCurrentPosition(position);
							String itemstring=(String) orderListView.getItemAtPosition(position);
							activity.modetext.setText(itemstring);
							setmode(itemstring);
							dismiss();

						}
					});

			// Marks the previously chosen mode each time the dialog is created.
			orderAdapter.setCurrentPosition(activity.curmodePosition);
		}

		/**
		 * A String switch compares with equals, so only the exact labels from dis switch the
		 * context; any other text falls to default and changes nothing.
		 */
		private void setmode(String string) {
			switch (string) {
			case "测试模式":
				Const.contextswitch(ContextMode.TESTING);
				PrLoger.i("yaoclpasss","测试模式");
				break;
			case "开发模式":
				Const.contextswitch(ContextMode.DEVELOPING);
				PrLoger.i("yaoclpasss","开发模式");
				break;
			case "生产模式":
				Const.contextswitch(ContextMode.PRODUCTION);
				PrLoger.i("yaoclpasss","生产模式");
				break;

			default:
				break;
			}
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				dismiss();
				break;
			}

			return super.onKeyDown(keyCode, event);
		}

	}

}
