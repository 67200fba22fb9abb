/*
 * Builds a dialog around WeightSelectorWheelView with cancel (取消) and confirm (确定) buttons, both
 * handled by onClick. Confirm hands the selected label, such as "65 kg", to the registered
 * OnWeigherGenderListener and then dismisses; cancel only dismisses. getInstance keeps one shared
 * dialog per activity and orientation, and dismiss clears it so the next request builds a new one.
 * An optional second view can be placed in a frame inside the layout.
 */
package com.cyvirix.ejian.activity.dateselector;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.utils.CommonUtils;

public class WeighterSelectorDialogBuilder extends NiftyDialogBuilder implements View.OnClickListener{

    public interface OnWeigherGenderListener {
        public void onSaveWeigherDate(String sex);
    }

    private Context context;
    /**
     * Shared cached dialog, set by getInstance and cleared by dismiss.
     */
    private static WeighterSelectorDialogBuilder instance = null;
    /**
     * Last configuration orientation seen by getInstance; a change discards the cached dialog.
     */
    private static int mOrientation = 1;

    private RelativeLayout rlCustomLayout;
    private FrameLayout flSecondeCustomLayout;

    private OnWeigherGenderListener saveListener;
    private WeightSelectorWheelView weightSelectorWheelView;

    public WeighterSelectorDialogBuilder(Context context) {
        super(context);
        this.context = context;
        initDialog();
    }

    public WeighterSelectorDialogBuilder(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initDialog();
    }

    public static WeighterSelectorDialogBuilder getInstance(Context context) {
        // The context must be an Activity, since it is cast to call isFinishing. A new dialog is
        // built when none exists, when its activity is finishing, or when it belongs to another
        // context. The check is repeated inside the lock so two threads don't both create one.
        int orientation = context.getResources().getConfiguration().orientation;
        if (mOrientation != orientation) {
            mOrientation = orientation;
            instance = null;
        }
        if (null == instance || ((Activity) context).isFinishing() || instance.context != context) {
            synchronized (WeighterSelectorDialogBuilder.class) {
                if (null == instance || ((Activity) context).isFinishing() || instance.context != context) {
                    instance = new WeighterSelectorDialogBuilder(context, R.style.dialog);
                }
            }
        }
        return instance;
    }

    private void initDialog() {
        // Inflated without a parent. The wheel view and the second-view frame are looked up in it
        // before it becomes the dialog content.
        rlCustomLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_date_select, null);
        weightSelectorWheelView = (WeightSelectorWheelView) rlCustomLayout.findViewById(R.id.pdwvPtmPlan);
        flSecondeCustomLayout = (FrameLayout) rlCustomLayout.findViewById(R.id.fl_customview);
        setDialogProperties();
    }

    private void setDialogProperties() {
        // Uses full screen width and wrapped height. This class receives clicks for the dialog and
        // both button layouts, and onClick tells them apart by id.
        withDialogWindows(CommonUtils.getScreenWidth(context),ViewGroup.LayoutParams.WRAP_CONTENT)
                .setDialogClick(this)
                .withPreviousText("取消").withPreviousTextColor("#FF8409")
                .withDuration(100)
                .setPreviousLayoutClick(this)
                .withNextText("确定")
                .withMessageMiss(View.GONE)
                .withNextTextColor("#FF8409").setNextLayoutClick(this)
                .setCustomView(rlCustomLayout, context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the static reference here means any later getInstance call returns a fresh
        // dialog.
        instance = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_preious_layout:
                dismiss();
                break;
            case R.id.dialog_next_layout:
                if (null != saveListener) {
                    // The listener may be null, in which case confirm behaves like cancel.
                    saveListener.onSaveWeigherDate(weightSelectorWheelView.getSelectedgender());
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
        getWindow().setBackgroundDrawableResource(R.drawable.progress_holo_light);
    }

    public void setOnSetweigheDate(OnWeigherGenderListener onSetweigherDate) {
        saveListener = onSetweigherDate;
    }

    /**
     * This method will set a custom view for the Dialog.
     *
     * @param resId the layout resource ID.
     * @param context the current context.
     */
    public WeighterSelectorDialogBuilder setSencondeCustomView(int resId, Context context) {
        View customView = View.inflate(context, resId, null);
        // Removes any earlier second view first, so the frame holds at most one child.
        if (flSecondeCustomLayout.getChildCount() > 0) {
            flSecondeCustomLayout.removeAllViews();
        }
        flSecondeCustomLayout.addView(customView);
        return this;
    }

    /**
     * This method will set a custom view to the Dialog.
     *
     * @param view the view to be set.
     * @param context the current context.
     */
    public WeighterSelectorDialogBuilder setSencondeCustomView(View view, Context context) {
        if (flSecondeCustomLayout.getChildCount() > 0) {
            flSecondeCustomLayout.removeAllViews();
        }
        flSecondeCustomLayout.addView(view);
        return this;
    }

    public void setWheelViewVisibility(int visibility) {
        weightSelectorWheelView.setDateSelectorVisiblility(visibility);
    }

    public void setcurrentweigher(String currentweigher) {
        weightSelectorWheelView.setCurrentsex(currentweigher);
    }
}
