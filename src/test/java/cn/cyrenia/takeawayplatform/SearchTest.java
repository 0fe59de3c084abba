/*
 * Drives the order search screen that opens from the home screen. Each test logs in, waits for
 * home's count to read 4, taps search and builds SearchDetail from the intent that the tap
 * started. The intent is kept so the search's result can be handed back to home. Keywords go in as
 * an Enter key press, and results are read from the list adapter's row count, the refresh layout's
 * load-more and the result code on cancel.
 */
package cn.cyrenia.takeawayplatform;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.time.Duration;

import cn.cyrenia.takeawayplatform.base.BaseContant;
import cn.cyrenia.takeawayplatform.function.rider.SearchDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search. */
public class SearchTest extends OrderListBase {
	private Intent searchIntent;
	private SearchDetail search;

	/** Logs in and opens the search from the home screen's search button. */
	private void openSearch() {
		home = logIn(PHONE, PASSWORD);
		waitUntil(() -> text(home, R.id.homepage_tv_roborder_count).equals("4"));
		click(home, R.id.homepage_tv_search);
		// The tap only records the started intent, so the test builds the search activity from it.
		searchIntent = shadowOf(app).getNextStartedActivity();
		search = open(SearchDetail.class, searchIntent);
		list = search.findViewById(R.id.search_detail_listview);
	}

	/** Types the keyword and presses Enter, as the keyboard sends it. */
	private void enter(String keyword) {
		type(search, R.id.search_detail_et_search, keyword);
		// A down and then an up event are sent, so the field gets a whole key press.
		search.findViewById(R.id.search_detail_et_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		search.findViewById(R.id.search_detail_et_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void enterWithAnEmptyKeywordOnlyWarns() {
		openSearch();
		enter("  ");
		assertEquals(app.getString(R.string.keywordNotNull), toast());
		// A second of looper time lets any delayed work from the key press run. The adapter is
		// still null afterwards, which shows that no search was loaded.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(list.getAdapter());
	}

	@Test
	public void keywordFindsTheMatchingOrdersPageByPage() {
		openSearch();
		enter("wm2024");
		// The first page holds 20 rows. The keyword matches 27 orders, so a single load-more adds
		// the last 7.
		waitUntil(() -> size(list) == 20);
		SmartRefreshLayout refresh = search.findViewById(R.id.refreshLayout);
		assertTrue(refresh.autoLoadMore());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		waitUntil(() -> size(list) == 27);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Once all 27 rows are in, autoLoadMore no longer starts a load, so the results are marked
		// complete.
		assertFalse(refresh.autoLoadMore());

		// A keyword that matches no order replaces the earlier results: the list empties and the
		// loading layout shows the no-result text.
		enter("不存在的订单");
		ViewGroup loading = search.findViewById(R.id.loading);
		waitUntil(() -> app.getString(R.string.noSearchResult).equals(stateText(loading)));
		assertEquals(0, size(list));
	}

	@Test
	public void grabFromSearchReloadsItAndCancelTellsHome() {
		openSearch();
		enter("WM202412181001");
		waitUntil(() -> ids(list).equals("1001"));
		tap(list, "1001", R.id.order_item_tv_btn_grap);
		waitUntil(() -> row(list, "1001").findViewById(R.id.order_item_tv_btn_to_shop).getVisibility() == android.view.View.VISIBLE);
		click(search, R.id.search_detail_tv_cancel);
		assertTrue(search.isFinishing());
		// A grab made from the search makes cancel finish with RESULT_OK.
		assertEquals(BaseContant.RESULT_OK, shadowOf(search).getResultCode());
		// Robolectric does not pass results between activities, so the code is handed to home with
		// the intent that started the search. Home then reloads: its count drops from 4 to 3, and
		// 1001 joins the list after MINE.
		shadowOf(home).receiveResult(searchIntent, shadowOf(search).getResultCode(), null);
		waitUntil(() -> text(home, R.id.homepage_tv_roborder_count).equals("3"));
		waitUntil(() -> ids(home.findViewById(R.id.home_page_listview)).equals(MINE + ",1001"));
	}

	@Test
	public void cancelWithoutAChangeReportsNothing() {
		openSearch();
		enter("陈先生");
		waitUntil(() -> size(list) > 0);
		click(search, R.id.search_detail_tv_cancel);
		assertTrue(search.isFinishing());
		// Without a change the screen finishes with RESULT_CANCELED, so home gets nothing to act
		// on.
		assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(search).getResultCode());
	}
}
