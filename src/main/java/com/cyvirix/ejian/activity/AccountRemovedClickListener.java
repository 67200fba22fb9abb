/*
 * Reacts to a tap on the account-removed dialog by closing it, dropping MainActivity's stored
 * builder for it, then starting LoginActivity from that activity.
 */
package com.cyvirix.ejian.activity;

import android.content.DialogInterface;
import android.content.Intent;

class AccountRemovedClickListener implements DialogInterface.OnClickListener {
	AccountRemovedClickListener(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.accountRemovedBuilder = null;
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}

}
