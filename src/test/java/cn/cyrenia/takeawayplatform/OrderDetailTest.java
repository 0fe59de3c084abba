/*
 * Opens the rider's OrderDetail screen for orders in several states and checks which bottom
 * buttons show, how the at-shop, start-delivery, grab, confirm-delivery and transfer actions
 * reload the order and change those buttons, the copy, dial and map shortcuts, and that leaving
 * the screen or a failed load finishes it with RESULT_OK. The detail helper logs in only while no
 * token is stored, so a test that opens two details reuses one session. Each action waits on a
 * visibility change because the reload after it is asynchronous.
 */
package cn.cyrenia.takeawayplatform;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.cyrenia.takeawayplatform.base.BaseContant;
import cn.cyrenia.takeawayplatform.function.rider.LocationMapBaidu;
import cn.cyrenia.takeawayplatform.function.rider.OrderDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order detail, its bottom actions by status, copy, dial, map and the result. */
public class OrderDetailTest extends RiderTestBase {

	/** Opens the detail with the extras the home list passes, once the order has loaded. */
	private OrderDetail detail(String orderId) {
		// A stored token means an earlier detail call in the same test already logged in.
		if (SPUtils.getInstance().getString("token").isEmpty()) {
			logIn(PHONE, PASSWORD);
		}
		Intent intent = new Intent(app, OrderDetail.class).putExtra("orderId", orderId).putExtra("isAttorn", "0");
		OrderDetail detail = open(OrderDetail.class, intent);
		// The wait ends either on the order number being filled or on the screen finishing, which
		// covers a load that fails.
		waitUntil(() -> detail.isFinishing() || !text(detail, R.id.orderdetail_tv_ordernum).isEmpty());
		return detail;
	}

