/*
 * Lays out CheckBox tags from left to right and wraps to a new row when the next tag would
 * overflow the width. addTag and setTags inflate one CheckBox per TagInfo and keep that TagInfo as
 * the view's tag. onMeasure and onLayout each run the same row-breaking pass over the children;
 * onLayout stores the rows in mAllViews, mLineWidth and mLineHeight and then places them. Check
 * changes go to the registered listener, and getSelectedTagInfos reads the checked tags back.
 * Children are cast to CheckBox and their params to MarginLayoutParams, so only views added
 * through addTag belong here.
 */
package com.cyvirix.ejian.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.entity.TagInfo;

import java.util.ArrayList;
import java.util.List;

public class TagGroup extends ViewGroup implements CompoundButton.OnCheckedChangeListener {
	/**
	 * Horizontal gap in pixels between tags in the same row, never added before a row's first tag.
	 */
	private float mSpace_x;
	/**
	 * Vertical gap in pixels between rows, not added above the first row.
	 */
	private float mSpace_y;
	/**
	 * Only Gravity.CENTER_HORIZONTAL changes anything, centering each row in onLayout; -1 and
	 * every other value leave rows left-aligned.
	 */
	private int mGravity = -1;
	/**
	 * Applied to each tag as it is added, and a tag with status "1" is pre-checked only while this
	 * is true.
	 */
	private boolean mEnable = true;
	/**
	 * Rows of children, with matching widths and heights at the same indexes in the two lists
	 * below; all three are rebuilt at the start of every onLayout.
	 */
	private List<List<View>> mAllViews = new ArrayList<List<View>>();
	private List<Integer> mLineWidth = new ArrayList<Integer>();
	private List<Integer> mLineHeight = new ArrayList<Integer>();
	private LayoutInflater mInflater;
	/**
	 * Must name a layout whose root is a CheckBox, because addTag casts the inflated view.
	 */
	private int mTagViewLayoutResId;
	private OnTagStateChangeListener mOnTagStateChangeListener;

	public TagGroup(Context context) {
		this(context, null);
	}

