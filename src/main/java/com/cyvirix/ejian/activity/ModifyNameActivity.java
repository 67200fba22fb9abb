/*
 * Lets the user edit a name and send it to the server. onCreate sets up the navigation bar, then
 * init fills the field with the stored name or a prompt and attaches the length counter. Tapping
 * the right action disables it and calls modifyUsrSignature, which sends the text on a new thread.
 * The worker stores its outcome in the shared fields model and requestOk, then posts to handler so
 * the main thread re-enables the button and branches on model.code. Code "000" saves the name and
 * returns it to the caller under "callback_name"; other outcomes open a dialog through
 * showCommonDialog.
 */
package com.cyvirix.ejian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.entity.CommonJsonreturnModel;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.StringUtils;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.view.CommonDialogView;
import com.cyvirix.ejian.view.CommonViewDialog;
import com.cyvirix.ejian.view.DialogsFactory;
import com.cyvirix.ejian.view.VKNavigationBar;

import java.util.concurrent.TimeoutException;

@SuppressWarnings("deprecation")
public class ModifyNameActivity extends BaseActivity implements
		OnClickListener {

	// ===========================================================
	// Fields
	// ===========================================================
	EditText mEditText;
	TextView remainNum;

	VKNavigationBar bar;
	/**
	 * The worker thread writes this and the posted runnable reads it; handler.post runs only after
	 * the write, so the reader sees the finished model.
	 */
	CommonJsonreturnModel model;
	boolean requestOk;
	/**
	 * The activity is created on the main thread, so this Handler posts back to that thread, where
	 * touching views is allowed.
	 */
	final Handler handler = new Handler();

	/**
	 * Created lazily by setCommonDialogEnable(true, ...) and cleared by
	 * setCommonDialogEnable(false, ...).
	 */
	public CommonViewDialog mCommonDialog;
	private CommonDialogView mDialogView;

	// ===========================================================
	// Methods
	// ===========================================================
	private void init() {
		mEditText = (EditText) findViewById(R.id.editText);
		remainNum = (TextView) findViewById(R.id.remain_num);

		if (PrefUtil.getUserInfo().name != null) {
			mEditText.setText(PrefUtil.getUserInfo().name);
		} else {
			mEditText.setText("填写你的大名!");
		}

		try {
			Editable text = mEditText.getText();
			// The first counter counts the text actually in the field, the prompt included.
			int nameLen = text.length();

			// The resource value replaces the default of 10 set on the field, because field
			// initializers run before onCreate.
			maxNameLength = (int) getResources()
					.getInteger(R.integer.usr_max_tag_count);
			// The clamp applies only to this first display; onTextChanged shows the raw length, so
			// a 12-character stored name shows "10/10" here and "13/10" after one more character
			// is typed.
			if (nameLen > maxNameLength)
				nameLen = maxNameLength;
			remainNum.setText(nameLen + "/" + maxNameLength);

			// Puts the cursor after the last character so typing appends to the current name.
			mEditText.setSelection(text.length());

			// The watcher is added after setText, so filling the field with the stored name or
			// prompt does not run onTextChanged.
			mEditText.addTextChangedListener(tw);

		} catch (Exception e) {
			Tools.handleUnkonwnUIException(ModifyNameActivity.this, e);
			e.printStackTrace();
		}
	}

	private void initModifBar() {
		bar = (VKNavigationBar) findViewById(R.id.edit_askdinner_navBar);
		bar.setTitle("编辑姓名", null);
		bar.setLeft(0, this);
		bar.getRightView().setTextColor(getResources().getColor(R.color.blue));
		bar.setRightWithDrawable(null, "完成", this);
		bar.getRightView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
	}

	/**
	 * Default cap for the counter text; init overwrites it from R.integer.usr_max_tag_count.
	 */
	int maxNameLength = 10;
	TextWatcher tw = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			try {
				remainNum.setText(String.valueOf(s.length()) + "/"
						+ maxNameLength);
			} catch (Exception e) {
				Tools.handleUnkonwnUIException(
						ModifyNameActivity.this.getApplicationContext(), e);
				e.printStackTrace();
			}

			// Reapplies the right action and its blue color whenever the field holds text; an
			// empty field leaves the bar unchanged.
			if (mEditText.length() > 0) {
				bar.setRightWithDrawable(null, "完成", ModifyNameActivity.this);
				bar.getRightView().setTextColor(
						getResources().getColor(R.color.blue));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * 提交修改后的姓名
	 */
	public void modifyUsrSignature() {

		// The body runs on a new thread, so the call to PaserDateUtils.ModifyName stays off the
		// main thread.
		Runnable run = new Runnable() {
			@Override
			public void run() {
				try {
					model = PaserDateUtils.ModifyName(StringUtils
							.handleSpaceAndNewLine(mEditText.getText()
									.toString()), PrefUtil.getUserInfo().userId);
					requestOk = true;
				} catch (Exception e) {
					requestOk = false;
					model = new CommonJsonreturnModel();
					// A timeout becomes "408" and any other failure becomes "999", so the
					// main-thread branch can tell them apart by code alone.
					if (e instanceof TimeoutException) {
						model.code = "408";
					} else {
						model.code = "999";
					}
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						try {
							// Undoes the setEnabled(false) from onClick whatever the outcome, so
							// the user can try again.
							bar.getRightView().setEnabled(true);
							if (requestOk) {
								// Codes are checked in order: "302" calls Tools.handleForceOut,
								// "-1" shows the server_bad text, and "000" saves the name and
								// finishes with RESULT_OK.
								if (model.code.equals("302")) {
									Tools.handleForceOut(ModifyNameActivity.this);
								} else if (model.code.equals("-1")) {
									showCommonDialog(ModifyNameActivity.this,
											"", getString(R.string.server_bad));
								} else if (model.code.equals("000")) {
									PrefUtil.savePref(
											ModifyNameActivity.this,
											"user_name",
											mEditText.getText().toString(),
											false);
									Intent data = new Intent();
									data.putExtra("callback_name", mEditText
											.getText().toString());
									setResult(RESULT_OK, data);
									finish();
								} else if (model.msg != null
										&& !model.msg.equals("")) {
									// Any other code with a non-empty msg shows that message;
									// without one the generic modify_failed text is used.
									showCommonDialog(ModifyNameActivity.this,
											"", model.msg);
								} else {
									showCommonDialog(ModifyNameActivity.this,
											"", getResources().getString(
													R.string.modify_failed));
								}
							} else {

								if (model.code.equals(String.valueOf("408"))) {
									showCommonDialog(ModifyNameActivity.this,
											"", getString(R.string.net_bad));
								} else {
									showCommonDialog(ModifyNameActivity.this,
											"", getString(R.string.modify_failed));
								}
							}
						} catch (Exception e) {
							Tools.handleUnkonwnUIException(
									ModifyNameActivity.this, e);
							e.printStackTrace();
						}
					}
				});
			}
		};

		new Thread(run).start();

	}

	/**
	 * Passing false drops both references; passing true builds the dialog once through
	 * DialogsFactory and replaces the confirm listener on every call.
	 */
	@Override
	public void setCommonDialogEnable(boolean enable,
			android.view.View.OnClickListener onClickListener) {
		if (!enable) {
			mDialogView = null;
			mCommonDialog = null;
			return;
		}
		if (mCommonDialog == null) {
			mCommonDialog = DialogsFactory.createDialog(this, DialogsFactory.DIALOG_MODE_COMMON);
			mDialogView = (CommonDialogView) mCommonDialog.getContentView();
		}
		mDialogView.setCertainListener(onClickListener);
	}

	public void showCommonDialog(Context ctx, CharSequence title,
			CharSequence message) {
		setCommonDialogEnable(true, new OnClickListener() {

			@Override
			public void onClick(View v) {
				mCommonDialog.dismiss();

			}
		});

		// Every caller here passes an empty title, which is non-null, so the title is still
		// centered and set to the empty text.
		if (mCommonDialog != null && mDialogView != null) {

			if (title != null) {
				mDialogView.setGravity(Gravity.CENTER_HORIZONTAL);
				mDialogView.setTitle(title);
			}
			if (message != null)
				mDialogView.setMessage(message);

			mCommonDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_text:
			finish();
			break;
		case R.id.right_text:
			// Only an exactly empty field is refused; text made only of spaces goes on to the
			// request.
			if ("".equals(mEditText.getText().toString())) {
				Toast.makeText(ModifyNameActivity.this, "不能为空", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			v.setEnabled(false);
			modifyUsrSignature();
			break;
		}

	}

	// ===========================================================
	// Override
	// ===========================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must be set first, because initModifBar and init look up views in it, and the
		// watcher in init needs bar to exist already.
		setContentView(R.layout.activity_edit_name);
		initModifBar();
		init();

	}

}
