/*
 * Gives every screen one common dialog, two independent progress dialogs and a toast helper. The
 * private showCommonDialog always rebuilds the common dialog: it drops the old one through
 * setCommonDialogEnable(false), builds a new one whose confirm button dismisses it before running
 * the caller's listener, then fills in title and message. mProgressDialog is created on first use
 * and reused, keeping its last message and dismiss listener until a later call replaces them;
 * mMyProgressDialog is likewise created once.
 */
package com.cyvirix.ejian.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.moudel.base.view.dialog.CommenDialog;
import com.cyvirix.ejian.view.CommonDialogView;
import com.cyvirix.ejian.view.CommonViewDialog;
import com.cyvirix.ejian.view.DialogsFactory;

/**
 * Base of the app's screens: the common dialog, the progress dialogs, toasts and the animated start.
 * onCreate sets no content: subclasses call setContentView or requestWindowFeature around it.
 */
public class BaseActivity extends FragmentActivity {

	private CommonViewDialog<?> mCommonDialog;
	private CommonDialogView mDialogView;
	private ProgressDialog mProgressDialog;
	private CommenDialog mMyProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void startActivityWithAnimation(Intent intent) {
		startActivity(intent);
		// Must follow startActivity so the slide-in/slide-out pair applies to this transition.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * Builds the common dialog once and sets its confirm listener; false drops it.
	 */
	public void setCommonDialogEnable(boolean enable, OnClickListener onClickListener) {
		if (!enable) {
			// Dismissing before dropping the references keeps a showing dialog from staying on
			// screen with nothing left to close it.
			if (mCommonDialog != null && mCommonDialog.isShowing()) {
				mCommonDialog.dismiss();
			}
			mDialogView = null;
			mCommonDialog = null;
			return;
		}
		if (mCommonDialog == null) {
			mCommonDialog = DialogsFactory.createDialog(this, DialogsFactory.DIALOG_MODE_COMMON);
			mDialogView = (CommonDialogView) mCommonDialog.getContentView();
		}
		// When the dialog already exists only the listener changes; title, message and cancel
		// settings stay as they were.
		mDialogView.setCertainListener(onClickListener);
	}

	/**
	 * A fresh dialog each time, so a cancel button shown once does not stay for the next one.
	 */
	private void showCommonDialog(CharSequence title, CharSequence message,
			final OnClickListener certain, boolean cancel) {
		setCommonDialogEnable(false, null);
		setCommonDialogEnable(true, new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCommonDialog != null) {
					mCommonDialog.dismiss();
				}
				if (certain != null) {
					certain.onClick(v);
				}
			}
		});
		// The Certain and Cancel variants pass an empty, non-null title, so setTitle still runs
		// with it.
		if (title != null) {
			mDialogView.setTitle(title);
		}
		if (message != null) {
			mDialogView.setMessage(message);
		}
		if (cancel) {
			mDialogView.setCancleListener(null);
		}
		mCommonDialog.show();
	}

	public void showCommonDialog(String title, String message) {
		showCommonDialog(title, message, null, false);
	}

	public void showCommonDialogCertain(String message, OnClickListener onClickListener) {
		showCommonDialog("", message, onClickListener, false);
	}

	public void showCommonDialogCancel(String message, OnClickListener onClickListener) {
		showCommonDialog("", message, onClickListener, true);
	}

	/**
	 * Built once; later calls swap the message and, when given, the dismiss listener.
	 */
	public void showProgressDialog(String msg, DialogInterface.OnDismissListener listener) {
		if (mProgressDialog == null) {
			mProgressDialog = DialogsFactory.createCommonProgressDialog(this, msg);
			// A touch outside the dialog does not close it.
			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		// A null listener or message keeps whatever the previous call set.
		if (listener != null) {
			mProgressDialog.setOnDismissListener(listener);
		}
		if (msg != null) {
			mProgressDialog.setMessage(msg);
		}
		mProgressDialog.show();
	}

	public void dismissProgressDialog() {
		// Does nothing if the dialog was never created or is already hidden.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	public void showMyProgressDialog() {
		if (mMyProgressDialog == null) {
			mMyProgressDialog = new CommenDialog(this);
		}
		mMyProgressDialog.show();
	}

	public void dismissMyProgressDialog() {
		// Independent of mProgressDialog; each show/dismiss pair only touches its own dialog.
		if (mMyProgressDialog != null && mMyProgressDialog.isShowing()) {
			mMyProgressDialog.dismiss();
		}
	}

	public void showShortToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
