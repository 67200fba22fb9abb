package com.cyvirix.ejian.activity.dateselector;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirix.ejian.R;

/**
 * 底部选择框: a bar with the previous (取消) button, a message and the next (确定) button over a
 * panel holding the caller's view; it slides up from the bottom of the screen when shown.
 */
public class NiftyDialogBuilder extends Dialog {

	private LinearLayout mLinearLayoutView;
	private View mPreviousLayout;
	private View mNextLayout;
	private TextView mPreviousText;
	private TextView mNextText;
	private TextView mMessage;
	private FrameLayout mFrameLayoutCustomView;
	private int mDuration = -1;
	private int mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
	private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

	public NiftyDialogBuilder(Context context) {
		super(context);
		init(context);
	}

	public NiftyDialogBuilder(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	private void init(Context context) {
		mLinearLayoutView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_nifty_layout, null);
		mPreviousLayout = mLinearLayoutView.findViewById(R.id.dialog_preious_layout);
		mNextLayout = mLinearLayoutView.findViewById(R.id.dialog_next_layout);
		mPreviousText = (TextView) mLinearLayoutView.findViewById(R.id.dialog_preious_text);
		mNextText = (TextView) mLinearLayoutView.findViewById(R.id.dialog_next_text);
		mMessage = (TextView) mLinearLayoutView.findViewById(R.id.dialog_message);
		mFrameLayoutCustomView = (FrameLayout) mLinearLayoutView.findViewById(R.id.dialog_customPanel);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(mLinearLayoutView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = mWidth;
		params.height = mHeight;
		params.gravity = Gravity.BOTTOM;
		window.setAttributes(params);
		setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(android.content.DialogInterface dialogInterface) {
				if (mDuration > 0) {
					TranslateAnimation slide = new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
							TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
					slide.setDuration(mDuration);
					mLinearLayoutView.startAnimation(slide);
				}
			}
		});
	}

	/** 窗口大小 in pixels (or a LayoutParams constant). */
	public NiftyDialogBuilder withDialogWindows(int width, int height) {
		mWidth = width;
		mHeight = height;
		return this;
	}

	/** 点击 the dialog body (outside the two buttons). */
	public NiftyDialogBuilder setDialogClick(View.OnClickListener click) {
		mLinearLayoutView.setOnClickListener(click);
		return this;
	}

	public NiftyDialogBuilder withPreviousText(CharSequence text) {
		mPreviousText.setText(text);
		return this;
	}

	public NiftyDialogBuilder withPreviousTextColor(String colorString) {
		mPreviousText.setTextColor(Color.parseColor(colorString));
		return this;
	}

	public NiftyDialogBuilder withNextText(CharSequence text) {
		mNextText.setText(text);
		return this;
	}

	public NiftyDialogBuilder withNextTextColor(String colorString) {
		mNextText.setTextColor(Color.parseColor(colorString));
		return this;
	}

	/** 弹出动画时长 (ms). */
	public NiftyDialogBuilder withDuration(int duration) {
		mDuration = duration;
		return this;
	}

	/** The previous (cancel) button: its clicks come with id dialog_preious_layout. */
	public NiftyDialogBuilder setPreviousLayoutClick(View.OnClickListener click) {
		mPreviousLayout.setOnClickListener(click);
		return this;
	}

	/** The next (confirm) button: its clicks come with id dialog_next_layout. */
	public NiftyDialogBuilder setNextLayoutClick(View.OnClickListener click) {
		mNextLayout.setOnClickListener(click);
		return this;
	}

	/** Visibility of the message between the buttons. */
	public NiftyDialogBuilder withMessageMiss(int visibility) {
		mMessage.setVisibility(visibility);
		return this;
	}

	/** Puts view in the panel under the bar, in place of what was there. */
	public NiftyDialogBuilder setCustomView(View view, Context context) {
		if (mFrameLayoutCustomView.getChildCount() > 0) {
			mFrameLayoutCustomView.removeAllViews();
		}
		mFrameLayoutCustomView.addView(view);
		return this;
	}
}