	public TagGroup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TagGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Indexes 0, 1 and 2 follow the order of the TagGroup styleable and fill the two gaps
		// (default 0) and the enable flag (default true).
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TagGroup, defStyle, 0);
		mSpace_x = ta.getDimension(0, 0);
		mSpace_y = ta.getDimension(1, 0);
		mEnable = ta.getBoolean(2, true);
		ta.recycle();

		mInflater = LayoutInflater.from(context);
		this.mTagViewLayoutResId = 2130903276;
	}

	/** 添加某个 tag */
	public void addTag(TagInfo info) {
		if (info != null) {
			// Inflating with this as parent but not attaching gives the CheckBox
			// TagGroup.LayoutParams built from its XML, so its margins reach onMeasure and
			// onLayout.
			CheckBox mCheckBox = (CheckBox) mInflater.inflate(
					mTagViewLayoutResId, this, false);
			mCheckBox.setText(info.getTagName());
			// The check is set before the listener is attached below, so pre-checking a tag does
			// not notify mOnTagStateChangeListener.
			if("1".equals(info.getStatus()) && mEnable){
				mCheckBox.setChecked(true);
			}
			mCheckBox.setTag(info);
			mCheckBox.setEnabled(mEnable);
			mCheckBox.setOnCheckedChangeListener(this);
			this.addView(mCheckBox);
		}
	}

	/** 生成一个默认的 LayoutParams */
	protected LayoutParams generateDefaultLayoutParams() {
		// Returns this class's margin-aware params so the casts in onMeasure and onLayout hold for
		// children added without params.
		return new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/** 生成一个新的 LayoutParams */
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	/** 获取已经选择的 TagInfo */
	public List<TagInfo> getSelectedTagInfos() {
		List<TagInfo> infos = new ArrayList<TagInfo>();
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Collects each checked child's stored TagInfo in child order; returns an empty list
			// when nothing is checked.
			CheckBox mTagView = (CheckBox) getChildAt(i);
			if (mTagView.isChecked()) {
				TagInfo info = (TagInfo) mTagView.getTag();
				infos.add(info);
			}
		}
		return infos;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Passes on every change once a listener is set, whether it comes from a tap or from
		// setChecked.
		if (mOnTagStateChangeListener != null) {
			mOnTagStateChangeListener.onTagStateChange(buttonView, isChecked);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		mAllViews.clear();
		mLineWidth.clear();
		mLineHeight.clear();
		int width = getWidth();
		int lineWidth = 0;
		int lineHeight = 0;
		List<View> lineViews = new ArrayList<View>();
		int cCount = getChildCount();
		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// Example with width 300, gap 10 and three 100-wide tags without margins: the second
			// tag makes the row 10+100+100 = 210, and the third would need 10+100+210 = 320 > 300,
			// so the row closes and the third tag starts a new row at 100.
			float space_x = lineWidth == 0 ? 0 : mSpace_x;
			if ((space_x + childWidth + lineWidth + lp.leftMargin + lp.rightMargin) > width) {
				mLineHeight.add(lineHeight);
				mAllViews.add(lineViews);
				lineViews = new ArrayList<View>();
				mLineWidth.add(lineWidth);
				// The new row's height starts from the tag that caused the break.
				lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
				lineWidth = 0;
			}
			// Recomputed because lineWidth may have just been reset to zero, which makes this tag
			// the row's first.
			float space_x2 = lineWidth == 0 ? 0 : mSpace_x;
			lineWidth = (int) (space_x2 + lineWidth + childWidth + lp.leftMargin + lp.rightMargin);
			lineHeight = Math.max(lineHeight, childHeight + lp.topMargin	+ lp.bottomMargin);
			lineViews.add(child);
		}
		// Closes the last open row; with no children this adds one empty row of width and height
		// 0.
		mLineHeight.add(lineHeight);
		mLineWidth.add(lineWidth);
		mAllViews.add(lineViews);
		int left = 0;
		int top = 0;
		// 上一行的高度，用于计算当前行的 top
		lineHeight = 0;
		int lineNum = mAllViews.size();
		for (int i = 0; i < lineNum; i++) {
			lineViews = mAllViews.get(i);
			if (mGravity == Gravity.CENTER_HORIZONTAL) {
				// Example: a width of 300 and a 210-wide row give left = 45.
				left = (width - mLineWidth.get(i)) / 2;
			} else
				left = 0;
			float space_y = i == 0 ? 0 : mSpace_y;
			// lineHeight still holds the previous row's height here, so with row heights 40 and 50
			// and a vertical gap of 8, the second row starts at 0 + 8 + 40 = 48.
			top = (int) (top + space_y + lineHeight);
			lineHeight = mLineHeight.get(i);
			for (int j = 0; j < lineViews.size(); j++) {
				View child = lineViews.get(j);
				// Gone children are skipped only when placing; their widths were already counted
				// in the row width in the first pass.
				if (child.getVisibility() == View.GONE) {
					continue;
				}
				MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
				int lc = left + lp.leftMargin;
				int tc = top + lp.topMargin;
				int rc = lc + child.getMeasuredWidth();
				int bc = tc + child.getMeasuredHeight();
				child.layout(lc, tc, rc, bc);
				left = (int) (left + mSpace_x + child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

		/** 如果是warp_content情况下，记录宽和高 */
		int width = 0;
		int height = 0;
		int lineWidth = 0;
		int lineHeight = 0;

		int cCount = getChildCount();
		for (int i = 0; i < cCount; i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth()+ lp.leftMargin+ lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin+ lp.bottomMargin;
			float spacex = lineWidth == 0 ? 0 : mSpace_x;
			// Uses the same break rule as onLayout, but checks against the spec's size and has the
			// margins already folded into childWidth.
			if ((childWidth + lineWidth + spacex) > sizeWidth) {
				width = Math.max(lineWidth, width);
				// height is still 0 only before the first row is added, so no gap goes above that
				// row.
				float spacey = height == 0 ? 0 : mSpace_y;
				height = (int) (height + lineHeight + spacey);
				lineWidth = childWidth;
				lineHeight = childHeight;
			} else {
				lineWidth = (int) (lineWidth + childWidth + spacex);
				lineHeight = Math.max(lineHeight, childHeight);
			}

			// The last child closes its row so its width and height are counted; with no children
			// both stay 0.
			if (i == cCount - 1) {
				width = Math.max(width, lineWidth);
				float spacey = height == 0? 0: mSpace_y;
				height = (int) (height + lineHeight + spacey);
			}
		}
		// Any mode other than EXACTLY reports the content size computed above.
		setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width,
				(modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height);
	}
	/** 设置所有的label是否可用 */
	public void setAllTagEnable(boolean b) {
		// Saved so tags added later follow it; existing tags keep their checked state.
		this.mEnable = b;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			CheckBox checkBox = (CheckBox) getChildAt(i);
			checkBox.setEnabled(b);
		}
	}

	public void setGravity(int gravity) {
		// Read only in onLayout, so it takes effect at the next layout pass.
		mGravity = gravity;
	}

	public void setOnTagStateChangeListener(	OnTagStateChangeListener l) {
		// A null argument fails instanceof and leaves the current listener in place.
		if (l instanceof OnTagStateChangeListener) {
			mOnTagStateChangeListener = l;
		}
	}
	
	//设置tag的样式布局
	public void setTagLayout(int layoutResId) {
		// Only tags inflated after this call use the new layout.
		this.mTagViewLayoutResId = layoutResId;
	}

	public void setTags(List<TagInfo> infos) {
		// A null list keeps the current tags; otherwise all children are replaced, and addTag
		// skips null entries.
		if (infos != null) {
			this.removeAllViews();
			for (TagInfo info : infos) {
				addTag(info);
			}
		}
	}

	public static class LayoutParams extends ViewGroup.MarginLayoutParams {

		public LayoutParams(Context c, AttributeSet attrSet) {
			super(c, attrSet);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}

		public LayoutParams(ViewGroup.MarginLayoutParams source) {
			super(source);
		}
	}

	public interface OnTagStateChangeListener {
		void onTagStateChange(CompoundButton mCheckBox, boolean isChecked);
	}
}
