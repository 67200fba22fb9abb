/*
 * Drives the app with Robolectric from its launch screen to the main screen, once for a first
 * launch and once afterwards in the same test, and saves every screen as an image. run builds each
 * activity from the intent the previous one started, advancing the main looper's clock so that
 * delayed starts fire. When an activity starts nothing, lastGuideButton turns its pager to the end
 * and taps the clickable view found there. save lays out the window at 480 by 800 and draws it
 * into a PNG.
 */
package com.cyvirix.ejian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.cyvirix.ejian.activity.MainActivity;
import com.cyvirix.ejian.activity.StartActivity;
import com.cyvirix.ejian.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): the host's part only. Starts the stand-in server, launches StartActivity
 * as the launcher would, lets the splash delay run and follows each activity the app starts (tapping
 * the first-run guide's button on its last page) into MainActivity, twice: a first run and a later run.
 * Each screen reached is saved as a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	private final File dir = new File("target/screens");
	/**
	 * Counts screens across both runs, so the numbering goes on in the later run.
	 */
	private int shot;

	@Test
	public void start() throws Exception {
		// Started before any activity, so the app's requests have a server to reach.
		StandInServer server = StandInServer.startForTests();
		System.out.println("stand-in server at " + server.baseUrl());
		dir.mkdirs();
		run("first");
		// Runs in the same test after the first run, so it starts with what the first run stored.
		run("later");
	}

	private void run(String name) throws Exception {
		// setup takes the activity through creation to visible, so the first screen is shown.
		Activity a = Robolectric.buildActivity(StartActivity.class, launcher()).setup().get();
		while (!(a instanceof MainActivity)) {
			save(name, a);
			// Advances the main looper's clock by 1.6 s, so a delayed start fires without real
			// waiting.
			idle(1600);
			Intent next = shadowOf(a).getNextStartedActivity();
			// Nothing was started: the screen is taken to be a guide with a pager, and the button
			// on its last page is tapped.
			if (next == null) {
				View button = lastGuideButton(a);
				if (button == null) {
					throw new AssertionError(a.getClass().getSimpleName() + " started nothing");
				}
				button.performClick();
				next = shadowOf(a).getNextStartedActivity();
			}
			if (next == null || next.getComponent() == null) {
				throw new AssertionError(a.getClass().getSimpleName() + " started nothing");
			}
			System.out.println(name + " run: " + a.getClass().getSimpleName() + " -> " + next.getComponent().getClassName());
			// asSubclass fails at once if the named class is not an Activity.
			a = (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
		// Forty rounds of 50 ms real sleep and 10 ms looper time give background threads about 2 s
		// to finish and let their posted results run before the last screen is saved.
		for (int i = 0; i < 40; i++) {
			Thread.sleep(50);
			idle(10);
		}
		save(name, a);
	}

	private static Intent launcher() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
	}

	private static void idle(long ms) {
		// idleFor runs every main-looper task that falls due within the period.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The guide's pager turned to its last page, and the one clickable view there. */
	private static View lastGuideButton(Activity a) {
		View root = a.getWindow().getDecorView();
		ViewPager pager = find(root, ViewPager.class);
		if (pager == null || pager.getAdapter() == null) {
			return null;
		}
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		// The idle lets the pager lay out the page it moved to before its views are searched.
		idle(100);
		return clickable(pager);
	}

	private static View clickable(View v) {
		// Searches depth-first in child order; the first view with a click listener wins, the
		// pager itself included.
		if (v.hasOnClickListeners()) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View c = clickable(((ViewGroup) v).getChildAt(i));
			if (c != null) {
				return c;
			}
		}
		return null;
	}

	private static <T> T find(View v, Class<T> type) {
		// Uses the same depth-first order as clickable, checking the root itself first.
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T c = find(((ViewGroup) v).getChildAt(i), type);
			if (c != null) {
				return c;
			}
		}
		return null;
	}

	private void save(String run, Activity a) throws Exception {
		View root = a.getWindow().getDecorView();
		// Exact 480 by 800 specs force one fixed layout, so every saved screen is the same size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		// Names take the form first-1-StartActivity.png: the run, the running count, then the
		// activity class.
		File f = new File(dir, run + "-" + (++shot) + "-" + a.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			// PNG is lossless, so the quality value has no effect.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + f);
	}
}
