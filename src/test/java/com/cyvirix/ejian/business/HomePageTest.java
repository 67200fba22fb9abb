/*
 * Opens the main screen and waits until the home tab's cover flow has its adapter. Then it checks
 * that the set of venue names shown equals the names in the server's venues snapshot. It also
 * checks where taps lead: a venue opens BussinessActivity, search opens SearchActivity, and
 * scanning with nobody logged in opens LoginActivity.
 */
package com.cyvirix.ejian.business;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.account.AccountTestSupport;
import com.cyvirix.ejian.activity.LoginActivity;
import com.cyvirix.ejian.activity.MainActivity;
import com.cyvirix.ejian.moudel.base.view.coverflow.FancyCoverFlow;
import com.cyvirix.ejian.moudel.business.activity.BussinessActivity;
import com.cyvirix.ejian.moudel.business.activity.SearchActivity;
import com.cyvirix.ejian.moudel.business.fragment.NewHomePageFragment;
import com.cyvirix.ejian.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	StandInServer server;

	@Before
	public void freshStart() {
		server = AccountTestSupport.freshStart();
	}

	/** The home tab of the main screen, once its cover flow has the first page of venues. */
	static FancyCoverFlow homeFlow(MainActivity main) throws Exception {
		// Takes the last NewHomePageFragment found; if there is none, home stays null and getView
		// throws.
		NewHomePageFragment home = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof NewHomePageFragment) {
				home = (NewHomePageFragment) f;
			}
		}
		final FancyCoverFlow flow = (FancyCoverFlow) home.getView().findViewById(R.id.fcf);
		// The adapter is set only once the first page of venues has arrived.
		AccountTestSupport.waitFor(() -> flow.getAdapter() != null);
		return flow;
	}

	@Test
	public void homePageListsTheServersVenues() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		FancyCoverFlow flow = homeFlow(main);
		Set<String> shown = new HashSet<>();
		// Builds each item's view to read its name; comparing sets ignores order and repeats.
		for (int i = 0; i < flow.getAdapter().getCount(); i++) {
			shown.add(((TextView) flow.getAdapter().getView(i, null, flow).findViewById(R.id.home_name)).getText()
					.toString());
		}
		Set<String> held = new HashSet<>();
		for (Object v : ((JSONObject) server.snapshot("venues")).values()) {
			held.add(((JSONObject) v).getString("name"));
		}
		assertEquals(held, shown);

		// Taps the first venue; null view, position 0, id 0.
		flow.performItemClick(null, 0, 0);
		assertEquals(BussinessActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.include_searchView).performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// scanning needs a logged-in user
		main.findViewById(R.id.include_sweepView).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
