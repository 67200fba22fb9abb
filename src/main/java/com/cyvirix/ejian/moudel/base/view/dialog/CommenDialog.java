package com.cyvirix.ejian.moudel.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.cyvirix.ejian.R;

/**
 * 加载中 dialog: a spinner on a transparent window, not cancelable by touching outside.
 */
public class CommenDialog extends Dialog {

	public CommenDialog(Context context) {
		super(context, R.style.CommenDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_commen_loading);
		setCanceledOnTouchOutside(false);
	}
}
