/*
 * Checks the map button on the first home card. The test opens the main screen, reads the card's
 * venue name and taps the card's map button, which must start MapActivity. It then builds the map
 * screen from that same intent and lets the main looper run until the venue popup appears. The
 * popup must show the same name, and the left title button must finish the screen.
 */
package com.cyvirix.ejian.business;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.account.AccountTestSupport;
import com.cyvirix.ejian.activity.MainActivity;
import com.cyvirix.ejian.activity.MapActivity;
import com.cyvirix.ejian.moudel.base.view.coverflow.FancyCoverFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

	@Before
	public void freshStart() {
		AccountTestSupport.freshStart();
	}

	@Test
	public void theCardsMapButtonShowsTheVenueOnTheMap() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		FancyCoverFlow flow = HomePageTest.homeFlow(main);
		// Position 0 is the first card; passing a null convertView makes the adapter inflate a new
		// view that is never attached to the flow.
		View card = flow.getAdapter().getView(0, null, flow);
		String name = ((TextView) card.findViewById(R.id.home_name)).getText().toString();
		card.findViewById(R.id.home_map).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MapActivity.class.getName(), next.getComponent().getClassName());

		MapActivity map = Robolectric.buildActivity(MapActivity.class, next).setup().get();
		// the venue's popup comes 400 ms after its marker
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// Idling 500 ms covers the 400 ms delay with time to spare; with less, the popup's name
		// view would not yet hold the card's name.
		assertEquals(name, ((TextView) map.findViewById(R.id.id_shopmap_pop_shop_name)).getText().toString());
		map.findViewById(R.id.left_text).performClick();
		assertTrue(map.isFinishing());
	}
}
