/*
 * Drives a screen that signs in with a phone number and SMS code and that can switch into a
 * registration mode. Typed text flows through InputTextWatcher into the package-visible
 * phonenumber and auth_number fields. The click handlers check those fields before starting
 * SendAuthCodeTask, LoginTask or RegisterTask, and those tasks and TimeCount then read and write
 * the same fields and widgets directly. The SMS observer is registered in onStart and unregistered
 * in onStop, and it can fill in the code field from an incoming message.
 */
package com.cyvirix.ejian.activity;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.view.Agreement_Dialog;
import com.cyvirix.ejian.view.VKNavigationBar;

public class LoginActivity extends BaseActivity implements View.OnClickListener, View.OnKeyListener {
	private LoginTask logintask;
	private boolean isregisteuts;
	private RegisterTask registertask;
	private Button reregister_btn;
	private LinearLayout registerlayout,nickname_layout;
	/**
	 * Package-visible so the watcher, the tasks and the SMS observer can reach it; phonenumber is
	 * written only by InputTextWatcher, so it stays null until the phone field changes while
	 * focused.
	 */
	EditText phone;
	String phonenumber;
	EditText auth_code;
	String auth_number;
	Button auth_btn;
	TimeCount timeCount;
	private VKNavigationBar bar;

	private TextView agree_textview,agree_textviewnew;
	Button login_btn;
	RelativeLayout nendreg;
	private View back;
	private InputTextWatcher inputTextWatcher;
	/**
	 * Set true when a code request starts and false when switching to register mode;
	 * TimeCount.onFinish reads it.
	 */
	public boolean isfirst;
	private TextView registerswitch_btn;
	private LinearLayout login_layout;
	private CheckBox reprotocol;
	public int loginOrregister = 0;
	/**
	 * Set by SwitchModer and cleared again by TimeCount.onFinish after it resets the code button.
	 */
	boolean isregister;
	/** 监控短信数据库 */
	private ContentObserver mmsObserver;

	/**
	 * Needs an 11-character phone number and a 6-character code, and the first check that fails
	 * picks the dialog. For example, phone "13800000000" with code "1234" passes the phone check
	 * and then shows the correct-code prompt. Any running LoginTask is cancelled first, so only
	 * the newest request drives the UI.
	 */
	private void Login() {
		try {
			if (!TextUtils.isEmpty(phonenumber) && phonenumber.length() == 11) {
				if (TextUtils.isEmpty(auth_number)) {
					showCommonDialog("提示", "请输入验证码");
				} else if (auth_number.length() != 6) {
					showCommonDialog("提示", "请填写正确的验证码");
				} else if (Tools.isValidMobileNum(phonenumber) && phonenumber.length() == 11 && auth_number.length() == 6) {
					if (logintask != null && logintask.getStatus() == AsyncTask.Status.RUNNING) {
						logintask.cancel(true);
					}
					logintask = new LoginTask(this);
					logintask.execute();
				}
			} else {
				showCommonDialog("提示", "请输入手机号");
			}

		} catch (Exception e) {
			Tools.handleUnkonwnUIException(this, e);
			e.printStackTrace();
		}
	}
	/**
	 * 获取验证码之内的注册
	 */
	private void Register() {
		try {
			if (TextUtils.isEmpty(phonenumber)) {
				showCommonDialog("提示", "请输入手机号");

			} else if (phonenumber.length() != 11) {
				showCommonDialog("提示", "请填写正确的手机号");
			} else if (TextUtils.isEmpty(auth_number)) {
				showCommonDialog("提示", "请输入验证码");
			} else if (auth_number.length() != 6) {
				showCommonDialog("提示", "请填写正确的验证码");
			}else if (reprotocol.isChecked()==false) {
				showCommonDialog("提示", "只有同意用户协议才能注册");
			}else if (Tools.isValidMobileNum(phonenumber) && phonenumber.length() == 11 && auth_number.length() == 6&&reprotocol.isChecked()) {
				if (registertask != null && registertask.getStatus() == AsyncTask.Status.RUNNING) {
					registertask.cancel(true);
				}
				registertask = new RegisterTask(this);
				registertask.execute();
			}

		} catch (Exception e) {
			Tools.handleUnkonwnUIException(this, e);
			e.printStackTrace();
		}
	}