	private boolean visible(OrderDetail detail, int id) {
		return detail.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void detailShowsTheOrderAndBackReportsTheAction() {
		OrderDetail detail = detail("1005");
		// The header fields come straight from order 1005's data on the test server, including the
		// paid price formatted with ¥ and two decimals.
		assertEquals("WM202412181005", text(detail, R.id.orderdetail_tv_ordernum));
		assertEquals("老广记烧腊饭", text(detail, R.id.order_detail_tv_shopname));
		assertEquals("陈先生", text(detail, R.id.order_detail_tv_customer));
		assertEquals("¥26.00", text(detail, R.id.order_detail_tv_payprice));
		ViewGroup products = detail.findViewById(R.id.orderdetail_ll_dynroot);
		// Order 1005 has one product, rendered as one dynamically added child with name, count
		// (x1) and price.
		assertEquals(1, products.getChildCount());
		assertEquals("烧鹅濑粉", text(products.getChildAt(0), R.id.product_name));
		assertEquals("x1", text(products.getChildAt(0), R.id.product_count));
		assertEquals("¥22.00", text(products.getChildAt(0), R.id.product_price));
		// taken, not yet at the shop: transfer, at shop and start delivery
		assertTrue(visible(detail, R.id.order_detail_ll_status));
		assertTrue(visible(detail, R.id.order_detail_tv_toshop));

		click(detail, R.id.order_detail_tv_toshop);
		confirm();
		waitUntil(() -> !visible(detail, R.id.order_detail_tv_toshop));
		assertEquals(1, products.getChildCount()); // the reload shows the products once
		click(detail, R.id.order_detail_tv_startsend);
		confirm();
		// Starting delivery replaces the two-button bar with the single button, now labelled
		// sureArrive.
		waitUntil(() -> visible(detail, R.id.order_detail_ll_status_singlebutton));
		assertEquals(app.getString(R.string.sureArrive), text(detail, R.id.order_detail_tv_takeorder));

		detail.onBackPressed();
		// Going back after any action sets RESULT_OK before finishing, so the caller knows to
		// reload.
		assertEquals(BaseContant.RESULT_OK, shadowOf(detail).getResultCode());
		assertTrue(detail.isFinishing());
	}

	@Test
	public void grabThenConfirmDeliveryFollowTheStatus() {
		OrderDetail detail = detail("1001");
		// waiting to be grabbed: the single grab button, no customer phone yet
		assertTrue(visible(detail, R.id.order_detail_ll_status_singlebutton));
		assertEquals(app.getString(R.string.grabsheet), text(detail, R.id.order_detail_tv_takeorder));
		assertEquals(View.GONE, detail.findViewById(R.id.order_detail_iv_customer_phone).getVisibility());
		// The grab needs no confirm dialog, unlike the other actions; the reload then shows the
		// two-button bar and the customer phone.
		click(detail, R.id.order_detail_tv_takeorder);
		waitUntil(() -> visible(detail, R.id.order_detail_ll_status));
		assertTrue(visible(detail, R.id.order_detail_iv_customer_phone));
		assertEquals(View.GONE, detail.findViewById(R.id.order_detail_ll_status_singlebutton).getVisibility());

		// This second detail in the same test finds the token stored and skips the login.
		OrderDetail delivering = detail("1007");
		assertEquals(app.getString(R.string.sureArrive), text(delivering, R.id.order_detail_tv_takeorder));
		click(delivering, R.id.order_detail_tv_takeorder);
		confirm();
		// delivered: no actions left
		waitUntil(() -> !visible(delivering, R.id.order_detail_ll_status_singlebutton));
		assertEquals(View.GONE, delivering.findViewById(R.id.order_detail_ll_status).getVisibility());
	}

	@Test
	public void forcedAndRefundingOrdersLimitTheActions() {
		OrderDetail forced = detail("1006");
		// at the shop already: no "at shop"; a forced order cannot be transferred
		assertTrue(visible(forced, R.id.order_detail_ll_status));
		assertEquals(View.GONE, forced.findViewById(R.id.order_detail_tv_toshop).getVisibility());
		click(forced, R.id.order_detail_tv_attornorder);
		// Tapping transfer on this order shows the canNotChangeOrder toast instead of opening the
		// phone dialog.
		assertEquals(app.getString(R.string.canNotChangeOrder), toast());

		OrderDetail refunding = detail("1008");
		// For an order being refunded, both action bars and the transfer button are hidden.
		assertEquals(View.GONE, refunding.findViewById(R.id.order_detail_ll_status).getVisibility());
		assertEquals(View.GONE, refunding.findViewById(R.id.order_detail_ll_status_singlebutton).getVisibility());
		assertEquals(View.GONE, refunding.findViewById(R.id.order_detail_tv_attornorder).getVisibility());
	}

	@Test
	public void transferReloadsAndBackReportsTheChange() {
		OrderDetail detail = detail("1005");
		click(detail, R.id.order_detail_tv_attornorder);
		Dialog attorn = ShadowDialog.getLatestDialog();
		((EditText) attorn.findViewById(R.id.dialog_et_phone)).setText(" 13800000002 ");
		// Clearing earlier toasts makes the next wait end only on the toast this transfer
		// produces.
		ShadowToast.reset();
		assertTrue(attorn.findViewById(R.id.dialog_tv_commit).performClick());
		waitUntil(() -> toast() != null);
		assertEquals("转单成功，订单已转给李强", toast());
		detail.onBackPressed();
		assertEquals(BaseContant.RESULT_OK, shadowOf(detail).getResultCode());
	}

	@Test
	public void copyDialAndMapUseTheOrdersData() {
		OrderDetail detail = detail("1005");
		click(detail, R.id.orderdetail_tv_ordernum_copy);
		assertEquals(app.getString(R.string.copySuccess), toast());
		ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
		// The copy action puts the order number on the system clipboard as the first item of the
		// primary clip.
		assertEquals("WM202412181005", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		click(detail, R.id.order_detail_iv_phone);
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The shop phone icon dials with ACTION_DIAL, using the same shop number that the list row
		// uses.
		assertEquals("tel:020-38880101", dial.getDataString());

		click(detail, R.id.order_detail_ll_customer_location);
		Intent map = shadowOf(app).getNextStartedActivity();
		assertEquals(LocationMapBaidu.class.getName(), map.getComponent().getClassName());
		assertEquals("113.3323,23.1332", map.getStringExtra("location"));
		// The customer location opens the map screen with the delivery address's location and
		// name.
		assertEquals("天河区天河路385号太古汇2座1203", map.getStringExtra("locationName"));
	}

	@Test
	public void failedLoadClosesTheDetail() {
		OrderDetail detail = detail("1009"); // another rider's order
		// The server's error text is shown as a toast, and the screen closes itself with RESULT_OK
		// so the caller reloads.
		assertEquals("订单不存在", toast());
		assertTrue(detail.isFinishing());
		assertEquals(BaseContant.RESULT_OK, shadowOf(detail).getResultCode());
	}
}
