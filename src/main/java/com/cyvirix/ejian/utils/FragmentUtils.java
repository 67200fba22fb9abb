/*
 * Places fragments in a container and tags each one key + "currentfragment", so the tag points at
 * the fragment last placed for that key. The add variants hide the tagged fragment and add the new
 * one over it, while the replace variants swap out the container's content. Both do nothing when
 * the same instance already holds the tag, can push the transaction onto the back stack, and pass
 * exceptions to Tools.handleUnkonwnUIException. Overloads without a key use the empty key.
 */
package com.cyvirix.ejian.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cyvirix.ejian.cyvirixApplication;

public class FragmentUtils {

	/**
	 * 获取当前的栈顶的fragment
	 */
	public static Fragment getCurrentFragment(FragmentManager fm, int rootid) {
		Fragment fragment = null;
		try {
			// Only the empty-key tag is looked up, so fragments placed with a non-empty key are
			// not found here.
			fragment = fm.findFragmentByTag("currentfragment");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fragment;
	}

	/**
	 * 将fragment放入栈中，并显示
	 * 
	 * @param f
	 */
	public static void switchFragmentByAdd(FragmentManager fm, int rootid,
			Fragment f, String key, boolean isAddToBackStack) {
		if (f == null || fm == null)
			return;

		try {
			if (key == null) {
				// A null key is treated as the empty key, so the tags match those set by the
				// keyless overloads.
				key = "";
			}
			FragmentTransaction ft = fm.beginTransaction();
			Fragment oldFragment = fm.findFragmentByTag(key + "currentfragment");
			if (f != oldFragment) {
				if (oldFragment != null) {
					if (isAddToBackStack) {
						// Hiding keeps the old fragment and its state alive; popping this
						// back-stack entry shows it again.
						ft.hide(oldFragment)
								.add(rootid, f, key + "currentfragment")
								.addToBackStack(null).commit();
					} else {
						ft.hide(oldFragment)
								.add(rootid, f, key + "currentfragment")
								.commit();
					}
				} else {

					if (isAddToBackStack) {
						ft.add(rootid, f, key + "currentfragment")
								.addToBackStack(null).commit();
					} else {
						ft.add(rootid, f, key + "currentfragment").commit();
					}
				}
			}
		} catch (Exception e) {
			Tools.handleUnkonwnUIException(
					cyvirixApplication.getYacolpassApplication(), e);
			e.printStackTrace();
		}

	}

	public static void switchFragmentByAdd(FragmentManager fm, int rootid,
			Fragment f, boolean isAddToBackStack) {
		switchFragmentByAdd(fm, rootid, f, "", isAddToBackStack);
	}

	/**
	 * 用fragment替换当前内容，并显示
	 * 
	 * @param f
	 */
	public static void switchFragmentByReplace(FragmentManager fm, int rootid,
			Fragment f, String key, boolean isAddToBackStack) {
		if (f == null || fm == null)
			return;

		try {
			if (key == null) {
				key = "";
			}
			Fragment oldFragment = fm.findFragmentByTag(key + "currentfragment");
			if (f != oldFragment) {
				// replace removes every fragment in rootid before adding f.
				FragmentTransaction ft = fm.beginTransaction();
				if (isAddToBackStack) {
					ft.replace(rootid, f, key + "currentfragment")
							.addToBackStack(null).commit();
				} else {
					ft.replace(rootid, f, key + "currentfragment").commit();
				}
			}
		} catch (Exception e) {
			Tools.handleUnkonwnUIException(
					cyvirixApplication.getYacolpassApplication(), e);
			e.printStackTrace();
		}

	}

	public static void switchFragmentByReplace(FragmentManager fm, int rootid,
			Fragment f, boolean isAddToBackStack) {
		switchFragmentByReplace(fm, rootid, f, "", isAddToBackStack);
	}
}
