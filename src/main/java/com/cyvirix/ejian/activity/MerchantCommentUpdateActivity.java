/*
 * Lets the user write a comment and upload it for the ProviderAppriseId taken from the intent. A
 * counter under the text box shows the typed length against a limit that comes from a resource.
 * Tapping "完成" starts CommentUpdateAsyncTask unless an upload is already running. On server code
 * "000" the activity sets CODE_COMMENTSUCCESS as its result and finishes, and other codes show a
 * failure toast and go to Tools.handleServerReturnCode. The activity keeps its own
 * mProgressDialog: onPreExecute shows it, and the completion or cancel callbacks close it.
 */
package com.cyvirix.ejian.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.entity.CommentupdateReturn;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.view.DialogsFactory;
import com.cyvirix.ejian.view.VKNavigationBar;

/**
 * 上传评论
 */
public class MerchantCommentUpdateActivity extends BaseActivity implements OnClickListener {
	public static final int CODE_COMMENTFLUSH = 4083; // 刷新
	/**
	 * Set as the activity result on a successful upload, for the caller to check.
	 */
	public static final int CODE_COMMENTSUCCESS = 4082; // 成功
	VKNavigationBar bar;
	EditText upcomment;
	TextView contentsnum;
	/**
	 * Used only until intitView replaces it with the business_name_maxlength resource.
	 */
	int maxNameLength = 70;

	private void initBar() {
		bar = (VKNavigationBar) this.findViewById(R.id.uc_bar);
		bar.setLeft(0, this);
		bar.setTitle("评论", null);
		bar.setRightWithDrawable(null, "完成", this);
		bar.getRightView().setTextColor(this.getResources().getColor(R.color.business_actioonbar_home_title));
		bar.getRightView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
	}

	private CommentUpdateAsyncTask mCommentUpdateAsyncTask;
	private String ProviderAppriseId;

	private void intentdata() {
		if (getIntent() != null) {
			ProviderAppriseId = getIntent().getStringExtra("ProviderAppriseId");
		}
	}

	private void intitView() {
		upcomment = (EditText) this.findViewById(R.id.uc_upcomment);
		contentsnum = (TextView) this.findViewById(R.id.upcontents_num);

		try {
			Editable text = upcomment.getText();
			int length = 0;
			maxNameLength = this.getResources().getInteger(R.integer.business_name_maxlength);
			if (0 > maxNameLength) {
				length = maxNameLength;
			}
			// With a limit of 70 the counter first reads "0/70".
			contentsnum.setText(length + "/" + maxNameLength);
			// Puts the caret after any text that is already in the box.
			upcomment.setSelection(text.length());
			upcomment.addTextChangedListener(tw);
		} catch (Exception e) {
			Tools.handleUnkonwnUIException(this, e);
			e.printStackTrace();
		}

	}

	/**
	 * 计算要显示的文字个数
	 */
	TextWatcher tw = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			try {
				// Shows the current length against the limit, so 12 typed characters read "12/70",
				// but this does not cap the input.
				contentsnum.setText(s.length() + "/" + maxNameLength);
			} catch (Exception e) {
				Tools.handleUnkonwnUIException(getApplicationContext(), e);
				e.printStackTrace();
			}
			if(upcomment.length()>0){
				bar.setRightWithDrawable(null, "完成", MerchantCommentUpdateActivity.this);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_uploadcomment);
		initBar();
		intentdata();
		intitView();
	}

	/**
	 * While an upload is still running further taps are ignored; otherwise a new upload
	 * starts with the current text.
	 */
	private void CommentGood() {
		if (mCommentUpdateAsyncTask != null && mCommentUpdateAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}
		// The text is copied when the button is tapped, so edits made during the upload are not
		// sent.
		mCommentUpdateAsyncTask = new CommentUpdateAsyncTask(ProviderAppriseId, upcomment.getText().toString());
		// doInBackground ignores this argument and uses the values given to the constructor.
		mCommentUpdateAsyncTask.execute("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_text:
			finish();
			break;
		case R.id.right_text:
			CommentGood();
			break;
		}
	}

	class CommentUpdateAsyncTask extends AsyncTask<String, Integer, CommentupdateReturn> {
		private String provider_id;
		private String contents;

		public CommentUpdateAsyncTask(String provider_id, String contents) {
			super();
			this.provider_id = provider_id;
			this.contents = contents;
		}

		@Override
		protected CommentupdateReturn doInBackground(String... params) {
			CommentupdateReturn cr = null;
			try {
				cr = PaserDateUtils.saveProviderApprise(provider_id, null, contents, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return cr;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// AsyncTask runs onCancelled instead of onPostExecute after a cancel, so the dialog
			// must also be closed here.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}

		@Override
		protected void onPostExecute(CommentupdateReturn cr) {
			super.onPostExecute(cr);
			try {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				if (cr.code.equals("000")) {
					Toast.makeText(MerchantCommentUpdateActivity.this, "评论成功,感谢您的支持~~,", Toast.LENGTH_SHORT).show();
					// The result must be set before finish so that it reaches the caller.
					setResult(CODE_COMMENTSUCCESS);
					finish();
				} else {
					Toast.makeText(MerchantCommentUpdateActivity.this, "评论失败~~", Toast.LENGTH_SHORT).show();
					Tools.handleServerReturnCode(MerchantCommentUpdateActivity.this, cr.code, cr.msg);
				}
			} catch (Exception e1) {
				Tools.handleUnkonwnUIException(MerchantCommentUpdateActivity.this, e1);
				e1.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog("上传评论中...");
		}
	}

	/**
	 * Created on first use and then reused for every later upload.
	 */
	ProgressDialog mProgressDialog;

	/**
	 * Creates the dialog once, with touch-outside cancel turned off, updates its message when a
	 * non-null one is given, and shows it only if it is not already showing.
	 */
	protected void showProgressDialog(String message) {
		if (mProgressDialog == null) {
			mProgressDialog = DialogsFactory.createCommonProgressDialog(this, message);
			mProgressDialog.setCanceledOnTouchOutside(false);
		} else {
			if (message != null) {
				mProgressDialog.setMessage(message);
			}
		}

		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling here means onPostExecute will not toast or finish once the activity is being
		// destroyed.
		if (mCommentUpdateAsyncTask != null) {
			mCommentUpdateAsyncTask.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("upcommentActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("upcommentActivity");
	}

}
