/*
 * Builds and caches one height-picker dialog per activity, wrapping a HeightSelectorWheelView with
 * cancel and confirm buttons. getInstance reuses the cached builder while the context and the
 * screen orientation stay the same. dismiss clears the cache, so the next call builds a fresh
 * dialog. On confirm, the wheel's current text goes to the listener registered with
 * setOnSetheighDate before the dialog closes; cancel closes it without a callback. The frame below
 * the wheel can hold one extra view, set through either setSencondeCustomView overload.
 */
package com.cyvirix.ejian.activity.dateselector;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.utils.CommonUtils;

/**
 * 身高选择 dialog
 */

public class HeighterSelectorDialogBuilder extends NiftyDialogBuilder implements View.OnClickListener {

	/**
	 * 回调实现此接口，保存数据
	 */
	public interface OnheightGenderListener{
		public void onSaveheighDate(String height);
	}
	
	private Context context; //上下问对象，activity 本身
	private HeightSelectorWheelView heightSelectorWheelView;
	private RelativeLayout rlCustomLayout; //RelativeLayout 布局对象
	private FrameLayout flSecondeCustomLayout;//用于第二页之后的动态布局切换
	
	private OnheightGenderListener saveListener;
	
	/**
	 * Shared by all callers; it is set in getInstance and cleared by dismiss.
	 */
	private static HeighterSelectorDialogBuilder instance ;
	private static int mOrientation = Configuration.ORIENTATION_PORTRAIT;  //用来标志当前的屏幕方向
	
	public static HeighterSelectorDialogBuilder getInstance(Context context){	
		int orienttion = context.getResources().getConfiguration().orientation;
		if (mOrientation != orienttion) { //方向改变，重新初始化，使得新dialog显示新size
			instance = null;
			mOrientation = orienttion;
		}
		// The cast to Activity is reached only when a cached instance exists for this same
		// context, so that context must be an Activity.
		if(instance == null || instance.context != context || ((Activity) context).isFinishing()){
			synchronized (HeighterSelectorDialogBuilder.class) {
				if(instance == null || instance.context != context){
					instance = new HeighterSelectorDialogBuilder(context, R.style.dialog_untran);
				}
			}
		} 
		return instance;
	}
	
	
	public HeighterSelectorDialogBuilder(Context context, int theme) {
		super(context,theme);
		this.context = context;
		initDialog();
	}

	public HeighterSelectorDialogBuilder(Context context) {
		super(context);
		this.context = context;
		initDialog();
	}

	/**
	 * 初始化 dialog，加载布局，并给按钮设定点击事件
	 */
	private void initDialog(){
		rlCustomLayout = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.reading_city_chooser,null);
		heightSelectorWheelView = (HeightSelectorWheelView)rlCustomLayout.findViewById(R.id.myheightSelectorWheelView);
		flSecondeCustomLayout = (FrameLayout) rlCustomLayout.findViewById(R.id.fl_target_view);
		setDialogProperties();
	}
	
	private void setDialogProperties() {
		// The dialog spans the full screen width as reported by CommonUtils. This object handles
		// the dialog, cancel and confirm clicks, and onClick tells them apart by view id.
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
				.setCustomView(rlCustomLayout,context);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// With the cache cleared, getInstance will not hand back this dismissed dialog again.
		instance = null;
	}
	
	/**
	 * 按钮点击事件处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dialog_preious_layout://取消按钮事件 		
				dismiss();
				break;
			case R.id.dialog_next_layout://确定按钮事件
			    if(saveListener!=null){
			    	// The listener receives a string such as "160 cm", already trimmed by the
			    	// adapter.
			    	saveListener.onSaveheighDate(heightSelectorWheelView.getSelectedgender());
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
	 * 设置确定按钮回调监听
	 * @param listener
	 */
	public void setOnSetheighDate(OnheightGenderListener listener){
		this.saveListener = listener;
	}
		
	/**
	 * 设置第二页之后的动态布局
	 * @param layoutResId
	 * @param context
	 * @return
	 */
	public HeighterSelectorDialogBuilder setSencondeCustomView(int layoutResId, Context context) {
		View view = View.inflate(context,layoutResId,null);
		// Clearing first keeps at most one child in the frame, so repeated calls replace the view
		// instead of stacking views.
		if(flSecondeCustomLayout.getChildCount() > 0){
			flSecondeCustomLayout.removeAllViews();
		}
		flSecondeCustomLayout.addView(view);
		return this;
	}
	
	/**
	 * Same replacement rule as the overload above, but it takes an already built view and ignores
	 * the context argument.
	 */
	public HeighterSelectorDialogBuilder setSencondeCustomView(View v, Context context) {		
		if(flSecondeCustomLayout.getChildCount() > 0){
			flSecondeCustomLayout.removeAllViews();
		}
		flSecondeCustomLayout.addView(v);
		return this;
	}
	
	
	public void setWheelViewVisibility(int visiblefeity){
		heightSelectorWheelView.setDateSelectorVisiblility(visiblefeity);
	}
	/**
	 * Expects a bare number; the wheel view appends " cm" before matching.
	 */
	public void setcurrentgender(String sex){
		heightSelectorWheelView.setCurrentsex(sex);
	}

	
	
	
	
}
