/*
 * Tests the errand order detail screen against the rider server of the shared test base. The
 * detail helper logs in only when no token is saved, opens ErrandsOrderDetailAct with an orderId
 * extra, and waits until the order number is filled or the screen is closing, so every assertion
 * reads a settled screen. icon and timeColour read back the clock drawable's resource id and the
 * time text's colour. The tests cover the shown fields, copying, dialling and opening the map, the
 * time label's three states, and a load the server refuses.
 */
package cn.cyrenia.takeawayplatform;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;

import cn.cyrenia.takeawayplatform.base.BaseContant;
import cn.cyrenia.takeawayplatform.function.rider.ErrandsOrderDetailAct;
import cn.cyrenia.takeawayplatform.function.rider.LocationMapBaidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The errand order detail. */
public class ErrandsOrderDetailTest extends RiderTestBase {

	/** Opens the detail with the extra the home list passes, once the order has loaded or the screen closed. */
	private ErrandsOrderDetailAct detail(String orderId) {
		// A saved token skips the login, so calling detail twice in one test logs in only once.
		if (SPUtils.getInstance().getString("token").isEmpty()) {
			logIn(PHONE, PASSWORD);
		}
		ErrandsOrderDetailAct detail = open(ErrandsOrderDetailAct.class, new Intent(app, ErrandsOrderDetailAct.class).putExtra("orderId", orderId));
		// Either outcome ends the wait: a loaded order fills the number, while a refused one
		// closes the screen, as failedLoadClosesTheDetail expects.
		waitUntil(() -> detail.isFinishing() || !text(detail, R.id.tv_number).isEmpty());
		return detail;
	}

	private int icon(ErrandsOrderDetailAct detail) {
		// getCreatedFromResId gives the resource the drawable was made from, so it can be compared
		// with R.mipmap constants.
		return shadowOf(((ImageView) detail.findViewById(R.id.iv_time)).getDrawable()).getCreatedFromResId();
	}

	private int timeColour(ErrandsOrderDetailAct detail) {
		return ((TextView) detail.findViewById(R.id.tv_time)).getCurrentTextColor();
	}

	@Test
	public void errandDetailShowsBothPartiesAndCopiesDialsAndMaps() {
		// the rider stands at the pick-up place (the fix that the start stores)
		BaseContant.CURRENT_LOCATION = "113.3208,23.1398";
		ErrandsOrderDetailAct detail = detail("2003");
		assertEquals("钥匙", text(detail, R.id.tv_title));
		assertEquals("孙先生", text(detail, R.id.tv_pick_name));
		assertEquals("天河区体育西路191号中石化大厦B塔", text(detail, R.id.tv_pick_address));
		// The rider's location equals the pick-up coordinates, so the pick-up distance is 0.0km
		// while the receiving address is 2.1km away.
		assertEquals("0.0km", text(detail, R.id.tv_pick_distance));
		assertEquals("吴女士", text(detail, R.id.tv_receive_name));
		assertEquals("2.1km", text(detail, R.id.tv_receive_distance));
		// An order with no remark shows a dash; order 2004 below shows its remark text.
		assertEquals("-", text(detail, R.id.tv_remark));
		assertEquals("PT202412182003", text(detail, R.id.tv_number));

		click(detail, R.id.btn_copy);
		assertEquals(app.getString(R.string.copySuccess), toast());
		ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
		assertEquals("PT202412182003", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		click(detail, R.id.rl_receive_phone);
		// getNextStartedActivity removes the intent it returns, so each later check sees only the
		// activity its own click started.
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// ACTION_DIAL only fills the dialler, so no call permission is involved.
		assertEquals("tel:13911110006", dial.getDataString());

		click(detail, R.id.ll_pick_location);
		Intent map = shadowOf(app).getNextStartedActivity();
		assertEquals(LocationMapBaidu.class.getName(), map.getComponent().getClassName());
		// The coordinates pass on unchanged as "longitude,latitude", the same form as
		// CURRENT_LOCATION.
		assertEquals("113.3208,23.1398", map.getStringExtra("location"));
		assertEquals("天河区体育西路191号中石化大厦B塔", map.getStringExtra("locationName"));
	}

	@Test
	public void timeLabelIsRedWhenLateAndHiddenWhenDone() {
		// 30 of 45 minutes used: the minutes left in dark text with a green clock
		ErrandsOrderDetailAct onTime = detail("2003");
		// The regex accepts 14 or 15 because the result depends on the clock at load: 45 - 30 =
		// 15, or 14 if a minute boundary has passed.
		assertTrue(text(onTime, R.id.tv_time).matches("1[45]" + app.getString(R.string.minute)));
		assertEquals(0xFF333333, timeColour(onTime));
		assertEquals(R.mipmap.icon_time_green, icon(onTime));

		// 50 of 45 minutes used: late by 5, in red with a red clock; its remark shows
		ErrandsOrderDetailAct late = detail("2004");
		// 50 - 45 = 5 minutes late, shown as the overtime prefix, the number and the minute unit.
		assertEquals(app.getString(R.string.outTime) + "5" + app.getString(R.string.minute), text(late, R.id.tv_time));
		assertEquals(0xFFFF3A3D, timeColour(late));
		assertEquals(R.mipmap.icon_time_red, icon(late));
		assertEquals("到楼下打电话", text(late, R.id.tv_remark));

		// delivered: no time label
		ErrandsOrderDetailAct done = detail("2006");
		// GONE rather than INVISIBLE, so the hidden label and icon take no space.
		assertEquals(View.GONE, done.findViewById(R.id.tv_time).getVisibility());
		assertEquals(View.GONE, done.findViewById(R.id.iv_time).getVisibility());
	}

	@Test
	public void failedLoadClosesTheDetail() {
		// The server refuses order 1005 as not an errand order; its message is toasted and the
		// screen closes.
		ErrandsOrderDetailAct detail = detail("1005"); // a takeaway order
		assertEquals("该订单不是跑腿订单", toast());
		assertTrue(detail.isFinishing());
	}
}
