/*
 * Shows a dialog whose content is a web page loaded from Const.BASE_HTTPS_URL plus a fixed path,
 * with a back image that closes it. onCreate sets the layout, wires the back image through
 * backBut, then starts the page load.
 */
package com.cyvirix.ejian.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.utils.Const;

public class Agreement_Dialog extends Dialog implements View.OnClickListener {

	private WebView mWebViewAgreement;

	public Agreement_Dialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Must run after setContentView: before the layout is set, findViewById finds no view, and
	 * setting the listener would throw.
	 */
	private void backBut() {
		ImageView iv_book = (ImageView) findViewById(R.id.iv_back);
		iv_book.setOnClickListener(this);
	}
@Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.iv_back:
            dismiss();
            break;
        default:
            break;
        }
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_user_agreement);
		// Resizes the window when a soft keyboard appears and keeps the keyboard hidden when the
		// dialog opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		backBut();
		mWebViewAgreement = (WebView) findViewById(R.id.wv_user_agreement);
		mWebViewAgreement.loadUrl(Const.BASE_HTTPS_URL + "wap/user_agreement.html");
	}
}
