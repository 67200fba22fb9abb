/*
 * A vertical item view built from item_gv_like. setImage and setName fill its picture and label,
 * and setChecked keeps the mChecked flag in step with the check mark, the label's selected state
 * and the background; toggle flips the state through setChecked.
 */
package com.cyvirix.ejian.moudel.base.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirix.ejian.R;

/**
 * 兴趣格: an icon over a name, marked when checked; the grid's choice mode drives the check.
 */
public class LikeChoiceItem extends LinearLayout implements Checkable {

	private final ImageView mImage;
	private final TextView mName;
	private final View mCheckMark;
	private boolean mChecked;

	public LikeChoiceItem(Context context) {
		super(context);
		setOrientation(VERTICAL);
		// Attaching the inflated views to this layout must come first, because the lookups below
		// search this view's children.
		LayoutInflater.from(context).inflate(R.layout.item_gv_like, this, true);
		mImage = (ImageView) findViewById(R.id.choice_item_image);
		mName = (TextView) findViewById(R.id.choice_item_name);
		mCheckMark = findViewById(R.id.choice_item_check);
	}

	public void setImage(int resId) {
		mImage.setImageResource(resId);
	}

	public void setName(String name) {
		mName.setText(name);
	}

	@Override
	public boolean isChecked() {
		return mChecked;
	}

	@Override
	public void setChecked(boolean checked) {
		mChecked = checked;
		// INVISIBLE keeps the mark's space, so checking an item does not shift the other views.
		mCheckMark.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
		mName.setSelected(checked);
		// A resource id of 0 removes the background.
		setBackgroundResource(checked ? R.drawable.widget_choice_checked : 0);
	}

	@Override
	public void toggle() {
		setChecked(!mChecked);
	}
}
