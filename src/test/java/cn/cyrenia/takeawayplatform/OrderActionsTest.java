/*
 * Drives the rider home screen's order list against the test server: grab, at shop, start
 * delivery, delivered, transfer, and the row's dial and map shortcuts. Each action should move the
 * order between tabs and change the four tab counts. The helpers inherited from OrderListBase find
 * a row by order id, build it fresh from the adapter and click its buttons, while waitUntil polls
 * until the list's asynchronous reload has arrived. Every server-backed test starts from openHome,
 * whose first tab and counts are the baseline that later count checks are compared with. The last
 * test calls HomePageOrderAdapter directly to check what a reused row keeps.
 */
package cn.cyrenia.takeawayplatform;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import cn.cyrenia.takeawayplatform.entity.OrderVo;
import cn.cyrenia.takeawayplatform.function.adapter.HomePageOrderAdapter;
import cn.cyrenia.takeawayplatform.function.rider.ErrandsOrderOperateAct;
import cn.cyrenia.takeawayplatform.function.rider.LocationMapBaidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order actions of the home list (the search list shares them, see SearchTest). */
public class OrderActionsTest extends OrderListBase {
	/** The home of rider 1 with its first tab and counts loaded. */
	private void openHome() {
		openHome(PHONE, MINE);
		// The finished count of 21 is the last value to load, so waiting for it means later
		// waitForCounts calls compare against loaded counts rather than empty labels.
		waitUntil(() -> text(home, R.id.homepage_tv_finish_count).equals("21"));
	}

	/**
	 * The four counters change only after the list reloads, so they are polled together until all
	 * four match. The arguments follow the tab order: waiting for pickup, delivering, grab,
	 * finished.
	 */
	private void waitForCounts(String waitPickUp, String sending, String grab, String finished) {
		waitUntil(() -> text(home, R.id.homepage_tv_waittake_count).equals(waitPickUp) && text(home, R.id.homepage_tv_delivery_count).equals(sending)
				&& text(home, R.id.homepage_tv_roborder_count).equals(grab) && text(home, R.id.homepage_tv_finish_count).equals(finished));
	}

	private boolean shows(String orderId, int button) {
		// row() inflates a new row from the adapter's current data, so the check sees the state
		// after a reload and not a stale view.
		return row(list, orderId).findViewById(button).getVisibility() == View.VISIBLE;
	}

