package com.cyvirix.ejian.moudel.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens of one flow (the sign-up steps) so the last step can close them all at once.
 */
public class ActivityControler {

	private static final List<Activity> activities = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public static void finishAll() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
