/*
 * Feedback form. A watcher keeps a character counter and the canshit flag in step with the text,
 * and the bar's right "完成" button submits through ShitsAsyncTask. The task posts the trimmed text,
 * the app version, the uuid from PrefUtil.getImei and the user id to feedback.php via
 * PaserDateUtils; an exception becomes code 408 or 999. On code "000" the field is cleared and a
 * confirmation dialog finishes the activity, while other codes go to Tools.handleServerReturnCode.
 * A progress dialog is shown in onPreExecute and dismissed on completion or cancellation, and
 * onStop cancels any task.
 */
package com.cyvirix.ejian.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.entity.CommonReturn;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.view.VKNavigationBar;
import com.cyvirix.ejian.cyvirixApplication;

import java.util.HashMap;
import java.util.concurrent.TimeoutException;

/**
 * 投诉页面
 *
 */
public class ShitActivity extends BaseActivity implements OnClickListener,
		OnKeyListener {
	VKNavigationBar shitbar;
	EditText shitcontent;
	TextView shittv;

	/**
	 * Replaced from R.integer.maxremarkcount in initview. Here it is used only as the denominator
	 * of the counter text.
	 */
	int maxNameLength = 100;
	/**
	 * True while the trimmed text is non-empty. It starts false, so tapping the button on an empty
	 * form shows the prompt dialog.
	 */
	boolean canshit;
	private ShitsAsyncTask task;

	private InputshitTextWatcher inputshittextwatcher;

	/**
	 * Acts as a toggle: a tap while a task is RUNNING cancels it and starts nothing, while a tap
	 * otherwise starts a new submission of the trimmed text.
	 */
	private void Shit() {
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			task.cancel(true);
		} else {
			task = new ShitsAsyncTask(this);
			task.execute(shitcontent.getText().toString().trim());
		}
	}

	private void initshitbar() {
		shitbar = (VKNavigationBar) findViewById(R.id.shitbar);
		shitbar.setLeft(0, this);
		shitbar.setTitle("意见反馈", null);
		shitbar.getRightView().setTextColor(this.getResources().getColor(R.color.color_skin));
		shitbar.getRightView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		
		shitbar.setRightWithDrawable(null, "完成", this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_text:
			finish();
			break;
		case R.id.right_text:
			// Empty or whitespace-only input shows a prompt instead of submitting.
			if (canshit) {
				Shit();
			} else {
				showCommonDialog("", "你什么都没有填写~~");
			}

			break;
		default:
			break;
		}

	}

	private void initview() {

		inputshittextwatcher = new InputshitTextWatcher(this);
		shitcontent = (EditText) findViewById(R.id.feedback_content);
		shittv = (TextView) findViewById(R.id.shittv);

		Editable etable = shitcontent.getText();

		maxNameLength = getResources().getInteger(R.integer.maxremarkcount);
		// For any non-negative maxNameLength the condition is false and count is 0, so the label
		// starts as "0/" followed by the limit.
		int count = 0 > maxNameLength ? maxNameLength : 0;
		String tempStr = count + "/" + maxNameLength;
		shittv.setText(tempStr);
		shitcontent.setSelection(etable.length());
		shitcontent.addTextChangedListener(inputshittextwatcher);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shit);
		// The layout resizes when the keyboard opens, and the keyboard stays hidden when the
		// screen first appears.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initshitbar();
		initview();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_ENTER == keyCode) {

			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				Shit();
				return true;
			}
		}
		return false;

	}

	@Override
	protected void onPause() {
		super.onPause();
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
	protected void onStop() {
		// A cancelled task reports through onCancelled instead of onPostExecute, so no success
		// dialog appears after the screen stops.
		if (task != null) {
			task.cancel(true);
		}
		super.onStop();
	}

	static class InputshitTextWatcher implements TextWatcher {
		final ShitActivity activity;

		InputshitTextWatcher(final ShitActivity activity) {
			this.activity = activity;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Trims the text, so input made only of spaces leaves canshit false.
			String shitname = activity.shitcontent.getText().toString().trim();

			if (!shitname.equals("")) {
				activity.canshit = true;

			} else if (shitname.equals("")) {
				activity.canshit = false;
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(final CharSequence text, int start,
				int before, int count) {

			try {

				// The counter uses the untrimmed length, so typing "ab " shows 3 while the text
				// submitted is "ab".
				String tempStr = text.length() + "/" + activity.maxNameLength;
				activity.shittv.setText(tempStr);
			} catch (Exception e) {
				Tools.handleUnkonwnUIException(activity.getApplicationContext(), e);
				e.printStackTrace();
			}
			// 可以点击

			if (text.length() > 0) {
				activity.shitbar.getRightView().setTextColor(activity.getResources().getColor(R.color.color_skin));
				
				activity.shitbar.setRightWithDrawable(null, "完成", activity);
			}

		}
	}

	static class ShitsAsyncTask extends AsyncTask<String, Integer, CommonReturn> {
		final ShitActivity activity;

		ShitsAsyncTask(final ShitActivity activity) {
			this.activity = activity;
		}

		@Override
		protected CommonReturn doInBackground(String... params) {

			// If parseByShits returns null, cr.code throws in onPostExecute and that method's
			// catch handles it.
			CommonReturn cr = null;

			HashMap<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put("v",
					Tools.getVersionName(cyvirixApplication.getYacolpassApplication()));
			valuePairs.put("returnType", "json");
			valuePairs.put("callType", "android");
			valuePairs
					.put("uuid", PrefUtil.getImei());
			valuePairs.put("userId", PrefUtil.getUserInfo().userId);
			valuePairs.put("content", params[0]);
			try {
				cr = PaserDateUtils.parseByShits(valuePairs,
						"feedback.php");
			} catch (Exception e) {
				// A failure yields a fresh CommonReturn whose code is "408" for a timeout and
				// "999" otherwise.
				cr = new CommonReturn();
				if (e instanceof TimeoutException) {
					cr.code = "408";
				} else {
					cr.code = "999";
				}

			}

			return cr;
		}

		@Override
		protected void onCancelled() {
			activity.dismissProgressDialog();
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(CommonReturn cr) {
			super.onPostExecute(cr);

			try {
				activity.dismissProgressDialog();

				if (cr.code.equals("000")) {
					activity.shitcontent.setText("");
					// The dialog's button finishes the activity.
					activity.showCommonDialogCertain("感谢你的建议，我们会努力做的更好!",new OnClickListener() {
						
						@Override
						public void onClick(View view) {
							activity.finish();
						}
					});
				} else {

					Tools.handleServerReturnCode(activity,cr.code, cr.msg);

				}
			} catch (Exception e) {
				Tools.handleUnkonwnUIException(activity, e);
				e.printStackTrace();
			}

		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the dialog is up while the request
			// is in flight.
			activity.showProgressDialog("吐槽提交中...", null);
			super.onPreExecute();

		}

	}

}
