/*
 * Offers a day picker on the week wheel inside a bottom-sheet dialog, shared through one static
 * instance. That instance is replaced when the activity or the orientation changes. setcurrentdate
 * presets the wheel from a time in milliseconds, and setOnSaveWeekListener registers who receives
 * the choice. 确定 sends the wheel's selected text to that listener and closes; 取消 closes without
 * sending. Closing resets the shared instance.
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
 * 日期选择 dialog: a wheel of today and the next six days with 取消 and 确定.
 */
public class DateWeekSelectorDialogBuilder extends NiftyDialogBuilder implements View.OnClickListener {

	/**
	 * 回调实现此接口，保存数据 (text as "yyyy年MM月dd日 E").
	 */
	public interface OnSaveWeekListener {
		public void onSaveSelectedWeek(String text);
	}

	private Context context;
	private WeekSelectorWheelView weekSelectorWheelView;
	private RelativeLayout rlCustomLayout;
	private OnSaveWeekListener saveListener;

	private static DateWeekSelectorDialogBuilder instance;
	private static int mOrientation = Configuration.ORIENTATION_PORTRAIT;

	/**
	 * Hands back the same dialog, with its listener and wheel position, until one of three things
	 * happens: the orientation changes, a different context arrives, or that activity is
	 * finishing.
	 */
	public static DateWeekSelectorDialogBuilder getInstance(Context context) {
		int orienttion = context.getResources().getConfiguration().orientation;
		if (mOrientation != orienttion) {
			instance = null;
			mOrientation = orienttion;
		}
		if (instance == null || instance.context != context || ((Activity) context).isFinishing()) {
			synchronized (DateWeekSelectorDialogBuilder.class) {
				// The second check under the lock stops two threads that both found the cache
				// stale from building two dialogs.
				if (instance == null || instance.context != context || ((Activity) context).isFinishing()) {
					instance = new DateWeekSelectorDialogBuilder(context, R.style.dialog_untran);
				}
			}
		}
		return instance;
	}

	public DateWeekSelectorDialogBuilder(Context context, int theme) {
		super(context, theme);
		this.context = context;
		initDialog();
	}

	public DateWeekSelectorDialogBuilder(Context context) {
		super(context);
		this.context = context;
		initDialog();
	}

	private void initDialog() {
		// The layout is inflated without a parent; setCustomView, at the end of the chain below,
		// places it in the base dialog's custom panel.
		rlCustomLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.date_week_selector_dialog_layout, null);
		weekSelectorWheelView = (WeekSelectorWheelView) rlCustomLayout.findViewById(R.id.weekSelectorWheelView);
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
		// After this, getInstance builds a new dialog even for the same activity.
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
				// Passes the text the wheel reports as selected; dismiss follows whether or not a
				// listener is set.
				saveListener.onSaveSelectedWeek(weekSelectorWheelView.getSelectedDate());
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

	public void setOnSaveWeekListener(OnSaveWeekListener listener) {
		this.saveListener = listener;
	}

	/**
	 * Opens the wheel on this day (millis) when it is one of the seven listed.
	 */
	public void setcurrentdate(long date) {
		weekSelectorWheelView.setCurrentYear(date);
	}
}
