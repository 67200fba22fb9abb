/*
 * Edits the user's signature: the field is prefilled from the stored profile, and 完成 sends the
 * trimmed text to the server on a background task. Only a "000" reply stores and returns the text;
 * a null reply shows net_bad, and any other code goes to Tools.handleServerReturnCode while the
 * screen stays open.
 */
package com.cyvirix.ejian.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.entity.CommonJsonreturnModel;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.view.VKNavigationBar;

/**
 * 编辑个人简介. Opened by ModifyUserinfoActivity (request 106, extra modiyuser = "modiysignature"); the bar's
 * 完成 sends the text through ModifySignature, stores it as Vsignature and returns it as callback_signature.
 */
public class ModifyUserOrCoachHoneyActivity extends BaseActivity {
	EditText mEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.modifyuserorcoachinfo_activity);
		VKNavigationBar bar = (VKNavigationBar) findViewById(R.id.modify_signature_bar);
		bar.setTitle("编辑个人简介", null);
		bar.setLeft(0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bar.setRightWithDrawable(null, "完成", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming happens here, so "  hi " is sent, stored and returned as "hi".
				new SignatureTask(mEditText.getText().toString().trim()).execute();
			}
		});
		mEditText = (EditText) findViewById(R.id.modify_signature_edit);
		// The prefill reads getUserOrVisitorInfo, while the request below takes its id from
		// getUserInfo.
		String old = PrefUtil.getUserOrVisitorInfo().signature;
		if (old != null) {
			mEditText.setText(old);
			// Puts the cursor after the existing text.
			mEditText.setSelection(old.length());
		}
	}

	private class SignatureTask extends AsyncTask<Void, Void, CommonJsonreturnModel> {
		private String content;

		SignatureTask(String content) {
			this.content = content;
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog("正在保存...", null);
		}

		@Override
		protected CommonJsonreturnModel doInBackground(Void... params) {
			// Runs off the UI thread; the user id is read at send time, not when the screen
			// opened.
			return PaserDateUtils.ModifySignature(content, PrefUtil.getUserInfo().userId);
		}

		@Override
		protected void onPostExecute(CommonJsonreturnModel result) {
			dismissProgressDialog();
			if (result == null) {
				// The screen stays open so the user can retry.
				showCommonDialog("提示", getString(R.string.net_bad));
			} else if ("000".equals(result.code)) {
				PrefUtil.savePref(ModifyUserOrCoachHoneyActivity.this, "Vsignature", content, false);
				Intent data = new Intent();
				data.putExtra("callback_signature", content);
				setResult(RESULT_OK, data);
				finish();
			} else {
				Tools.handleServerReturnCode(ModifyUserOrCoachHoneyActivity.this, result.code, result.msg);
			}
		}
	}
}
