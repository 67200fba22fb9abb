/*
 * Searches venues by keyword from SearchActivity. A keyword with one match fills the list, and
 * tapping that row opens BussinessActivity with the venue's id. A second keyword makes the
 * outframe view visible instead, and the left title button then finishes the screen.
 */
package com.cyvirix.ejian.business;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.account.AccountTestSupport;
import com.cyvirix.ejian.moudel.business.activity.BussinessActivity;
import com.cyvirix.ejian.moudel.business.activity.SearchActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void freshStart() {
		AccountTestSupport.freshStart();
	}

	@Test
	public void aKeywordListsOnlyTheMatchingVenues() throws Exception {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) search.findViewById(R.id.lv)).getRefreshableView();
		((EditText) search.findViewById(R.id.et_search)).setText("游泳");
		search.findViewById(R.id.btn).performClick();
		AccountTestSupport.waitFor(() -> list.getAdapter() != null);
		// 1 + 1 means one matching venue plus the entry at position 0, so the venue is read at
		// position 1.
		assertEquals(1 + 1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("星光游泳馆", ((TextView) row.findViewById(R.id.name_item1)).getText().toString());
		// The shadow click runs the list's item listener, which must pass the venue id 2002 as the
		// id extra.
		shadowOf(list).performItemClick(1);
		Intent venue = shadowOf(search).getNextStartedActivity();
		assertEquals(BussinessActivity.class.getName(), venue.getComponent().getClassName());
		assertEquals("2002", venue.getStringExtra("id"));

		((EditText) search.findViewById(R.id.et_search)).setText("高尔夫");
		search.findViewById(R.id.btn).performClick();
		AccountTestSupport.waitFor(() -> search.findViewById(R.id.outframe).getVisibility() == View.VISIBLE);
		search.findViewById(R.id.left_text).performClick();
		assertTrue(search.isFinishing());
	}
}
