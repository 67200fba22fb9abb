/*
 * Gives a WheelView one ImageView per wheel position, showing the symbol for that index. When the
 * wheel hands back an existing view, it reuses that view instead of building a new one.
 */
package com.cyvirix.ejian.moudel.business.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.moudel.base.view.tiger.AbstractWheelAdapter;

/**
 * Supplies the wheel symbols: index 0 is blank and indices 1–10 are the digit images 0–9, 11 items in total.
 */
class SlotMachineAdapter extends AbstractWheelAdapter {
	// Image size
	final LinearLayout.LayoutParams params;
	// Slot machine symbols
	private final int items[] = new int[] { R.drawable.slot_machine_blank,
			R.drawable.slot_machine_0,
			R.drawable.slot_machine_1, R.drawable.slot_machine_2,
			R.drawable.slot_machine_3, R.drawable.slot_machine_4,
			R.drawable.slot_machine_5, R.drawable.slot_machine_6,
			R.drawable.slot_machine_7, R.drawable.slot_machine_8,
			R.drawable.slot_machine_9 };

	final TigerActivity activity;

	public SlotMachineAdapter(TigerActivity activity) {
		this.activity = activity;
		// getDimension returns pixels as a float, truncated here to int. Every ImageView this
		// adapter makes shares this one full-width LayoutParams object.
		int height = (int) activity.getResources().getDimension(
				R.dimen.slot_machine_height);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				height);
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		ImageView img;
		// The cached view is cast straight to ImageView, so the wheel must only pass back views
		// that this method created.
		if (cachedView != null) {
			img = (ImageView) cachedView;
		} else {
			img = new ImageView(activity);
			img.setScaleType(ScaleType.CENTER_INSIDE);
			img.setLayoutParams(params);
		}
		// index must lie in 0–10; any other value throws ArrayIndexOutOfBoundsException.
		img.setImageResource(items[index]);
		return img;
	}
}
