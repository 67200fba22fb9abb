/*
 * Exercises three shared widgets inside real screens or a bare activity. The VKNavigationBar on
 * AboutUsActivity finishes the screen from its left view. The TabPageIndicator on MyOrderActivity
 * must stay in step with its ViewPager, whether a tab is tapped or the pager is moved in code. A
 * cyclic WheelView's scroll listener must hear one start and one finish around an animated spin.
 * Each test builds its own activity.
 */
package com.cyvirix.ejian.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.moudel.base.view.tiger.AbstractWheelAdapter;
import com.cyvirix.ejian.moudel.base.view.tiger.OnWheelScrollListener;
import com.cyvirix.ejian.moudel.base.view.tiger.WheelView;
import com.cyvirix.ejian.moudel.personal.activity.AboutUsActivity;
import com.cyvirix.ejian.moudel.personal.activity.MyOrderActivity;
import com.cyvirix.ejian.server.StandInServer;
import com.cyvirix.ejian.view.lib.TabPageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The title bar, the tab strip and the slot-machine wheel as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class SharedWidgetsTest {

	@Test
	public void titleBarBackClosesTheScreen() {
		AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		VKNavigationBar bar = (VKNavigationBar) screen.findViewById(R.id.aboutusbar);
		assertEquals("关于我们", bar.getCenterView().getText().toString());
		bar.getLeftView().performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void orderTabsShowOneTabPerPageAndFollowThePagerBothWays() {
		StandInServer.startForTests();
		MyOrderActivity screen = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		// The indicator keeps its tab views in its first child, so the count and the selection are
		// read from that group rather than from the indicator itself.
		ViewGroup tabs = (ViewGroup) ((TabPageIndicator) screen.findViewById(R.id.indicator1)).getChildAt(0);
		ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager1);
		assertEquals(3, tabs.getChildCount());
		assertEquals("已过期", ((TextView) tabs.getChildAt(2)).getText().toString());
		assertTrue(tabs.getChildAt(0).isSelected());

		tabs.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(2).isSelected());
		assertFalse(tabs.getChildAt(0).isSelected());

		// This is the other direction: moving the pager in code must also move the selection off
		// the tab tapped before.
		pager.setCurrentItem(1);
		assertTrue(tabs.getChildAt(1).isSelected());
		assertFalse(tabs.getChildAt(2).isSelected());
	}

	@Test
	public void slotWheelSpinsForwardToTheAskedItemAndReportsStartAndEnd() {
		final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		WheelView wheel = new WheelView(host);
		// A fixed 200 by 300 size lets the wheel lay out its 60-pixel items.
		host.setContentView(wheel, new ViewGroup.LayoutParams(200, 300));
		wheel.setViewAdapter(new AbstractWheelAdapter() {
			public int getItemsCount() {
				return 11;
			}

			public View getItem(int index, View convertView, ViewGroup parent) {
				TextView item = new TextView(host);
				item.setText(String.valueOf(index));
				item.setLayoutParams(new ViewGroup.LayoutParams(-1, 60));
				return item;
			}
		});
		// With 11 items, 0 to 10, a forward spin from 9 to 4 has to wrap past 10 and 0, so the
		// wheel is made cyclic.
		wheel.setCurrentItem(9);
		wheel.setCyclic(true);
		final List<String> events = new ArrayList<String>();
		wheel.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView w) {
				events.add("started at " + w.getCurrentItem());
			}

			public void onScrollingFinished(WheelView w) {
				events.add("stopped at " + w.getCurrentItem());
			}
		});
		// TigerActivity spins 100 items past and stops on the won digit (index digit+1).
		wheel.setCurrentItem(4, 100, 1500);
		// Idling the main looper for 2000 ms outlasts the 1500 ms spin, so the finish event has
		// fired. The list must then hold exactly one start, read while still on 9, and one stop on
		// 4.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals("[started at 9, stopped at 4]", events.toString());
	}
}
