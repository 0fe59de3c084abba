package cn.cyrenia.takeawayplatform;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.cyrenia.takeawayplatform.entity.OrderVo;
import cn.cyrenia.takeawayplatform.function.rider.HomePage2Activity;
import cn.cyrenia.takeawayplatform.network.URLConstant;
import cn.cyrenia.takeawayplatform.network.webService.request.WebServiceRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What the order-list tests (home, order actions, search, errand operate) share: the home, rows, a second rider. */
abstract class OrderListBase extends RiderTestBase {
	/** Rider 1's orders waiting for pickup: the home's first tab. */
	protected static final String MINE = "1006,1005,2002";
	protected HomePage2Activity home;
	/** The order list that the test works on. */
	protected ListView list;

	/** Logs in and waits for the home's first tab to show these orders. */
	protected void openHome(String phone, String firstTab) {
		home = logIn(phone, PASSWORD);
		list = home.findViewById(R.id.home_page_listview);
		waitUntil(() -> ids(list).equals(firstTab));
	}

	/** Taps a tab of the home and waits for its orders (the list reloads from page 1). */
	protected void showTab(int tab, String orders) {
		click(home, tab);
		waitUntil(() -> ids(list).equals(orders));
	}

	/** The order ids that the list holds, in order. */
	protected String ids(ListView list) {
		StringBuilder ids = new StringBuilder();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			ids.append(ids.length() == 0 ? "" : ",").append(((OrderVo) list.getAdapter().getItem(i)).getOrderId());
		}
		return ids.toString();
	}

	/** The row that the adapter draws for an order, as the list would show it. */
	protected View row(ListView list, String orderId) {
		for (int i = 0; i < size(list); i++) {
			if (orderId.equals(((OrderVo) list.getAdapter().getItem(i)).getOrderId())) {
				return list.getAdapter().getView(i, null, list);
			}
		}
		throw new AssertionError("no order " + orderId + " in " + ids(list));
	}

	/** Taps a button of an order's row; asserts that the row shows it. */
	protected void tap(ListView list, String orderId, int button) {
		View view = row(list, orderId).findViewById(button);
		assertEquals(View.VISIBLE, view.getVisibility());
		assertTrue(view.performClick());
	}

	/** The text of the loading layout's empty or failed state that shows (its content hidden). */
	protected String stateText(ViewGroup loading) {
		for (int i = 1; i < 3; i++) {
			View state = loading.getChildAt(i);
			if (state.getVisibility() == View.VISIBLE) {
				return ((TextView) (state instanceof ViewGroup ? ((ViewGroup) state).getChildAt(0) : state)).getText().toString();
			}
		}
		return null;
	}

	/** The retry button of the loading layout's failed state. */
	protected View retry(ViewGroup loading) {
		return ((ViewGroup) loading.getChildAt(2)).getChildAt(1);
	}

	/** Rider 13800000002, on another phone, calls the server: logs in, then calls the method. */
	protected String asSecondRider(String method, String orderId, String operateType) {
		JsonObject login = call("login", "{\"phone\":\"13800000002\",\"password\":\"" + EncryptUtils.encryptMD5ToString(PASSWORD) + "\"}");
		return call(method, "{\"userId\":\"" + login.get("memberId").getAsString() + "\",\"token\":\"" + login.get("token").getAsString()
				+ "\",\"orderId\":\"" + orderId + "\",\"operateType\":\"" + operateType + "\"}").get("retMsg").getAsString();
	}

	private JsonObject call(String method, String json) {
		String reply = WebServiceRequest.getResult("json", json, URLConstant.NAME_SPACE, server.getBaseUrl() + "takeAwayRider.ws", method);
		return JsonParser.parseString(reply).getAsJsonObject();
	}
}
