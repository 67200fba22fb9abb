/*
 * Tests the add-friend flow reached from the main screen against the server that start() sets up,
 * with each test logged in through the account for 13800000001. openInvitation clicks the
 * add-friend button, takes the intent that click queued and builds InvitationActivity from it.
 * Later screens (search, phone book) are built the same way, from the intent their own button
 * click starts. The nested Contacts provider is registered under the contacts authority before the
 * phone book opens, so that screen's contacts query gets its two rows. Assertions check adapter
 * contents and, through DetailTest.follows, what the server holds.
 */
package com.cyvirix.ejian.dynamic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.account.AccountTestSupport;
import com.cyvirix.ejian.activity.MainActivity;
import com.cyvirix.ejian.moudel.business.bean.ConcernUserBean;
import com.cyvirix.ejian.moudel.dynamic.activity.InvitationActivity;
import com.cyvirix.ejian.moudel.dynamic.activity.PhoneBookActivity;
import com.cyvirix.ejian.moudel.dynamic.activity.SearchFriendActivity;
import com.cyvirix.ejian.server.StandInServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Finding friends from the feed tab: suggestions, search, the phone book. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {

	/**
	 * Replaced by start() before every test, so no test sees another's follows; the follow test
	 * reads it back through DetailTest.follows.
	 */
	StandInServer server;

	@Before
	public void start() {
		server = AccountTestSupport.freshStart();
		// Login goes through the freshly started server, so it must come after freshStart.
		AccountTestSupport.loginByCalls(server, "13800000001");
	}

	/**
	 * Robolectric does not launch started activities by itself: getNextStartedActivity pops the
	 * intent the click queued, and buildActivity(...).setup() runs InvitationActivity with that
	 * intent and its extras through create, start and resume.
	 */
	static InvitationActivity openInvitation() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.dynamic_add_friend).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(InvitationActivity.class, next).setup().get();
	}

	/** Suggested people load; searching a name finds that user. */
	@Test
	public void suggestionsAndSearch() {
		InvitationActivity inv = openInvitation();
		ListView suggested = ((PullToRefreshListView) inv.findViewById(R.id.refresh_list)).getRefreshableView();
		// getRefreshableView gives the ListView inside the pull-to-refresh wrapper. The tests read
		// users from position 1, so a count above 1 means at least one suggestion has loaded;
		// waitFor polls because the load finishes asynchronously.
		AccountTestSupport.waitFor(() -> suggested.getAdapter() != null && suggested.getAdapter().getCount() > 1);
		inv.findViewById(R.id.search).performClick();
		SearchFriendActivity search = Robolectric
				.buildActivity(SearchFriendActivity.class, shadowOf(inv).getNextStartedActivity()).setup().get();
		EditText key = (EditText) search.findViewById(R.id.search);
		key.setText("陈小羽");
		// onEditorAction with IME_ACTION_SEARCH runs the field's editor-action listener, just as
		// the keyboard's search key would.
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView found = ((PullToRefreshListView) search.findViewById(R.id.mLV)).getRefreshableView();
		// Exactly two entries means the leading row at position 0 plus one match, so the user in
		// the next line must be that single result.
		AccountTestSupport.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 2);
		assertEquals("10004", ((com.cyvirix.ejian.moudel.business.bean.ConcernUserBean) found.getAdapter().getItem(1)).userId);
	}

	/** Following a fan makes the follow mutual, and the next tap on the row undoes it. */
	@Test
	public void aMutualFollowIsUndoneByTheNextTap() {
		InvitationActivity inv = openInvitation();
		ListView suggested = ((PullToRefreshListView) inv.findViewById(R.id.refresh_list)).getRefreshableView();
		AccountTestSupport.waitFor(() -> suggested.getAdapter() != null && suggested.getAdapter().getCount() > 1);
		// The first suggestion is expected to be user 10003; this depends on the order of the
		// server's starting data.
		ConcernUserBean fan = (ConcernUserBean) suggested.getAdapter().getItem(1);
		assertEquals("10003", fan.userId);
		// getView with a null convertView builds a fresh row bound to item 1. The click acts on
		// the same bean object, so the test watches fan.attention rather than the row, and it
		// builds a new row for the second tap so that tap sees the updated state.
		suggested.getAdapter().getView(1, null, suggested).findViewById(R.id.follow_me_concern).performClick();
		AccountTestSupport.waitFor(() -> "2".equals(fan.attention));
		suggested.getAdapter().getView(1, null, suggested).findViewById(R.id.follow_me_concern).performClick();
		AccountTestSupport.waitFor(() -> "0".equals(fan.attention));
		// The bean's state alone is not enough: the server must also no longer record 10001
		// following 10003.
		assertFalse(DetailTest.follows(server, "10001", "10003"));
	}

	/** Contacts that are users and those that are not go to the two lists. */
	@Test
	public void phoneBookSortsContacts() {
		// Must come before the screen is built, so that the contacts query PhoneBookActivity makes
		// reaches this provider.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		InvitationActivity inv = openInvitation();
		inv.findViewById(R.id.phonebook).performClick();
		PhoneBookActivity book = Robolectric
				.buildActivity(PhoneBookActivity.class, shadowOf(inv).getNextStartedActivity()).setup().get();
		ListView users = (ListView) book.findViewById(R.id.listview);
		ListView others = (ListView) book.findViewById(R.id.mLV);
		// Only the second list is awaited. users is read straight after, so the screen must have
		// filled both adapters by the time others has one.
		AccountTestSupport.waitFor(() -> others.getAdapter() != null);
		// Of the provider's two contacts, one must land in each list.
		assertEquals(1, users.getAdapter().getCount());
		assertEquals(1, others.getAdapter().getCount());
	}

	/**
	 * Answers every query with the same two rows, whatever the uri, selection or order.
	 * MatrixCursor.addRow throws when a row's length differs from the column count, so the
	 * caller's projection must name exactly two columns, the name column first and the number
	 * second.
	 */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] { "李悦", "138 0000 0002" });
			c.addRow(new Object[] { "老张", "139-1234-5678" });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		/**
		 * Writes change nothing: insert returns null, and delete and update report zero rows.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
