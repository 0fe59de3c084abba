/*
 * Sends the push service's custom-message broadcast to the app and checks the notification the app
 * posts under id 3. The checks cover its title and text, the screen its content intent opens
 * depending on orderType, the default title for a blank one, and the raw sound chosen by the sound
 * extra. push cancels id 3 first, so a null result means this message posted no notification.
 * After the broadcast, the main looper is idled so the receiver has run before the notification is
 * read.
 */
package cn.cyrenia.takeawayplatform;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;

import cn.cyrenia.takeawayplatform.function.rider.ErrandsOrderDetailAct;
import cn.cyrenia.takeawayplatform.function.rider.OrderDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A push message becomes a notification that opens the order. */
public class PushNoticeTest extends RiderTestBase {

	/** Sends a custom message as the push service does; returns the notification it makes, or null. */
	private Notification push(String title, String extra) {
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		// Clearing the previous notification under id 3 keeps an earlier push from being mistaken
		// for this one.
		manager.cancel(3);
		Intent message = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
		message.addCategory(app.getPackageName());
		// The category and package limit the broadcast to this app.
		message.setPackage(app.getPackageName());
		message.putExtra("cn.jpush.android.TITLE", title);
		message.putExtra("cn.jpush.android.MESSAGE", "您有一个新订单");
		message.putExtra("cn.jpush.android.EXTRA", extra);
		app.sendBroadcast(message);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(manager).getNotification(3);
	}

	/** The screen that tapping the notification opens. */
	private Intent opens(Notification notification) {
		// getSavedIntent gives the intent wrapped in the PendingIntent without sending it.
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	/** The raw resource that the notification's sound names. */
	private String sound(Notification notification) {
		String prefix = "android.resource://" + app.getPackageName() + "/";
		String uri = notification.sound.toString();
		assertEquals(prefix, uri.substring(0, prefix.length()));
		// The sound URI is the package prefix followed by a numeric resource id; the id is turned
		// back into its entry name so the test can compare names.
		return app.getResources().getResourceEntryName(Integer.parseInt(uri.substring(prefix.length())));
	}

	@Test
	public void pushMessageNotifiesAndOpensTheOrder() throws Exception {
		logIn(PHONE, PASSWORD);
		Notification notice = push("新订单", "{\"orderId\":\"1001\",\"isAttorn\":\"0\",\"orderType\":\"1\",\"sound\":\"3\"}");
		assertEquals("新订单", notice.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("您有一个新订单", notice.extras.getString(Notification.EXTRA_TEXT));
		// Sending the content intent starts OrderDetail, which then loads order 1001.
		notice.contentIntent.send();
		OrderDetail detail = openNext(OrderDetail.class);
		waitUntil(() -> "WM202412181001".equals(text(detail, R.id.orderdetail_tv_ordernum)));
	}

	@Test
	public void orderTypePicksTheScreen() {
		Intent errand = opens(push("跑腿", "{\"orderId\":\"2001\",\"isAttorn\":\"0\",\"orderType\":\"2\"}"));
		// orderType 2 opens the errand detail, passing the orderId and isAttorn extras through.
		assertEquals(ErrandsOrderDetailAct.class.getName(), errand.getComponent().getClassName());
		assertEquals("2001", errand.getStringExtra("orderId"));
		assertEquals("0", errand.getStringExtra("isAttorn"));
		Intent blank = opens(push("外卖", "{\"orderId\":\"1002\",\"isAttorn\":\"1\",\"orderType\":\"\"}"));
		assertEquals(OrderDetail.class.getName(), blank.getComponent().getClassName());
		assertEquals("1", blank.getStringExtra("isAttorn"));
		Intent none = opens(push("外卖", "{\"orderId\":\"1003\",\"isAttorn\":\"0\"}"));
		// A blank orderType and a missing one both open OrderDetail.
		assertEquals(OrderDetail.class.getName(), none.getComponent().getClassName());
		// orderType 3 posts no notification at all.
		assertNull(push("其他", "{\"orderId\":\"1004\",\"isAttorn\":\"0\",\"orderType\":\"3\"}"));
	}

	@Test
	public void untitledMessageGetsTheOrderTitle() {
		Notification notice = push("", "{\"orderId\":\"1001\",\"isAttorn\":\"0\"}");
		assertEquals(app.getString(R.string.orderNotity), notice.extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void soundExtraPicksTheSound() {
		for (int n = 1; n <= 7; n++) {
			Notification notice = push("新订单", "{\"orderId\":\"1001\",\"isAttorn\":\"0\",\"sound\":\"" + n + "\"}");
			// Each sound value from 1 to 7 selects the raw resource with the same number.
			assertEquals("notify_sound_" + n, sound(notice));
		}
		// no sound, or one out of range, keeps the first
		assertEquals("notify_sound_1", sound(push("新订单", "{\"orderId\":\"1001\",\"isAttorn\":\"0\"}")));
		assertEquals("notify_sound_1", sound(push("新订单", "{\"orderId\":\"1001\",\"isAttorn\":\"0\",\"sound\":\"8\"}")));
	}
}
