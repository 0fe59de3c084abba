/*
 * Opens the order history from the home screen's drawer and checks the first page, paging with
 * load-more up to the server's total, a refresh that starts over, and the empty state of a rider
 * with no past orders. loadMore drives the SmartRefreshLayout from code and advances the main
 * looper so its animations and request complete. The row counts come from the list's adapter
 * rather than the visible rows.
 */
package cn.cyrenia.takeawayplatform;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;


import org.junit.Test;

import java.time.Duration;

import cn.cyrenia.takeawayplatform.function.rider.OrderHistory;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order history, paged, with its empty state. */
public class OrderHistoryTest extends RiderTestBase {

	/** Logs in and opens the history from the home screen's drawer. */
	private OrderHistory openHistory(String phone) {
		return openFromDrawer(logIn(phone, PASSWORD), R.id.home_slide_head_ll_orderhistory, OrderHistory.class);
	}

	private ListView list(OrderHistory history) {
		return history.findViewById(R.id.order_history_listview);
	}

	private int rows(OrderHistory history) {
		return size(list(history));
	}

	/** Drags the list up past its end, as a rider does for the next page. */
	private void loadMore(OrderHistory history, int expectedRows) {
		SmartRefreshLayout refresh = history.findViewById(R.id.refreshLayout);
		assertTrue(refresh.autoLoadMore());
		// One second of looper time lets the layout's load-more animation run and its request
		// start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitUntil(() -> rows(history) == expectedRows);
		// A second idle lets the footer finish, so isLoading is false before the next action.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(refresh.isLoading());
	}

	/** The footer's line that tells all is loaded. */
	private boolean allLoaded(OrderHistory history) {
		return shownText(history.findViewById(R.id.refreshLayout), "没有更多数据了") != null;
	}

	@Test
	public void riderSeesPastOrders() {
		OrderHistory history = openHistory(PHONE);
		waitUntil(() -> rows(history) > 0);
		// The first page holds 20 rows, though the rider has more orders.
		assertEquals(20, rows(history));
		View row = list(history).getAdapter().getView(0, null, list(history));
		// The order number is WM or PT followed by digits.
		assertTrue(text(row, R.id.order_history_tv_number).matches("(WM|PT)\\d+"));
		assertTrue(text(row, R.id.order_history_tv_price).startsWith("¥"));
	}

	@Test
	public void loadMoreStopsAtTheServersCountAndRefreshStartsOver() {
		OrderHistory history = openHistory(PHONE);
		waitUntil(() -> rows(history) == 20);
		// rider 1 has 22 finished, commented or cancelled orders and one handed on
		assertFalse(allLoaded(history));
		// The second page adds the remaining 3 rows (20 + 3 = 23), after which the footer shows
		// that nothing more is left.
		loadMore(history, 23);
		assertTrue(allLoaded(history));
		SmartRefreshLayout refresh = history.findViewById(R.id.refreshLayout);
		// Refresh reloads page 1 only, so the list drops back to 20 rows and the all-loaded footer
		// goes away; a new load-more reaches 23 again.
		assertTrue(refresh.autoRefresh());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitUntil(() -> rows(history) == 20);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(allLoaded(history));
		loadMore(history, 23);
	}

	@Test
	public void riderWithoutPastOrdersSeesTheEmptyState() {
		OrderHistory history = openHistory("13800000003");
		waitUntil(() -> list(history).getAdapter() != null);
		assertEquals(0, rows(history));
		// With no rows, the list is hidden and the loading layout shows the notFindOrder text
		// instead.
		assertFalse(list(history).isShown());
		assertNotNull(shownText(history.findViewById(R.id.loading), app.getString(R.string.notFindOrder)));
	}
}
