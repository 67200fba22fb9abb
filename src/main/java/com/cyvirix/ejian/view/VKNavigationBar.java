/*
 * A RelativeLayout title bar with left, center and right text slots plus a right-side switch text,
 * each found by a fixed view id. The get*View methods look a slot up among this bar's own children
 * and, when it is missing, create and add a plain TextView with that id. The set*View methods
 * remove the current holder of the id and add the given view under it. The other setters configure
 * the cached fields and do nothing while a field is null, so onFinishInflate, a getter or a
 * set*View call must fill that field first.
 */
package com.cyvirix.ejian.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.utils.VKRect;

public class VKNavigationBar extends RelativeLayout {
	private TextView mLeft = null;
	private TextView mCenter = null;
	private TextView mRight = null;
	/**
	 * Filled only by initView, so it stays null unless the bar was inflated from XML with a
	 * right_switch child.
	 */
	private TextView mswitch = null;
	private RelativeLayout mLayout = null;

	public VKNavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.getNavigationLayout();
	}

	public VKNavigationBar(Context context) {
		super(context);
		this.getNavigationLayout();
	}

	/**
	 * The three slot params come from the same helper and differ only in their rule verbs and a
	 * 10-pixel margin on the outer side; each call builds a new object.
	 */
	private RelativeLayout.LayoutParams getCenterViewParams() {
		RelativeLayout.LayoutParams params = VKRect.getRelativeParams(-2, -2);
		params.addRule(13);
		return params;
	}

	private RelativeLayout.LayoutParams getLeftViewParams() {
		RelativeLayout.LayoutParams params = VKRect.getRelativeParams(-2, -2);
		params.addRule(9);
		params.addRule(15);
		params.setMargins(10, 0, 0, 0);
		return params;
	}

	private RelativeLayout.LayoutParams getRightViewParams() {
		RelativeLayout.LayoutParams params = VKRect.getRelativeParams(-2, -2);
		params.addRule(11);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.setMargins(0, 0, 10, 0);
		return params;
	}

	private void initView() {
		// Any id missing from the inflated layout leaves its field null, which makes the later
		// setters for that slot do nothing.
		mLeft = (TextView) findViewById(R.id.left_text);
		mRight = (TextView) findViewById(R.id.right_text);
		mCenter = (TextView) findViewById(R.id.center_text);
		mswitch = (TextView) findViewById(R.id.right_switch);
		// The icon view must exist and hold an AnimationDrawable, or the cast on the next line
		// throws.
		ImageView imgv = (ImageView) findViewById(R.id.MainNaviBarIcon);
		AnimationDrawable drawable = (AnimationDrawable) imgv.getDrawable();
	}

	public TextView getCenterView() {
		// Looked up again on each call, so the field follows whichever view currently holds the
		// id.
		mCenter = (TextView) this.getNavigationLayout().findViewById(R.id.center_text);
		if (mCenter == null) {
			mCenter = new TextView(this.getContext());
			mCenter.setId(R.id.center_text);
			this.getNavigationLayout().addView(mCenter, this.getCenterViewParams());
		}
		return mCenter;
	}

	public TextView getLeftView() {
		mLeft = (TextView) this.getNavigationLayout().findViewById(R.id.left_text);
		if (mLeft == null) {
			mLeft = new TextView(this.getContext());
			mLeft.setId(R.id.left_text);
			this.getNavigationLayout().addView(mLeft, this.getLeftViewParams());
		}
		return mLeft;
	}

	public RelativeLayout getNavigationLayout() {
		return this;
	}

	public TextView getRightView() {
		mRight = (TextView) this.getNavigationLayout().findViewById(R.id.right_text);
		if (mRight == null) {
			mRight = new TextView(this.getContext());
			mRight.setId(R.id.right_text);
			this.getNavigationLayout().addView(mRight, this.getRightViewParams());
		}
		return mRight;
	}

	protected void onFinishInflate() {
		// Caches the fields once the XML children exist; bars built with the code-only constructor
		// skip this, so their fields stay null until a getter or set*View call fills them.
		this.initView();
		super.onFinishInflate();
	}

	public void setCenterView(View view) {
		// The given view is cast to TextView and takes the slot's id; passing null only removes
		// the current center view.
		mCenter = (TextView) this.getNavigationLayout().findViewById(R.id.center_text);
		if (mCenter != null) {
			this.getNavigationLayout().removeView(mCenter);
		}
		if (view != null) {
			mCenter = (TextView) view;
			mCenter.setId(R.id.center_text);
			this.getNavigationLayout().addView(view, this.getCenterViewParams());
		}
	}

	public void setLeft(int visible, android.view.View.OnClickListener listener) {

		if (mLeft != null) {
			// Puts a fixed drawable resource before the text with 10 pixels between them; visible
			// is a View visibility constant such as View.GONE.
			mLeft.setCompoundDrawablesWithIntrinsicBounds(2130837595, 0, 0, 0);
			mLeft.setCompoundDrawablePadding(10);
			mLeft.setVisibility(visible);
			mLeft.setOnClickListener(listener);
		}
	}

	public void setLeftView(View view) {
		mLeft = (TextView) this.getNavigationLayout().findViewById(R.id.left_text);
		if (mLeft != null) {
			this.getNavigationLayout().removeView(mLeft);
		}
		if (view != null) {
			mLeft = (TextView) view;
			mLeft.setId(R.id.left_text);
			this.getNavigationLayout().addView(view, this.getLeftViewParams());
		}
	}

	// setLeft(text, icon, 监听器)
	public void setLeftWithIcon(String text, int icon, android.view.View.OnClickListener listener) {
		// Removes the current left view and re-adds it with new left-slot params, so it ends up
		// last among the children; without a left_text child nothing changes.
		mLeft = (TextView) this.getNavigationLayout().findViewById(R.id.left_text);
		if (mLeft != null)
			this.getNavigationLayout().removeView(mLeft);

		if (mLeft != null) {
			mLeft.setId(R.id.left_text);
			mLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
			// The icon goes after the text, and the text is pushed to the right edge of the view.
			mLeft.setGravity(Gravity.RIGHT);
			mLeft.setText(text);
			mLeft.setOnClickListener(listener);
			this.getNavigationLayout().addView(mLeft, this.getLeftViewParams());
		}

	}

	// 右按钮处理
	public void setRight(int visible, android.view.View.OnClickListener listener) {
		if (mRight != null) {
			// The right padding comes from a dimension resource, converted to whole pixels.
			int pre = this.getResources().getDimensionPixelOffset(2131165312);
			mRight.setPadding(0, 0, pre, 0);
			mRight.setVisibility(visible);
			mRight.setOnClickListener(listener);

		}
	}

	public void setRightSwith(Drawable dw, String path, android.view.View.OnClickListener listener) {
		if (mRight != null) {
			// Swaps the right text for the switch view, which initView must already have found;
			// this runs only when mRight is non-null.
			mRight.setVisibility(View.GONE);
			mswitch.setVisibility(View.VISIBLE);
			mswitch.setText(path);
			mswitch.setGravity(Gravity.CENTER);
			mswitch.setCompoundDrawablesWithIntrinsicBounds(null, null, dw, null);
			mswitch.setOnClickListener(listener);

		}

	}

	public void setRightView(View view) {
		mRight = (TextView) this.getNavigationLayout().findViewById(R.id.right_text);
		if (mRight != null) {
			this.getNavigationLayout().removeView(mRight);
		}
		if (view != null) {
			mRight = (TextView) view;
			mRight.setId(R.id.right_text);
			this.getNavigationLayout().addView(view, this.getRightViewParams());
		}
	}

	// setRight文字右侧带图标
	public void setRightWithDrawable(Drawable dw, String path, android.view.View.OnClickListener listener) {
		if (mRight != null) {
			// Does the reverse of setRightSwith: hides the switch if present and shows the right
			// text with the drawable after it.
			if (mswitch != null) {
				mswitch.setVisibility(View.GONE);
			}
			mRight.setVisibility(View.VISIBLE);
			mRight.setText(path);

			mRight.setGravity(Gravity.CENTER);
			mRight.setCompoundDrawablesWithIntrinsicBounds(null, null, dw, null);
			mRight.setOnClickListener(listener);

		}

	}

	// setRight自制的rightbtn、多了个color
	public void setRightWithDrawableandcolor(Drawable dw, String title, int color, android.view.View.OnClickListener listener) {
		// Works like setRightWithDrawable and also sets a text color, but leaves the switch's
		// visibility untouched.
		if (mRight != null) {

			mRight.setVisibility(View.VISIBLE);
			mRight.setTextColor(color);
			mRight.setGravity(Gravity.CENTER);
			mRight.setText(title);
			mRight.setCompoundDrawablesWithIntrinsicBounds(null, null, dw, null);
			mRight.setOnClickListener(listener);

		}

	}

	// setCenterTitle
	public void setTitle(String text, android.view.View.OnClickListener listener) {

		if (mCenter != null) {
			// Replaces any earlier title color with one fixed color resource.
			mCenter.setTextColor( this.getResources().getColor(2131493224));
			mCenter.setText(text);
			mCenter.setOnClickListener(listener);
		}
	}

	// 标题右侧带图标
	public void setTitleWithIcon(String text, int icon, android.view.View.OnClickListener listener) {

		if (mCenter != null) {
			// The gap between the title and its trailing icon comes from a dimension resource.
			int v = this.getResources().getDimensionPixelOffset(2131165285);
			mCenter.setCompoundDrawablePadding(v);
			mCenter.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
			mCenter.setText(text);
			mCenter.setOnClickListener(listener);

		}
	}

	// 左按钮带图标，并设置左内边距
	public void sethomeLeftWithIcon(String text, int icon, android.view.View.OnClickListener listener) {
		// Uses the same remove-and-re-add as setLeftWithIcon, and also sets a left padding from a
		// dimension resource.
		mLeft = (TextView) this.getNavigationLayout().findViewById(R.id.left_text);
		if (mLeft != null) {
			this.getNavigationLayout().removeView(mLeft);
		}
		if (mLeft != null) {
			mLeft.setId(R.id.left_text);
			mLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
			mLeft.setGravity(Gravity.RIGHT);

			int metCH = this.getResources().getDimensionPixelOffset(2131165311);
			mLeft.setPadding(metCH,0, 0, 0);
			mLeft.setText(text);

			mLeft.setOnClickListener(listener);
			this.getNavigationLayout().addView(mLeft, this.getLeftViewParams());
		}
	}

}
