/*
 * Shows one cyclic wheel of body heights from "150 cm" to "249 cm", and reads or sets the chosen
 * entry as text. Each constructor inflates the shared wheel layout, finds the wheel, registers
 * this view as its change listener and fills the data. The wheel is therefore ready as soon as the
 * view exists. The height array feeds both the adapter and the lookups in getDefaultsex and
 * setCurrentsex, so every entry must keep the exact "N cm" form for matching to work.
 */
package com.cyvirix.ejian.activity.dateselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyvirix.ejian.R;

public class HeightSelectorWheelView extends RelativeLayout implements OnWheelChangedListener{
	private WheelView wvheigh;
	private String[] height=new String[100];
	private StrericWheelAdapter genderadapter;
	private LinearLayout llWheelViews;
	public HeightSelectorWheelView(Context context) {
		super(context);
		initLayout(context);
	}
	
	public HeightSelectorWheelView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initLayout(context);
	}
	
	public HeightSelectorWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}
	/**
	 * Linear search for "160 cm". With the data from setData it is found at index 10 (150 + 10);
	 * if it were absent, 0 would be returned.
	 */
	private int getDefaultsex(){
		int position=0;
		for(int i=0;i<height.length;i++){
			if("160 cm".equals(height[i])){
				position=i;
				return position;
			}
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
		wvheigh= (WheelView)findViewById(R.id.wv_select_province);
		wvheigh.addChangingListener(this);
		setData();
	}
	
	/**
	 * 填充数据
	 */
	private void setData(){
		for(int i=0;i<height.length;i++) {
			// Index i maps to 150 + i, so index 0 is "150 cm" and index 99 is "249 cm". The int
			// addition happens before the string concatenation because evaluation runs left to
			// right.
			height[i]=150+i+" cm";
		}
		genderadapter = new StrericWheelAdapter(height);
		wvheigh.setAdapter(genderadapter);
		// The default lookup relies on the array already being filled by the loop above.
		wvheigh.setCurrentItem(getDefaultsex());
		wvheigh.setVisibleItems(3);
		wvheigh.setCyclic(true);
	}
	
	public int getDateSelectorVisibility(){
		return llWheelViews.getVisibility();
	}
	
	/**
	 * 获取当前选中的身高
	 * @return
	 */
	public String getSelectedgender(){
		String gender=wvheigh.getCurrentItemValue();
		return gender;
	}
	/**
	 * Wheel滚动监听
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		switch (wheel.getId()) {
		case R.id.wv_select_province:
			wvheigh.setAdapter(genderadapter);
			break;
		default:
			wvheigh.setAdapter(genderadapter);
			break;
		}	
		
	}

	public void setCurrentsex(String sex){
		// Callers pass a bare number such as "170". The suffix turns it into "170 cm", which
		// matches index 20. A value with no match leaves the current selection unchanged.
		sex=sex+" cm";
		for(int i=0;i<height.length;i++){
			if(sex.equals(height[i])){
				wvheigh.setCurrentItem(i);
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
