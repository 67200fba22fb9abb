/*
 * A seat cell built from item_selectloc. setImage sets its picture, setChecked keeps the mChecked
 * flag, the check mark and the checked background in step, and toggle flips the state.
 */
package com.cyvirix.ejian.moudel.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvirix.ejian.R;

/**
 * 场地座位格: the seat image, marked when checked; the grid's choice mode drives the check.
 */
public class SelectLocChoiceItem extends FrameLayout implements Checkable {

	private final ImageView mImage;
	private final View mCheckMark;
	private boolean mChecked;

	public SelectLocChoiceItem(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.item_selectloc, this, true);
		mImage = (ImageView) findViewById(R.id.choice_item_image);
		mCheckMark = findViewById(R.id.choice_item_check);
	}

	public void setImage(int resId) {
		mImage.setImageResource(resId);
	}

	@Override
	public boolean isChecked() {
		return mChecked;
	}

	@Override
	public void setChecked(boolean checked) {
		mChecked = checked;
		// GONE drops the mark from layout when the cell is unchecked, unlike the INVISIBLE used in
		// LikeChoiceItem.
		mCheckMark.setVisibility(checked ? View.VISIBLE : View.GONE);
		// A resource id of 0 clears the background.
		setBackgroundResource(checked ? R.drawable.widget_choice_checked : 0);
	}

	@Override
	public void toggle() {
		setChecked(!mChecked);
	}
}
