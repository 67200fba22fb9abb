/*
 * Tests another user's page, PersonelInfoActivity opened with a viewUserId extra, and the
 * DynamicListFragment that lists one user's moments. open() returns only once the name view has
 * text, so callers start from a loaded profile. The first test walks the page: the name, the
 * moments list, the profile view, the follow button checked against the server through
 * DetailTest.follows, and the intent the chat button starts. The second test recreates the
 * activity that hosts the fragment and checks that the restored list still loads user 10004.
 */
package com.cyvirix.ejian.dynamic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.account.AccountTestSupport;
import com.cyvirix.ejian.chat.activity.ChatActivity;
import com.cyvirix.ejian.moudel.dynamic.activity.PersonelInfoActivity;
import com.cyvirix.ejian.moudel.dynamic.bean.DynamicBean;
import com.cyvirix.ejian.moudel.dynamic.fragment.DynamicListFragment;
import com.cyvirix.ejian.server.StandInServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Another user's page: profile, moments, follow, say hi. */
@RunWith(RobolectricTestRunner.class)
public class UserPageTest {

	/**
	 * Replaced in start() for each test; the follow check reads it.
	 */
	StandInServer server;

	@Before
	public void start() {
		server = AccountTestSupport.freshStart();
		AccountTestSupport.loginByCalls(server, "13800000001");
	}

	static PersonelInfoActivity open(String userId) {
		// An explicit intent carrying only viewUserId, the id of the page to show.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PersonelInfoActivity.class);
		i.putExtra("viewUserId", userId);
		PersonelInfoActivity page = Robolectric.buildActivity(PersonelInfoActivity.class, i).setup().get();
		// Profile loading is asynchronous; text in the name view is the signal that it has
		// finished.
		AccountTestSupport.waitFor(() -> ((TextView) page.findViewById(R.id.myinfo_tv_name)).length() > 0);
		return page;
	}

	/** The page shows the user, their moments and profile; following reaches the server; say hi opens the chat. */
	@Test
	public void followFromUserPageAndSayHi() {
		PersonelInfoActivity page = open("10004");
		assertEquals("陈小羽", ((TextView) page.findViewById(R.id.myinfo_tv_name)).getText().toString());
		ListView moments = (ListView) page.findViewById(R.id.myinfo_lv);
		// A plain ListView here, with no leading row, so position 0 is the user's single moment.
		AccountTestSupport.waitFor(() -> moments.getAdapter() != null && moments.getAdapter().getCount() == 1);
		assertEquals("羽毛球馆新开了夜场", ((DynamicBean) moments.getAdapter().getItem(0)).getContent());
		page.findViewById(R.id.myinfo_tv_info).performClick();
		// The interest view exists only after the info view is shown, so the wait is for it to be
		// non-null.
		AccountTestSupport.waitFor(() -> page.findViewById(R.id.perinfo_tv_interest) != null);
		assertEquals("羽毛球", ((TextView) page.findViewById(R.id.perinfo_tv_interest)).getText().toString());
		// Confirms the starting state, so the wait that follows proves the click created the
		// follow on the server.
		assertFalse(DetailTest.follows(server, "10001", "10004"));
		page.findViewById(R.id.myinfo_cb_concern).performClick();
		AccountTestSupport.waitFor(() -> DetailTest.follows(server, "10001", "10004"));
		page.findViewById(R.id.more_chat_btn).performClick();
		Intent chat = shadowOf(page).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
	}

	/** The moments list, built as the user page's pager builds it, loads the same user's moments after the system restores it. */
	@Test
	public void aRestoredMomentsListLoadsTheSameUser() {
		// On recreate the fragment manager makes a new instance through the no-argument
		// constructor and gives it the saved arguments. Only the userId in the Bundle reaches the
		// restored fragment, not the one passed to the constructor.
		DynamicListFragment moments = new DynamicListFragment("10004");
		Bundle args = new Bundle();
		args.putString("userId", "10004");
		moments.setArguments(args);
		ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
		// commitNow attaches the fragment synchronously, so it is in place before recreate saves
		// state.
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, moments).commitNow();
		// recreate tears the activity down and builds a new one, restoring the fragment from saved
		// state. host.get() then returns the new instance.
		host.recreate();
		ListView list = ((PullToRefreshListView) host.get().findViewById(R.id.lv_dynamic_list_pager)).getRefreshableView();
		// 1 + 1 is the leading row plus one moment, so the moment sits at position 1.
		AccountTestSupport.waitFor(() -> list.getAdapter() != null && list.getCount() == 1 + 1);
		assertEquals("羽毛球馆新开了夜场", ((DynamicBean) list.getItemAtPosition(1)).getContent());
	}
}
