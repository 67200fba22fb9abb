/*
 * Robolectric tests of the screens reached from rows of the my-page tab: wallet, invitations,
 * follows, sport record, orders and moments. setUp signs in through PersonalSupport, so the
 * screens read a logged-in user from the stored data, and each test opens its screen from the
 * intent PersonalSupport.tapOnMyPage returns. The invitation tests create an order through
 * PaserDateUtils, let a friend join it over the server's web page, and read order status and
 * balance straight from the server. List rows are reached only after the list is measured and laid
 * out, and item 0 of each pull-to-refresh list is its header, so rows start at index 1.
 */
package com.cyvirix.ejian.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.LikeIconActivity;
import com.cyvirix.ejian.moudel.business.activity.PaySuccessActivity;
import com.cyvirix.ejian.entity.ReserveResource;
import com.cyvirix.ejian.fragment.MyChargelist;
import com.cyvirix.ejian.fragment.MyVoucherlist;
import com.cyvirix.ejian.activity.ChargeDialog;
import com.cyvirix.ejian.moudel.dynamic.activity.DynamicDetail;
import com.cyvirix.ejian.moudel.dynamic.fragment.SportHistoryFragment;
import com.cyvirix.ejian.moudel.personal.activity.UseInstrctionActivity;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.server.StandInServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class PersonalListsTest {
	StandInServer server;

	@Before
	public void setUp() {
		server = AccountTestSupport.freshStart();
		// Stores the login and user info the way the app's own login does, so screens started from
		// the main screen find a signed-in user.
		PersonalSupport.signIn(server, "13800000001");
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String className(Intent i) {
		return i.getComponent().getClassName();
	}

	@Test
	public void walletShowsTheBalanceAndSwitchesToVouchersAndTopUp() throws Exception {
		final FragmentActivity wallet = AccountTestSupport.<FragmentActivity>open(
				PersonalSupport.tapOnMyPage(R.id.mypageinfo_mwallet));
		// The balance label stays empty until the server's answer is shown, so the test waits for
		// text before reading it.
		AccountTestSupport.waitFor(() -> text(wallet.getWindow().getDecorView(), R.id.moneytv).length() > 0);
		// The balance of 50000 seen in the invitation test shows here as ￥500.00, so amounts are
		// held in hundredths.
		assertEquals("￥500.00", text(wallet.getWindow().getDecorView(), R.id.moneytv));
		assertTrue(wallet.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MyChargelist);
		wallet.findViewById(R.id.right_text).performClick();
		assertEquals(ChargeDialog.class.getName(), className(shadowOf(wallet).getNextStartedActivity()));
		wallet.findViewById(R.id.voucherbtn).performClick();
		// Switching to the voucher list is a fragment transaction run on the main looper, so the
		// looper is idled before the container is checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(wallet.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MyVoucherlist);
		wallet.findViewById(R.id.right_switch).performClick();
		assertEquals(UseInstrctionActivity.class.getName(), className(shadowOf(wallet).getNextStartedActivity()));
	}

	@Test
	public void anInvitationThatReachedItsTargetIsPaidFromTheBalance() throws Exception {
		String orderId = invite();
		// The friend's join brings the invitation up to its target, which is what makes the pay
		// button appear.
		join(orderId);

		final Activity invites = AccountTestSupport.open(PersonalSupport.tapOnMyPage(R.id.mypageinfo_mactivity));
		final ListView lv = ((PullToRefreshListView) invites.findViewById(R.id.myinvite_lv)).getRefreshableView();
		// Two items: the list header at index 0 and the single invitation at index 1.
		AccountTestSupport.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		lv.measure(0, 0);
		// Measuring and laying out the list makes it create its row views so getChildAt can reach
		// them; 2000 px leaves room for both rows.
		lv.layout(0, 0, 480, 2000);
		View row = lv.getChildAt(1);
		assertEquals("朝阳体育馆", text(row, R.id.name));
		assertEquals(View.VISIBLE, row.findViewById(R.id.bt_consum).getVisibility());
		row.findViewById(R.id.iv_more).performClick();
		View slots = shadowOf(invites.getApplication()).getLatestPopupWindow().getContentView();
		ListView slotList = (ListView) slots.findViewById(R.id.listview);
		// The popup's list is never laid out, so its first slot row is built straight from the
		// adapter.
		View slot = slotList.getAdapter().getView(0, null, slotList);
		assertEquals("19:00-20:00", text(slot, R.id.duration));
		assertEquals("x1", text(slot, R.id.count));
		row.findViewById(R.id.bt_consum).performClick();
		AccountTestSupport.waitFor(() -> shadowOf(invites).peekNextStartedActivity() != null);
		Intent paid = shadowOf(invites).getNextStartedActivity();
		assertEquals(PaySuccessActivity.class.getName(), className(paid));
		assertEquals("paid", server.order(orderId).getString("status"));
		// The 2000 paid comes off the starting balance of 50000, that is 20.00 taken from 500.00.
		assertEquals(50000 - 2000, server.balance("10001"));
	}
	@Test
	public void anInvitationBelowItsTargetCannotBePaidAndAShortBalanceAsksForTopUp() throws Exception {
		String orderId = invite();
		// A balance of 500 is 5.00; against the price of 20.00 that leaves 15.00 to top up, the
		// amount the dialog later asks for.
		server.setBalance("10001", 500);
		final Activity invites = AccountTestSupport.open(PersonalSupport.tapOnMyPage(R.id.mypageinfo_mactivity));
		final PullToRefreshListView plv = (PullToRefreshListView) invites.findViewById(R.id.myinvite_lv);
		final ListView lv = plv.getRefreshableView();
		AccountTestSupport.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		lv.measure(0, 0);
		lv.layout(0, 0, 480, 2000);
		// Before anyone joins, the invitation is below its target and its pay button does not take
		// taps.
		assertFalse(lv.getChildAt(1).findViewById(R.id.bt_consum).isClickable());

		join(orderId);
		// Pulling from the start reloads the invitations from the server; the list is laid out
		// again so the row views are rebound to the new data.
		plv.pullToRefresh(Mode.PULL_FROM_START);
		AccountTestSupport.waitFor(() -> !plv.isRefreshing());
		lv.layout(0, 0, 480, 2000);
		View button = lv.getChildAt(1).findViewById(R.id.bt_consum);
		assertTrue(button.isClickable());
		button.performClick();
		AccountTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().endsWith("请充值15.00"));
		// Showing the shortfall dialog leaves the order unpaid on the server.
		assertEquals("unpaid", server.order(orderId).getString("status"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(ChargeDialog.class.getName(), className(shadowOf(invites).getNextStartedActivity()));
	}

	/** Books tomorrow's 19:00 basketball slot as an invitation (type 2) and shares it, as the course screen does. */
	private static String invite() {
		// Tomorrow in yyyyMMdd form, the day part of the resource id.
		String day = LocalDate.now().plusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
		ReserveResource rr = PaserDateUtils.reserveResource("3001_" + day + "1900:1", "", "2");
		PaserDateUtils.getInvite(rr.data.orderId);
		return rr.data.orderId;
	}

	/** A friend opens the shared page and joins. */
	private void join(String orderId) throws Exception {
		// Opening and closing the stream is enough to make the GET request; the page body is not
		// read.
		new URL(server.baseUrl() + "wap/join?orderId=" + orderId).openStream().close();
	}

	@Test
	public void unfollowingFromMyFollowsDropsTheServersFollow() throws Exception {
		final Activity follows = AccountTestSupport.open(PersonalSupport.tapOnMyPage(R.id.mypageinfo_mguanzhu));
		final ListView lv = ((PullToRefreshListView) follows.findViewById(R.id.pl_list)).getRefreshableView();
		AccountTestSupport.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		lv.measure(0, 0);
		lv.layout(0, 0, 480, 2000);
		View row = lv.getChildAt(1);
		assertEquals("李悦", text(row, R.id.huiyuanhao));
		final ImageView button = (ImageView) row.findViewById(R.id.contact_guanzhu_ren);
		// Before the tap the row's button shows the btu_xianghu image.
		assertEquals(R.drawable.btu_xianghu, shadowOf(button.getDrawable()).getCreatedFromResId());
		button.performClick();
		AccountTestSupport.waitFor(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
		// After the unfollow the server's follows list must hold no pair from 10001 to 10002.
		for (Object f : (JSONArray) server.snapshot("follows")) {
			JSONObject o = (JSONObject) f;
			assertFalse(o.getString("follower").equals("10001") && o.getString("followee").equals("10002"));
		}
		// Laying out again rebinds the row, which must now show btu_weiguanzhu.
		lv.layout(0, 0, 480, 2000);
		ImageView now = (ImageView) lv.getChildAt(1).findViewById(R.id.contact_guanzhu_ren);
		assertEquals(R.drawable.btu_weiguanzhu, shadowOf(now.getDrawable()).getCreatedFromResId());
	}

	/** A pull-up that can't reach the server gives its page back: the next pull-up brings the second page. */
	@Test
	public void aFailedPullUpOnMyFollowsIsLoadedByTheNext() throws Exception {
		// Twenty new users with numbers 13900000010 to 13900000029, each registered and then
		// followed by 10001, which with the one existing follow makes 21 follows.
		for (int i = 0; i < 20; i++) {
			String mobile = "139000000" + (10 + i);
			PersonalSupport.callAs(server, "sendAuthCode", "mobileNumber", mobile);
			PersonalSupport.callAs(server, "register", "mobileNumber", mobile, "authCode", server.authCode(mobile));
			PersonalSupport.callAs(server, "grabAttention", "userId", "10001", "attentionUserId",
					server.userByMobile(mobile).getString("userId"));
		}
		final Activity follows = AccountTestSupport.open(PersonalSupport.tapOnMyPage(R.id.mypageinfo_mguanzhu));
		final PullToRefreshListView list = (PullToRefreshListView) follows.findViewById(R.id.pl_list);
		// The first page shows 20 of the 21 follows, plus the header.
		AccountTestSupport.waitFor(() -> list.getRefreshableView().getCount() == 1 + 20);
		AccountTestSupport.serverUnreachable();
		list.pullToRefresh(Mode.PULL_FROM_END);
		// The failed pull-up must end its refresh before the server is started again.
		AccountTestSupport.waitFor(() -> !list.isRefreshing());
		StandInServer.startForTests();
		list.pullToRefresh(Mode.PULL_FROM_END);
		// The second pull-up brings the page the failed one did not load, here the 21st follow.
		AccountTestSupport.waitFor(() -> list.getRefreshableView().getCount() == 1 + 21);
	}

	@Test
	public void mySportShowsTheTotalsAndHostsTheHistory() throws Exception {
		final FragmentActivity sport = AccountTestSupport.<FragmentActivity>open(
				PersonalSupport.tapOnMyPage(R.id.mypageinfo_mcollect));
		// The header fills in only after the server's answer, so the test waits for the user's
		// name before checking the totals.
		AccountTestSupport.waitFor(() -> text(sport.getWindow().getDecorView(), R.id.userinfo_name).equals("王小跑"));
		assertEquals("2", text(sport.getWindow().getDecorView(), R.id.myfoot_photos));
		assertEquals("3", text(sport.getWindow().getDecorView(), R.id.myfoot_heart));
		assertEquals("0", text(sport.getWindow().getDecorView(), R.id.myfoot_time));
		assertTrue(sport.getSupportFragmentManager().findFragmentById(R.id.history_fragment) instanceof SportHistoryFragment);
	}

	@Test
	public void myOrdersHostTheThreeOrderLists() throws Exception {
		FragmentActivity orders = AccountTestSupport.<FragmentActivity>open(
				PersonalSupport.tapOnMyPage(R.id.mypageinfo_mcourse));
		ViewPager pager = (ViewPager) orders.findViewById(R.id.viewpager1);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("未消费", pager.getAdapter().getPageTitle(0).toString());
		assertEquals("已过期", pager.getAdapter().getPageTitle(2).toString());
		List<String> hosted = new ArrayList<>();
		for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
			hosted.add(f.getClass().getSimpleName());
		}
		// The three pages' fragments, in the order the fragment manager holds them.
		assertEquals(Arrays.asList("MyorderFragment", "MyorderCostFragment", "MyorderCancalFragment"), hosted);
		orders.findViewById(R.id.left_text).performClick();
		assertTrue(orders.isFinishing());
	}

	@Test
	public void myMomentsOpenTheDetailAndTheLikersReloadOnAPull() throws Exception {
		final Activity moments = AccountTestSupport.open(PersonalSupport.tapOnMyPage(R.id.mypageinfo_mhistory));
		final ListView lv = ((PullToRefreshListView) moments.findViewById(R.id.list)).getRefreshableView();
		// The header plus the user's two moments.
		AccountTestSupport.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
		lv.measure(0, 0);
		lv.layout(0, 0, 480, 4000);
		View first = lv.getChildAt(1);
		assertEquals("新买的跑鞋", text(first, R.id.adapter_dynamic_tv_content));
		// Position 1 is the first moment after the header; its detail screen is started with a
		// type extra of 2.
		lv.performItemClick(first, 1, 0);
		Intent detail = shadowOf(moments).getNextStartedActivity();
		assertEquals(DynamicDetail.class.getName(), className(detail));
		assertEquals(2, detail.getIntExtra("type", 0));

		// The second moment's likers icon starts the likers screen, passing the moment's id as
		// msgId.
		lv.getChildAt(2).findViewById(R.id.dynamic_icon_more).performClick();
		Intent likersIntent = shadowOf(moments).getNextStartedActivity();
		assertEquals(LikeIconActivity.class.getName(), className(likersIntent));
		final Activity likers = AccountTestSupport.open(likersIntent);
		final PullToRefreshListView plv = (PullToRefreshListView) likers.findViewById(R.id.pull_refresh_list);
		AccountTestSupport.waitFor(() -> plv.getRefreshableView().getAdapter() != null
				&& plv.getRefreshableView().getAdapter().getCount() == 3);
		String msgId = likersIntent.getStringExtra("msgId");
		// Another user likes the same moment, so the next refresh must bring one more row.
		PersonalSupport.callAs(server, "momentLike", "userId", "10004", "msgId", msgId);
		plv.pullToRefresh(Mode.PULL_FROM_START);
		// The refresh is under way at once and ends only after the server's answer is applied,
		// leaving the header plus three likers.
		assertTrue(plv.isRefreshing());
		AccountTestSupport.waitFor(() -> !plv.isRefreshing());
		assertEquals(4, plv.getRefreshableView().getAdapter().getCount());
	}
}
