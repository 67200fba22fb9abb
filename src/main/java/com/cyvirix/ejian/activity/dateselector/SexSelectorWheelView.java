/*
 * Shows a cyclic wheel with two gender entries, "男" then "女", and reads or sets the chosen one as
 * text. Construction inflates the shared wheel layout, hooks this view up as the wheel's change
 * listener and fills the data, leaving the first entry selected. setCurrentsex selects an entry by
 * exact string match, and getSelectedgender returns whatever item the wheel currently holds.
 */
package com.cyvirix.ejian.activity.dateselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyvirix.ejian.R;

public class SexSelectorWheelView extends RelativeLayout implements OnWheelChangedListener{
	private WheelView wvsex;
	private String[] gender=new String[2];
	private StrericWheelAdapter genderadapter;
	private LinearLayout llWheelViews;
	public SexSelectorWheelView(Context context) {
		super(context);
		initLayout(context);
	}
	public SexSelectorWheelView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initLayout(context);
	}

	public SexSelectorWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}
	/**
	 * The loop returns on its first pass, so once the array is filled the result is always 0,
	 * since index 0 holds "男".
	 */
	private int getDefaultsex(){
		int position=0;
		for(int i=0;i<gender.length;i++){
			if("男".equals(gender[i])){
				position=i;
			}else{
				if("女".equals(gender[i])){
					position=i;
				}
			}
			// 只看第一项
			return position;
		}
		return position;
	}
	
	/**
	 * 初始化
	 * @param context
	 */
	private void initLayout(Context context){
		LayoutInflater.from(context).inflate(R.layout.wheel_views, this, true);
		llWheelViews = (LinearLayout)findViewById(R.id.llwheelviews);
		wvsex= (WheelView)findViewById(R.id.wv_select_province);
		wvsex.addChangingListener(this);
		setData();
	}
	
	/**
	 * 填充数据
	 */
	private void setData(){
		// Only indexes 0 and 1 exist, so the branches write "男" to slot 0 and "女" to slot 1.
		for(int i=0;i<gender.length;i++) {
			if(i==0){
				gender[i]="男";
			}else{
				if(i==1){
					gender[i]="女";
				}
			}
		}
		genderadapter = new StrericWheelAdapter(gender);
		wvsex.setAdapter(genderadapter);
		wvsex.setCurrentItem(getDefaultsex());
		wvsex.setVisibleItems(3);
		wvsex.setCyclic(true);
	}
	
	public int getDateSelectorVisibility(){
		return llWheelViews.getVisibility();
	}
	
	/**
	 * 获取当前选中的性别
	 * @return
	 */
	public String getSelectedgender(){
		String gender=wvsex.getCurrentItemValue();
		return gender;
	}
	/**
	 * Wheel滚动监听
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Both branches set the same adapter again, so any reported change rebinds the wheel to
		// the unchanged gender list.
		switch (wheel.getId()) {
		case R.id.wv_select_province:
			wvsex.setAdapter(genderadapter);
			break;
		default:
			wvsex.setAdapter(genderadapter);
			break;
		}	
		
	}

	/**
	 * The match is exact: "男" selects index 0 and "女" selects index 1. Any other text leaves the
	 * selection as it was, and a null argument throws NullPointerException.
	 */
	public void setCurrentsex(String sex){
		for(int i=0;i<gender.length;i++){
			if(sex.equals(gender[i])){
				wvsex.setCurrentItem(i);
				break;
			}
		}
	}
	
	/**
	 * 设置选择器show、hide
	 * @param visible
	 */
	public void setDateSelectorVisiblility(int visible) {
		llWheelViews.setVisibility(visible);
	}
	

	
	
	
}
