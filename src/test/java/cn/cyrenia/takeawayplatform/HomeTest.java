/*
 * Tests the rider home screen: tab counts, the side drawer, paging, the empty and failed states,
 * polling of the grab tab, and the location upload with its notification. Each test enters through
 * openHome from the shared list base. Where the screen depends on timers or animations, the test
 * then drives the paused main looper by simulated time. pull idles the main looper both before and
 * after triggering the refresh layout, so its animation has time to settle and then to run.
 */
package cn.cyrenia.takeawayplatform;

import android.app.NotificationManager;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import cn.cyrenia.takeawayplatform.function.Login.Setting;
import cn.cyrenia.takeawayplatform.function.rider.HomePage2Activity;
import cn.cyrenia.takeawayplatform.function.rider.OrderHistory;
import cn.cyrenia.takeawayplatform.function.rider.SearchDetail;
import cn.cyrenia.takeawayplatform.network.URLConstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen. */
public class HomeTest extends OrderListBase {
	/**
	 * The grab tab's order ids in list order, in the form ids returns.
	 */
	private static final String GRAB = "1003,1002,1001,2001";

	/** Pulls the list down (refresh) or up (load more) and lets the layout's animation run. */
	private void pull(boolean more) {
		SmartRefreshLayout layout = home.findViewById(R.id.refreshLayout);
		// Letting an earlier animation settle first means the trigger's result reflects the data
		// rather than a layout that is still moving.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The assertion makes sure the pull was accepted, since both calls return false when
		// nothing is started.
		assertTrue(more ? layout.autoLoadMore() : layout.autoRefresh());
		// The second idle runs the animation, whose end starts the request.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void homeShowsTheTabsCountsAndDrawer() {
		openHome(PHONE, MINE);
		// The finished count is the last one the test waits for; once it reads 21 the other counts
		// are read directly.
		waitUntil(() -> text(home, R.id.homepage_tv_finish_count).equals("21"));
		assertEquals("3", text(home, R.id.homepage_tv_waittake_count));
		assertEquals("3", text(home, R.id.homepage_tv_delivery_count));
		assertEquals("4", text(home, R.id.homepage_tv_roborder_count));
		assertEquals("1", text(home, R.id.homepage_tv_exception_count));
		click(home, R.id.homepage_rel_delivery);
		// tapped before the delivery tab's orders have come: the exception tab's show
		showTab(R.id.homepage_rel_exception, "1008");

		click(home, R.id.home_page_iv_opendraw);
		DrawerLayout layout = home.findViewById(R.id.home_page_drawer);
		// Nothing draws frames here, so 20 steps of 50 ms give the drawer 1 s of simulated time,
		// and computeScroll moves its scroller on at each step.
		for (int frame = 0; frame < 20; frame++) {
			// the frames that the phone draws: each moves the sliding drawer on
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			layout.computeScroll();
		}
		NavigationView drawer = home.findViewById(R.id.home_page_navigation);
		assertTrue(layout.isDrawerOpen(drawer));
		assertEquals("张伟", text(drawer.getHeaderView(0), R.id.home_slide_head_tv_name));
		assertEquals("98" + app.getString(R.string.satisfy), text(drawer.getHeaderView(0), R.id.home_slide_head_tv_satisfy));
		assertTrue(drawer.getHeaderView(0).findViewById(R.id.home_slide_head_ll_orderhistory).performClick());
		// Each click queues its started activity, and getNextStartedActivity takes them in click
		// order.
		assertEquals(OrderHistory.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertTrue(drawer.getHeaderView(0).findViewById(R.id.home_slide_head_ll_setting).performClick());
		assertEquals(Setting.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		click(home, R.id.homepage_tv_search);
		assertEquals(SearchDetail.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void finishedTabPagesTwentyAtATimeUpToTheServersCount() {
		openHome(PHONE, MINE);
		click(home, R.id.homepage_rel_finish);
		// The first page holds 20 of the server's 21 finished orders.
		waitUntil(() -> size(list) == 20);
		pull(true);
		// Loading more adds the last one: 20 + 1 = 21.
		waitUntil(() -> size(list) == 21);
		// all 21 held: once the footer has settled, pulling up loads no more
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// With all 21 held, the layout refuses another load, so autoLoadMore returns false.
		assertFalse(((SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).autoLoadMore());
		pull(false);
		// A refresh replaces the list with the first page again, back to 20.
		waitUntil(() -> size(list) == 20);
	}

	@Test
	public void tabWithoutOrdersShowsTheEmptyState() {
		openHome("13800000003", "");
		ViewGroup loading = home.findViewById(R.id.loading);
		// The list is still empty when this state text appears.
		waitUntil(() -> app.getString(R.string.notFindOrder).equals(stateText(loading)));
		showTab(R.id.homepage_rel_roborder, "1004");
		// A null state text means the empty view is gone once orders show.
		assertEquals(null, stateText(loading));
	}

	@Test
	public void failedLoadShowsTheFailedStateAndRetryReloads() {
		openHome(PHONE, MINE);
		// The old address is kept so it can be restored before the retry; the expectation is that
		// nothing listens on port 1 of the loopback address, so the request fails.
		String ws = URLConstant.WS;
		URLConstant.WS = "http://127.0.0.1:1/takeAwayRider.ws";
		ViewGroup loading = home.findViewById(R.id.loading);
		click(home, R.id.homepage_rel_delivery);
		waitUntil(() -> app.getString(R.string.loadFail).equals(stateText(loading)));
		assertEquals(app.getString(R.string.requestFail), toast());
		// Restored before the retry, so the reload reaches the server again.
		URLConstant.WS = ws;
		assertTrue(retry(loading).performClick());
		waitUntil(() -> ids(list).equals("2004,1007,2003"));
		assertEquals(null, stateText(loading));
	}

	@Test
	public void grabTabPollsEveryThirtySeconds() {
		openHome(PHONE, MINE);
		showTab(R.id.homepage_rel_roborder, GRAB);
		// Another rider takes order 1003, so the server drops it from this rider's grab list.
		assertEquals("抢单成功", asSecondRider("operationOrder", "1003", "4"));
		// At 29 s no poll has run, so the list still holds all 4 orders.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
		assertEquals(4, size(list));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The poll at 30 s reloads both the list and the count: 4 - 1 = 3.
		waitUntil(() -> size(list) == 3 && text(home, R.id.homepage_tv_roborder_count).equals("3"));
		assertEquals("1002,1001,2001", ids(list));
	}

	@Test
	public void eachFixIsUploadedWithAForegroundNotification() {
		long now = System.currentTimeMillis();
		fix(113.3216, 23.1375, now);
		openHome(PHONE, MINE);
		assertEquals(app.getString(R.string.backgroundLocationing), shadowOf(app.getSystemService(NotificationManager.class))
				.getNotification(1).extras.getString("android.text"));
		// the list asks with no location of its own, so the server measures from the uploaded fix
		showTab(R.id.homepage_rel_roborder, GRAB);
		// The fix is at order 1001's pick-up place, so its distance reads 0.0km.
		assertEquals("0.0km", text(row(list, "1001"), R.id.order_item_tv_pick_distance));

		fix(113.3259, 23.1503, now + 20000);
		// A second fix 20 s later, with 20 s idled, lets the next upload go out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		showTab(R.id.homepage_rel_waittake, MINE);
		// Leaving the grab tab and coming back reloads it, so the new distances show.
		showTab(R.id.homepage_rel_roborder, GRAB);
		assertEquals("0.0km", text(row(list, "1003"), R.id.order_item_tv_pick_distance));
	}

	@Test
	public void leavingTheHomeStopsLocatingAndItsNotification() {
		fix(113.3216, 23.1375, System.currentTimeMillis());
		// Builds the home screen directly from a login intent, without going through the login
		// screen.
		ActivityController<HomePage2Activity> controller = Robolectric.buildActivity(HomePage2Activity.class, logInIntent(PHONE, PASSWORD)).setup();
		NotificationManager notices = app.getSystemService(NotificationManager.class);
		assertNotNull(shadowOf(notices).getNotification(1));
		// Running the lifecycle to destroy removes notification 1.
		controller.pause().stop().destroy();
		assertNull(shadowOf(notices).getNotification(1));
	}
}