	/**
	 * The code field is enabled and the 60-second countdown started before the request is sent, so
	 * the button is locked while the request is in flight. codeType becomes the task's single
	 * parameter.
	 */
	private void SendAuthCode(int codeType) {
		try {
			if (!TextUtils.isEmpty(phonenumber) && phonenumber.length() == 11) {
				if (Tools.isValidMobileNum(phonenumber) && phonenumber.length() == 11) {
					auth_code.setEnabled(true);
					timeCount.start();
					sendAuthCodeTask = new SendAuthCodeTask(this);
					isfirst = true;
					sendAuthCodeTask.execute(codeType);

				} else {
					showCommonDialog("提示", "请重新输入正确手机号");
				}
			} else {
				showCommonDialog("提示", "请输入手机号");
			}
		} catch (Exception e) {
			Tools.handleUnkonwnUIException(this, e);
			e.printStackTrace();
		}
	}
	/**
	 * Kept so the watcher and SwitchModer can cancel a running request; each SendAuthCode call
	 * replaces it.
	 */
	SendAuthCodeTask sendAuthCodeTask;
	/**
	 * Set by SendAuthCodeTask from the server reply, true only for code 102; it picks what the
	 * login button does.
	 */
	boolean isnewreg;
	@Override
	public void onClick(View v) {

		try {
			switch (v.getId()) {
			case R.id.left_text:
				finish();
				break;
				case R.id.Agree_textview:
					new Agreement_Dialog(this, R.style.uts_prompt).show();
				break;
			case R.id.reregister_btn://注册
				Register();
				break;
			case R.id.login_btn:
				if (isnewreg) {
					Register();
				} else {
					Login();
				}
				break;
			// Code type 5 is sent in both login and register mode.
			case R.id.auth_btn:
				if (!isregisteuts) {
					SendAuthCode(5);
				}else {
					SendAuthCode(5);
				}
				break;
				case R.id.reprotocol_Label:
					new Agreement_Dialog(this, R.style.uts_prompt).show();
				break;
			case R.id.registerswitch_btn:
				SwitchModer();
				break;
			case R.id.reback:
				onBackPressed();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			Tools.handleUnkonwnUIException(this, e);
			e.printStackTrace();
		}
	}

	/**
	 * Switches the screen into register mode. It hides the login layout, clears and disables the
	 * code field, cancels any pending code request and resets the countdown. isregister is set to
	 * true just before onFinish runs, and onFinish sets the button text and clears isregister to
	 * false again.
	 */
	private void SwitchModer() {
		bar.setTitle("注册", null);
		login_layout.setVisibility(View.GONE);
		phone.setHint("手机号");
		phone.addTextChangedListener(inputTextWatcher);
		auth_code.setText("");
		auth_code.setEnabled(false);
		if (sendAuthCodeTask != null && sendAuthCodeTask.getStatus() == AsyncTask.Status.RUNNING) {
			sendAuthCodeTask.cancel(true);
		}
		isfirst = false;
		isregister = true;
		isregisteuts = true;
		timeCount.cancel();
		timeCount.onFinish();
		registerlayout.setVisibility(View.VISIBLE);
		nickname_layout.setVisibility(View.GONE);

		reprotocol.setSelected(true);
		phone.postInvalidate();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		initbarView();
		initView();
	}
	
	private void initView() {
		back=findViewById(R.id.reback);
		back.setOnClickListener(this);
		inputTextWatcher = new InputTextWatcher(this);
		phone = (EditText) findViewById(R.id.phone);
		Tools.setTextHint(phone);
		phone.addTextChangedListener(inputTextWatcher);
		auth_code = (EditText) findViewById(R.id.auth_code);
		Tools.setTextHint(auth_code);
		auth_code.setEnabled(false);
		auth_code.addTextChangedListener(inputTextWatcher);
		auth_code.setOnKeyListener(this);
		auth_btn = (Button) findViewById(R.id.auth_btn);
		auth_btn.setOnClickListener(this);
		login_btn = (Button) findViewById(R.id.login_btn);
		login_btn.setOnClickListener(this);
		registerswitch_btn= (TextView) findViewById(R.id.registerswitch_btn);
		registerswitch_btn.setOnClickListener(this);
		reregister_btn = (Button) findViewById(R.id.reregister_btn);
		reregister_btn.setOnClickListener(this);
		// 60000 ms in total with 1000 ms ticks, so the button counts down in whole seconds from
		// about 60.
		timeCount = new TimeCount(this,60000, 1000);
		registerlayout = (LinearLayout) findViewById(R.id.register_layout);
		nickname_layout = (LinearLayout) findViewById(R.id.nickname_layout);
		login_layout = (LinearLayout) findViewById(R.id.login_layout);
		agree_textview= (TextView)findViewById(R.id.Agree_textview);
		agree_textviewnew=(TextView)findViewById(R.id.reprotocol_Label);
		agree_textviewnew.setOnClickListener(this);
		agree_textview.setOnClickListener(this);
        reprotocol= (CheckBox) findViewById(R.id.reprotocol_checkbox);
		nendreg = (RelativeLayout) findViewById(R.id.nendreg);
	}
	private void initbarView(){
		bar=(VKNavigationBar)findViewById(R.id.mBar);
		bar.setTitle("登录",null);
		bar.setLeft(0, this);
		bar.setFocusable(true); 
		bar.setFocusableInTouchMode(true);
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean flag = false;
		if (KeyEvent.KEYCODE_ENTER == keyCode&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Login();
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}
	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onActivityPause(this);
		UMengUtils.onPageEnd("登录");
	}
	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onActivityResume(this);
		UMengUtils.onPageStart("登录");
	}

	/**
	 * The observer is created once and registered again on each start. With notifyForDescendants
	 * set to true, changes under any sms sub-URI also reach it.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (mmsObserver == null) {
			mmsObserver = new SmsContentObserver(this,null, this);
		}
		// With a null handler, onChange runs off the main thread, which is why the observer posts
		// its UI updates through mSnsHandler.
		getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, mmsObserver);
	}

	/**
	 * Running login and register tasks are cancelled here, which also closes their progress
	 * dialogs through onCancelled.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (logintask != null && logintask.getStatus() == AsyncTask.Status.RUNNING) {
			logintask.cancel(true);
		}
		if (registertask != null && registertask.getStatus() == AsyncTask.Status.RUNNING) {
			registertask.cancel(true);
		}
		if (mmsObserver != null) {
			getContentResolver().unregisterContentObserver(mmsObserver);
		}
	}

	/**
	 * Created when the activity is constructed on the main thread, so the runnables that
	 * SmsContentObserver posts run there.
	 */
	Handler mSnsHandler = new Handler();
}
