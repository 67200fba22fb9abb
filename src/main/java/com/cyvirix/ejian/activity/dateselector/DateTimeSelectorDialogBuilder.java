/*
 * Keeps one shared birthday picker and rebuilds it whenever the activity or the screen orientation
 * changes. The picker is a bottom-sheet dialog holding a year/month/day wheel. Callers fetch it
 * with getInstance, may preset the wheels with setcurrentdate, and register an OnSaveListener
 * before showing it. Pressing 确定 passes the wheel's selected date to the listener and then
 * dismisses; 取消 only dismisses. Each dismiss clears the shared instance, so the next getInstance
 * call starts from a fresh dialog.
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
 * 生日选择 dialog: a year/month/day wheel with 取消 and 确定.
 */
public class DateTimeSelectorDialogBuilder extends NiftyDialogBuilder implements View.OnClickListener {

	/**
	 * 回调实现此接口，保存数据 (date as "yyyy-MM-dd").
	 */
	public interface OnSaveListener {
		public void onSaveSelectedDate(String date);
	}

	private Context context;
	private DateSelectorWheelView dateSelectorWheelView;
	private RelativeLayout rlCustomLayout;
	private OnSaveListener saveListener;

	/**
	 * Dialog handed out by getInstance; dismiss and an orientation change both set it back to
	 * null.
	 */
	private static DateTimeSelectorDialogBuilder instance;
	private static int mOrientation = Configuration.ORIENTATION_PORTRAIT;

	/**
	 * Returns the cached dialog unless one of three things is true: the orientation differs from
	 * the last call, another context is passed, or the context's activity is finishing. In those
	 * cases it builds a new dialog with the dialog_untran theme. The context is cast to Activity,
	 * so it must be one. Example: after rotating to landscape, the stored portrait value differs,
	 * so the old dialog is dropped and landscape is stored.
	 */
	public static DateTimeSelectorDialogBuilder getInstance(Context context) {
		int orienttion = context.getResources().getConfiguration().orientation;
		if (mOrientation != orienttion) {
			instance = null;
			mOrientation = orienttion;
		}
		if (instance == null || instance.context != context || ((Activity) context).isFinishing()) {
			synchronized (DateTimeSelectorDialogBuilder.class) {
				// Tested again under the class lock, so a thread that waited here reuses the
				// dialog another thread has just built.
				if (instance == null || instance.context != context || ((Activity) context).isFinishing()) {
					instance = new DateTimeSelectorDialogBuilder(context, R.style.dialog_untran);
				}
			}
		}
		return instance;
	}

	public DateTimeSelectorDialogBuilder(Context context, int theme) {
		super(context, theme);
		this.context = context;
		initDialog();
	}

	public DateTimeSelectorDialogBuilder(Context context) {
		super(context);
		this.context = context;
		initDialog();
	}

	/**
	 * Registers this object as click listener for the body and both buttons, so onClick tells them
	 * apart by view id.
	 */
	private void initDialog() {
		rlCustomLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.date_time_selector_dialog_layout, null);
		dateSelectorWheelView = (DateSelectorWheelView) rlCustomLayout.findViewById(R.id.dateSelectorWheelView);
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
		// Clearing the instance here means the listener and wheel position set on this dialog are
		// not carried over to the next getInstance.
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
				// The date is read before dismiss; with no listener set, 确定 simply closes.
				saveListener.onSaveSelectedDate(dateSelectorWheelView.getSelectedDate());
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

	public void setOnSaveListener(OnSaveListener listener) {
		this.saveListener = listener;
	}

	/**
	 * Opens the wheels on this date; a null part leaves that wheel as it is.
	 */
	public void setcurrentdate(String year, String month, String day) {
		dateSelectorWheelView.setCurrentYear(year);
		dateSelectorWheelView.setCurrentMonth(month);
		dateSelectorWheelView.setCurrentDay(day);
	}
}