	private void transfer(String orderId, String phone) {
		tap(list, orderId, R.id.order_item_tv_btn_attorn);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_et_phone)).setText(phone);
		// performClick returns false when no listener is set, so the assertion also proves the
		// dialog's commit button is wired.
		assertTrue(dialog.findViewById(R.id.dialog_tv_commit).performClick());
	}

	@Test
	public void grabbedOrderLeavesTheGrabTabAndShowsInTabOne() {
		openHome();
		showTab(R.id.homepage_rel_roborder, "1003,1002,1001,2001");
		// Grabbing 1001 takes it off the grab tab, leaving three orders. The waiting-for-pickup
		// count rises from MINE's three orders to four, while delivering and finished keep 3 and
		// 21.
		tap(list, "1001", R.id.order_item_tv_btn_grap);
		waitUntil(() -> ids(list).equals("1003,1002,2001"));
		waitForCounts("4", "3", "3", "21");
		// The grabbed order appears last on the first tab, after the three orders that were there
		// before.
		showTab(R.id.homepage_rel_waittake, "1006,1005,2002,1001");
	}

	@Test
	public void takeawayOrderGoesAtTheShopOnTheWayAndDelivered() {
		openHome();
		tap(list, "1005", R.id.order_item_tv_btn_to_shop);
		confirm();
		// Arriving at the shop does not remove the row. Only its at-shop button goes, which is why
		// the wait is on that button.
		waitUntil(() -> !shows("1005", R.id.order_item_tv_btn_to_shop));
		tap(list, "1005", R.id.order_item_tv_btn_start_deliver);
		confirm();
		// Starting delivery moves 1005 off the first tab: waiting for pickup drops from 3 to 2 and
		// delivering rises from 3 to 4.
		waitUntil(() -> ids(list).equals("1006,2002"));
		waitForCounts("2", "4", "4", "21");
		showTab(R.id.homepage_rel_delivery, "2004,1007,2003,1005");
		tap(list, "1005", R.id.order_item_tv_btn_sure_arrive);
		confirm();
		waitUntil(() -> ids(list).equals("2004,1007,2003"));
		// Confirming arrival moves the order from delivering (4 to 3) to finished (21 to 22).
		waitForCounts("2", "3", "4", "22");
	}

	@Test
	public void errandOrderStartsPickingThenItsOperateScreenStartsDelivery() {
		openHome();
		tap(list, "2002", R.id.order_item_tv_btn_start_pick);
		confirm();
		waitUntil(() -> !shows("2002", R.id.order_item_tv_btn_start_pick));
		tap(list, "2002", R.id.order_item_tv_btn_start_deliver);
		// For an errand order, the start-delivery button opens ErrandsOrderOperateAct with type 2
		// and the order as a serializable extra, rather than a confirm dialog.
		Intent operate = shadowOf(app).getNextStartedActivity();
		assertEquals(ErrandsOrderOperateAct.class.getName(), operate.getComponent().getClassName());
		assertEquals(2, operate.getIntExtra("type", 0));
		assertEquals("2002", ((OrderVo) operate.getSerializableExtra("order")).getOrderId());
		ErrandsOrderOperateAct operateAct = open(ErrandsOrderOperateAct.class, operate);
		click(operateAct, R.id.btn_sure);
		waitUntil(operateAct::isFinishing);
		// The operate screen was built apart from the home screen, so its result code is handed to
		// home by hand, which triggers the home's reload.
		shadowOf(home).receiveResult(operate, shadowOf(operateAct).getResultCode(), null);
		waitUntil(() -> ids(list).equals("1006,1005"));
		waitForCounts("2", "4", "4", "21");

		showTab(R.id.homepage_rel_delivery, "2004,1007,2003,2002");
		tap(list, "2003", R.id.order_item_tv_btn_sure_arrive);
		Intent delivered = shadowOf(app).getNextStartedActivity();
		assertEquals(ErrandsOrderOperateAct.class.getName(), delivered.getComponent().getClassName());
		// Confirming arrival of an errand order opens the same operate screen, this time with type
		// 3.
		assertEquals(3, delivered.getIntExtra("type", 0));
	}

	@Test
	public void transferGoesToTheRiderOfThePhoneAndAnUnknownPhoneFails() {
		openHome();
		transfer("1005", "13900000000");
		waitUntil(() -> "未找到该手机号的骑手".equals(toast()));
		// An unknown phone leaves the first tab exactly as it was, so nothing was moved before the
		// server refused.
		assertEquals(MINE, ids(list));
		transfer("1005", "13800000002");
		waitUntil(() -> ids(list).equals("1006,2002"));
		assertEquals("转单成功，订单已转给李强", toast());
		// A successful transfer takes the order off this rider's lists: waiting for pickup drops
		// from 3 to 2 and delivering stays at 3.
		waitForCounts("2", "3", "4", "21");
	}

	@Test
	public void actionThatNoLongerFitsFailsWithTheServersMessage() {
		openHome();
		showTab(R.id.homepage_rel_roborder, "1003,1002,1001,2001");
		// A second session calls the server directly to take 1003 first. This rider's row still
		// shows the grab button, so the tap sends a request that the server now rejects with its
		// own message.
		assertEquals("抢单成功", asSecondRider("operationOrder", "1003", "4"));
		tap(list, "1003", R.id.order_item_tv_btn_grap);
		waitUntil(() -> "手慢了，该订单已被抢".equals(toast()));
	}

	@Test
	public void rowsDialTheShopAndCustomerAndOpenTheMap() {
		openHome();
		tap(list, "1005", R.id.order_item_rl_pick_phone);
		// For a takeaway order, the pickup phone dials the shop and the receive phone dials the
		// customer.
		assertEquals("tel:020-38880101", shadowOf(app).getNextStartedActivity().getDataString());
		tap(list, "1005", R.id.order_item_rl_receive_phone);
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13911110001", dial.getDataString());
		tap(list, "2002", R.id.order_item_rl_pick_phone);
		// For an errand order, the pickup phone dials a different number from its own order data.
		assertEquals("tel:13922220001", shadowOf(app).getNextStartedActivity().getDataString());

		tap(list, "1005", R.id.order_item_ll_pick_location);
		Intent map = shadowOf(app).getNextStartedActivity();
		assertEquals(LocationMapBaidu.class.getName(), map.getComponent().getClassName());
		// The pickup location opens the map screen with the location and its name as string
		// extras.
		assertEquals("113.3216,23.1375", map.getStringExtra("location"));
		assertEquals("天河区体育西路111号", map.getStringExtra("locationName"));
	}

	@Test
	public void oldHomeListRowDropsTheButtonsOfTheOrderItShowedBefore() {
		ArrayList<OrderVo> orders = new ArrayList<>();
		for (String json : new String[]{"{\"status\":\"3\"}", "{\"status\":\"4\"}", "{\"status\":\"2\",\"refundStatus\":\"2\"}"}) {
			// Each order carries only the status fields the adapter branches on; Gson leaves the
			// other fields at their defaults.
			orders.add(new Gson().fromJson(json, OrderVo.class));
		}
		HomePageOrderAdapter adapter = new HomePageOrderAdapter(app, orders);
		// A null convertView makes the adapter inflate a new row. The same row is then passed back
		// as convertView for the next orders, so the test sees what reuse leaves behind.
		View row = adapter.getView(0, null, null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.order_item_tv_btn4).getVisibility());
		// the grab order's row, recycled for an order on its way, keeps no grab or detail button
		adapter.getView(1, row, null);
		assertEquals(View.GONE, row.findViewById(R.id.order_item_tv_btn3).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.order_item_tv_btn4).getVisibility());
		// a refunded order's detail button is blue on its white frame
		adapter.getView(2, row, null);
		assertEquals(app.getColor(R.color.sys_blue), ((TextView) row.findViewById(R.id.order_item_tv_btn4)).getCurrentTextColor());
	}
}
