/*
 * Checks how screens react to an expired session, to failing or unparseable replies, and to a web
 * service that cannot be reached. Expiry is caused by overwriting the saved token and then
 * refreshing the order history. For the reply checks, a small HttpServer on the loopback address
 * answers each SOAP call with the next queued JSON text, wrapped in a historyOrderResponse
 * envelope, and URLConstant.WS is pointed at it. One history screen can then be walked through a
 * failure, a retry and a bad reply in turn. Robolectric's shadows show which screen opened, which
 * ones closed and which toast showed.
 */
package cn.cyrenia.takeawayplatform;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import cn.cyrenia.takeawayplatform.entity.OrderVo;
import cn.cyrenia.takeawayplatform.function.Login.Login;
import cn.cyrenia.takeawayplatform.function.rider.ErrandsOrderOperateAct;
import cn.cyrenia.takeawayplatform.function.rider.HomePage2Activity;
import cn.cyrenia.takeawayplatform.function.rider.OrderHistory;
import cn.cyrenia.takeawayplatform.network.URLConstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Session expiry; the checks of every reply (BaseActivity.checkResult) and the network's failures. */
public class SessionTest extends RiderTestBase {

	private int rows(OrderHistory history) {
		return size(history.findViewById(R.id.order_history_listview));
	}

	/** The view of the history's loading layout that shows the text, or null. */
	private View shownText(OrderHistory history, String text) {
		return shownText(history.findViewById(R.id.loading), text);
	}

	private void refresh(OrderHistory history) {
		// autoRefresh starts a refresh as a pull would and reports whether it started, so the
		// assertion catches a refresh that never ran. The second of looper time lets its delayed
		// start run.
		assertTrue(((SmartRefreshLayout) history.findViewById(R.id.refreshLayout)).autoRefresh());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void expiredSessionClosesAllScreensAndOpensLogin() {
		HomePage2Activity home = logIn(PHONE, PASSWORD);
		OrderHistory history = openFromDrawer(home, R.id.home_slide_head_ll_orderhistory, OrderHistory.class);
		waitUntil(() -> rows(history) > 0);
		// the saved token is no longer one that the server knows
		SPUtils.getInstance().put("token", "forged");
		refresh(history);
		assertEquals(Login.class.getName(), waitForStart().getComponent().getClassName());
		assertEquals("登录已过期，请重新登录", toast());
		// Both history and home must be finishing: every open screen closes, not only the one
		// whose request failed.
		assertTrue(history.isFinishing());
		assertTrue(home.isFinishing());
		// SPUtils returns an empty string for a key that is missing or emptied.
		assertEquals("", SPUtils.getInstance().getString("userId"));
		assertEquals("", SPUtils.getInstance().getString("token"));
		assertEquals("0", SPUtils.getInstance().getString("isPushNew"));
	}

	@Test
	public void closedScreenLeavesTheListOfOpenScreens() {
		ActivityController<Login> login = Robolectric.buildActivity(Login.class).setup();
		// From setup until destroy the screen must sit in allActivities, the list that expiry and
		// logout finish.
		assertTrue(MyApplication.allActivities.contains(login.get()));
		login.pause().stop().destroy();
		assertFalse(MyApplication.allActivities.contains(login.get()));
	}

	/** A stand-in web service that answers each call with the next of the given replies. */
	private HttpServer replying(String... replies) throws Exception {
		// Each call takes one reply, in order. Once the queue is empty, poll returns null and the
		// handler throws.
		Deque<String> queue = new ArrayDeque<>(Arrays.asList(replies));
		// Port 0 lets the system pick a free port, which getAddress reads back when WS is set.
		HttpServer canned = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		canned.createContext("/takeAwayRider.ws", exchange -> {
			// The request body is read to the end before the reply goes out.
			exchange.getRequestBody().readAllBytes();
			// & and < are escaped so JSON or HTML sits in the return element as text rather than
			// markup. & is replaced first, so the ampersand of each &lt; is not escaped again.
			String reply = queue.poll().replace("&", "&amp;").replace("<", "&lt;");
			byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
					+ "<soap:Body><ns:historyOrderResponse xmlns:ns=\"" + URLConstant.NAME_SPACE + "\"><return>" + reply
					+ "</return></ns:historyOrderResponse></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		canned.start();
		// WS stays on this server for the rest of the test. The base setup sets WS again before
		// the next test.
		URLConstant.WS = "http://127.0.0.1:" + canned.getAddress().getPort() + "/takeAwayRider.ws";
		return canned;
	}

	@Test
	public void failureShowsItsMessageAndRetFlagTwoCountsAsSuccess() throws Exception {
		// Replies in call order: a retFlag 0 failure, a retFlag 2 reply with one order, and text
		// that is not JSON.
		HttpServer canned = replying("{\"retFlag\":\"0\",\"retMsg\":\"系统繁忙\",\"retStatus\":\"1\"}",
				"{\"retFlag\":\"2\",\"retMsg\":\"部分订单\",\"retStatus\":\"1\",\"count\":\"1\",\"orderList\":[{\"orderType\":1,\"orderNumber\":\"WM1\",\"orderStatus\":\"1\"}]}",
				"<html>not json</html>");
		try {
			OrderHistory history = open(OrderHistory.class);
			waitUntil(() -> shownText(history, app.getString(R.string.loadFailClick)) != null);
			assertEquals("系统繁忙", toast());
			// Toasts are counted before the retry so the retFlag 2 reply can be shown to add none.
			// It is handled as a success, giving one row.
			int toasts = ShadowToast.shownToastCount();
			// The retry view in the loading layout makes the second call.
			assertTrue(shownText(history, "重试").performClick());
			waitUntil(() -> rows(history) == 1);
			assertEquals(toasts, ShadowToast.shownToastCount());
			// a reply that does not parse fails with the screen's own message
			refresh(history);
			waitUntil(() -> shownText(history, app.getString(R.string.loadFailClick)) != null);
			assertEquals(app.getString(R.string.loadFail), toast());
		} finally {
			// The server is stopped in finally, so a failed assertion does not leave its port
			// bound.
			canned.stop(0);
		}
	}

	@Test
	public void uploadToAStoppedServerFailsWithTheScreensMessage() {
		// IP is set to the address of the server that is about to stop, so the errand upload goes
		// to a port where nothing answers.
		MyApplication.IP = server.getBaseUrl();
		server.stop();
		// the errand upload to a stopped server: ERROR, which fails as a reply that does not parse
		OrderVo errand = new Gson().fromJson("{\"orderId\":\"2002\",\"orderType\":2,\"status\":\"1\"}", OrderVo.class);
		// The order travels in the intent as the screen expects it, under "order", with "type" 2.
		Intent intent = new Intent(app, ErrandsOrderOperateAct.class).putExtra("order", errand).putExtra("type", 2);
		ErrandsOrderOperateAct operate = open(ErrandsOrderOperateAct.class, intent);
		click(operate, R.id.btn_sure);
		waitUntil(() -> toast() != null);
		assertEquals(app.getString(R.string.requestFail), toast());
		// A failed upload shows the request-fail message and leaves the screen open.
		assertFalse(operate.isFinishing());
	}
}
