/*
 * Base support-library fragment that gives subclasses shared helpers: a network check, two lazily
 * created progress dialogs with matching dismiss methods, toasts, keyboard hiding and activity
 * launches with a slide transition. Each dialog is built on first show and reused afterwards, so a
 * dismiss call before any show does nothing. onResume warns with a toast when no network is
 * available, and onResume and onStop report page start and end to the analytics helper under one
 * fixed page name. Every helper calls getActivity(), which is null while the fragment is detached,
 * so each depends on the fragment being attached.
 */
package com.cyvirix.ejian.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.moudel.base.view.dialog.CommenDialog;
import com.cyvirix.ejian.parser.HttpUtil;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.view.DialogsFactory;

public class AbstractFragment extends Fragment {

	/**
	 * Standard progress dialog, created by showProgressDialog and reused on later calls.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * Custom dialog used by showMyProgressDialog; kept apart from mProgressDialog, so each show
	 * and dismiss pair touches only its own dialog.
	 */
	private CommenDialog dialog;
	
	protected boolean checkNetWorkIsAvailable() {
		return HttpUtil.isNetworkAvailable(getActivity());
	}

	public void dismissMyProgressDialog() {
		// Checking isShowing skips the dismiss when the dialog is already closed.
		if (dialog!=null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * The root view's window token tells the input manager which window's keyboard to close; flag
	 * 0 asks for no special hide behaviour.
	 */
	public void hideSoftInput(View rootView) {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onResume() {
		// The check runs before super.onResume, so the toast appears on every resume while offline
		// but does not stop the fragment from resuming.
		if (!checkNetWorkIsAvailable()) {
			Toast.makeText(getActivity(), R.string.network_is_disable,
					Toast.LENGTH_SHORT).show();
		}
		super.onResume();
		// Subclasses that override onResume and call super still report this shared page name as
		// well as their own.
		UMengUtils.onPageStart("abstractfragment");
	}
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Paired with onPageStart in onResume; the end event is sent on stop, not on pause.
		UMengUtils.onPageEnd("abstractfragment");
	}

	public void showLongToast(int resId) {
		Toast.makeText(getActivity(), resId, Toast.LENGTH_LONG).show();
	}

	public void showLongToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
	}
	
	public void showMyProgressDialog(){
		// Created once with the current activity and reused on later calls.
		if (dialog==null) {
			dialog = new CommenDialog(getActivity());
		}
		dialog.show();
		
	}

	public void showProgressDialog(String msg,
			DialogInterface.OnDismissListener listener) {
		// The message from the first call is used to build the dialog; touches outside it never
		// cancel it.
		if (mProgressDialog == null) {
			mProgressDialog = DialogsFactory.createCommonProgressDialog(
					getActivity(), msg);
			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		// A listener given once stays attached for later shows, because passing null here does not
		// clear it.
		if (listener != null) {
			mProgressDialog.setOnDismissListener(listener);
		}
		// A null message keeps whatever text the dialog showed last.
		if (msg != null) {
			mProgressDialog.setMessage(msg);
		}
		mProgressDialog.show();
	}

	public void showShortToast(int resId) {
		Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
	}
	
	public void showShortToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	public void startActivityWithAnimation(Class<? extends Activity> cls) {
		Intent intent = new Intent(getActivity(), cls);
		getActivity().startActivity(intent);
		// overridePendingTransition has to follow startActivity to replace the default transition
		// for that launch.
		getActivity().overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	/**
	 * Same as the class overload but takes a caller-built intent, so its extras and flags go
	 * through unchanged.
	 */
	public void startActivityWithAnimation(Intent intent) {
		getActivity().startActivity(intent);
		getActivity().overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
}
