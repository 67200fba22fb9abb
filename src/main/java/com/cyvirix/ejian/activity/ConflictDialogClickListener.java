/*
 * Reacts to a tap on the login-conflict dialog by closing it, dropping MainActivity's stored
 * builder for it, then starting LoginActivity from that activity.
 */
package com.cyvirix.ejian.activity;

import android.content.DialogInterface;
import android.content.Intent;

class ConflictDialogClickListener implements DialogInterface.OnClickListener {
	ConflictDialogClickListener(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.conflictBuilder = null;
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}

}
