/*
 * Lets the user pick a gender on a wheel inside a bottom-sheet dialog, shared through a static
 * instance like the other pickers in this package. getInstance returns that instance, or builds a
 * new one for a new activity or orientation. setcurrentgender presets the wheel and
 * setOnSetGenderDate registers the listener. 确定 hands the wheel's value to the listener, both
 * buttons dismiss, and dismissing clears the shared instance.
 */
package com.cyvirix.ejian.activity.dateselector;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.utils.CommonUtils;

/**
 * 性别选择 dialog: a 男/女 wheel with 取消 and 确定.
 */
public class GenderSelectorDialogBuilder extends NiftyDialogBuilder implements View.OnClickListener {

	/**
	 * 回调实现此接口，保存数据 (gender "男" or "女").
	 */
	public interface OnSetGenderListener {
		public void onSaveGenderDate(String gender);
	}

	private Context context;
	private SexSelectorWheelView sexSelectorWheelView;
	private RelativeLayout rlCustomLayout;
	private OnSetGenderListener saveListener;

	private static GenderSelectorDialogBuilder instance;
	private static int mOrientation = Configuration.ORIENTATION_PORTRAIT;

	/**
	 * The stored orientation is static and is compared first, so a rotation replaces the dialog
	 * even when the same activity asks again.
	 */
	public static GenderSelectorDialogBuilder getInstance(Context context) {
		int orienttion = context.getResources().getConfiguration().orientation;
		if (mOrientation != orienttion) {
			instance = null;
			mOrientation = orienttion;
		}
		if (instance == null || instance.context != context || ((Activity) context).isFinishing()) {
			synchronized (GenderSelectorDialogBuilder.class) {
				if (instance == null || instance.context != context || ((Activity) context).isFinishing()) {
					instance = new GenderSelectorDialogBuilder(context, R.style.dialog_untran);
				}
			}
		}
		return instance;
	}

	public GenderSelectorDialogBuilder(Context context, int theme) {
		super(context, theme);
		this.context = context;
		initDialog();
	}

	public GenderSelectorDialogBuilder(Context context) {
		super(context);
		this.context = context;
		initDialog();
	}

	private void initDialog() {
		rlCustomLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.gender_selector_dialog_layout, null);
		sexSelectorWheelView = (SexSelectorWheelView) rlCustomLayout.findViewById(R.id.sexSelectorWheelView);
		// The window is the full screen width and wraps its height. The base dialog applies these
		// sizes when it is created and runs its 100 ms slide-in when shown.
		withDialogWindows(CommonUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT)
				.setDialogClick(this)
				.withPreviousText("取消")
				.withPreviousTextColor("#FF8409")
				.withDuration(100)
				.setPreviousLayoutClick(this)
				.withNextText("确定")
				.withMessageMiss(View.GONE)
				.withNextTextColor("#FF8409")
				.setNextLayoutClick(this)
				.setCustomView(rlCustomLayout, context);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Resets the shared instance so the next request builds a new dialog.
		instance = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_preious_layout:
			dismiss();
			break;
		case R.id.dialog_next_layout:
			if (saveListener != null) {
				// The listener receives the value before the dialog closes.
				saveListener.onSaveGenderDate(sexSelectorWheelView.getSelectedgender());
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setBackgroundDrawableResource(R.drawable.dialog_2);
	}

	/**
	 * A later call replaces the earlier listener; only the last one set is called.
	 */
	public void setOnSetGenderDate(OnSetGenderListener listener) {
		this.saveListener = listener;
	}

	/**
	 * Opens the wheel on "男" or "女".
	 */
	public void setcurrentgender(String sex) {
		sexSelectorWheelView.setCurrentsex(sex);
	}
}
