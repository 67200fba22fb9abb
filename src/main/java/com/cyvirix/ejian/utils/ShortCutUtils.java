/*
 * hasShortcut only reads the saved flag, and addShortcut does not check it, so callers ask
 * hasShortcut before calling addShortcut. addShortcut sends one install broadcast carrying the app
 * name, launcher icon and launch intent.
 */
package com.cyvirix.ejian.utils;

import android.content.Context;
import android.content.Intent;

import com.cyvirix.ejian.R;

/**
 * The launcher shortcut: added once (the launcher is asked by broadcast), remembered in the pref
 * PrefUtil.SHORTCUT_CREATED.
 */
public class ShortCutUtils {

	private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

	public static boolean hasShortcut(Context context) {
		return PrefUtil.getBooleanPref(context, PrefUtil.SHORTCUT_CREATED, false);
	}

	public static void addShortcut(Context context) {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

		Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
		// Asks the launcher not to add a second copy.
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, R.drawable.ic_launcher));
		context.sendBroadcast(shortcut);
		// The flag is set as soon as the broadcast is sent, without waiting for any reply from the
		// launcher.
		PrefUtil.savePref(context, PrefUtil.SHORTCUT_CREATED, true);
	}
}
