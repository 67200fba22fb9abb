/*
 * Handles the blank-page button by giving the host activity result code 2 with an empty Intent,
 * then calling back-press and finish on it.
 */
package com.cyvirix.ejian.moudel.dynamic.fragment;

import android.content.Intent;
import android.view.View;

class BlankPageClickListener implements View.OnClickListener {
	final SportHistoryFragment fragment;

	BlankPageClickListener(SportHistoryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().setResult(2, new Intent());
		fragment.getActivity().onBackPressed();
		fragment.getActivity().finish();
	}
}
