/*
 * Exercises the settings screen opened from the home drawer: the push switch, the new-order push
 * switch, the work-status switch and logout. A switch's state is read from which of two mipmap
 * icons its ImageView was created from. The push effects are read from the SharedPreferences file
 * where JPushInterface keeps the alias, the tags and the stopped flag. The work status is checked
 * on the server by calling getRiderInfo directly with the saved token. Each open waits until the
 * work-status switch shows on, which is how rider 1 starts.
 */
package cn.cyrenia.takeawayplatform;

import android.content.SharedPreferences;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

import cn.cyrenia.takeawayplatform.function.Login.Login;
import cn.cyrenia.takeawayplatform.function.Login.Setting;
import cn.cyrenia.takeawayplatform.function.rider.HomePage2Activity;
import cn.cyrenia.takeawayplatform.network.URLConstant;
import cn.cyrenia.takeawayplatform.network.webService.request.WebServiceRequest;
import cn.cyrenia.takeawayplatform.util.JsonParserUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (push, new-order push, work status, logout). */
public class SettingTest extends RiderTestBase {
	/**
	 * Kept so logout can check that the home screen behind the settings was finished too.
	 */
	private HomePage2Activity home;

	/** Logs in rider 1 (at work), opens the settings from the drawer and waits for the work status. */
	private Setting openSetting() {
		home = logIn(PHONE, PASSWORD);
		return loaded(openFromDrawer(home, R.id.home_slide_head_ll_setting, Setting.class));
	}

	private Setting loaded(Setting setting) {
		// Rider 1 is at work on the server, so waiting for this switch to show on waits out the
		// screen's first load.
		waitUntil(() -> isOn(setting, R.id.setting_iv_switch_rider));
		return setting;
	}

	private boolean isOn(Setting setting, int id) {
		// getCreatedFromResId gives the icon's resource id. The assertion rejects anything but the
		// two switch icons, so an unset image is never read as off.
		int shown = shadowOf(((ImageView) setting.findViewById(id)).getDrawable()).getCreatedFromResId();
		assertTrue(shown == R.mipmap.icon_switch_on || shown == R.mipmap.icon_switch_off);
		return shown == R.mipmap.icon_switch_on;
	}

	/** What the push service stand-in holds. */
	private SharedPreferences push() {
		// Mode 0 is MODE_PRIVATE. This is the same file that the push calls write through the
		// application context.
		return app.getSharedPreferences("jpush_stand_in", 0);
	}

	@Test
	public void pushSwitchStopsAndResumesThePushService() {
		Setting setting = openSetting();
		assertTrue(isOn(setting, R.id.setting_iv_switch));
		click(setting, R.id.setting_iv_switch);
		assertFalse(isOn(setting, R.id.setting_iv_switch));
		// With a default of false, this check fails if the flag was never written.
		assertTrue(push().getBoolean("stopped", false));
		// isPush is stored as the text "0" or "1".
		assertEquals("0", SPUtils.getInstance().getString("isPush"));
		click(setting, R.id.setting_iv_switch);
		assertTrue(isOn(setting, R.id.setting_iv_switch));
		// With a default of true, only an explicit false passes.
		assertFalse(push().getBoolean("stopped", true));
		assertEquals("1", SPUtils.getInstance().getString("isPush"));
	}

	@Test
	public void newOrderPushTagsTheRidersAreasAndShops() {
		Setting setting = openSetting();
		assertFalse(isOn(setting, R.id.setting_iv_switch_neworder));
		click(setting, R.id.setting_iv_switch_neworder);
		assertTrue(isOn(setting, R.id.setting_iv_switch_neworder));
		// rider 1 of appId 1001: areas 1 and 2, shop 101
		assertEquals(new HashSet<>(Arrays.asList("1001_1_newOrderMsg", "1001_2_newOrderMsg", "1001_shop_101_newOrderMsg")),
				push().getStringSet("tags", null));
		assertEquals("R1001", push().getString("alias", null));
		click(setting, R.id.setting_iv_switch_neworder);
		assertFalse(isOn(setting, R.id.setting_iv_switch_neworder));
		// Turning the switch off removes the tags key, so the set reads back as the null default.
		// isPushNew is set to "0".
		assertNull(push().getStringSet("tags", null));
		assertEquals("0", SPUtils.getInstance().getString("isPushNew"));
	}

	@Test
	public void newOrderSwitchTurnsWhatItShowsAndNeedsPush() {
		Setting setting = openSetting();
		click(setting, R.id.setting_iv_switch_neworder);
		// opened again, it shows on, and one tap turns it off
		Setting again = loaded(open(Setting.class));
		assertTrue(isOn(again, R.id.setting_iv_switch_neworder));
		click(again, R.id.setting_iv_switch_neworder);
		assertFalse(isOn(again, R.id.setting_iv_switch_neworder));
		assertNull(push().getStringSet("tags", null));
		// push off turns it off and keeps it off; push on again, one tap turns it on
		click(again, R.id.setting_iv_switch_neworder);
		// Turning push off while new-order push is on also turns new-order push off and drops its
		// tags.
		click(again, R.id.setting_iv_switch);
		assertFalse(isOn(again, R.id.setting_iv_switch_neworder));
		assertNull(push().getStringSet("tags", null));
		click(again, R.id.setting_iv_switch_neworder);
		assertFalse(isOn(again, R.id.setting_iv_switch_neworder));
		click(again, R.id.setting_iv_switch);
		click(again, R.id.setting_iv_switch_neworder);
		assertTrue(isOn(again, R.id.setting_iv_switch_neworder));
		// All three tags, for two areas and one shop, come back once push is on again.
		assertEquals(3, push().getStringSet("tags", null).size());
	}

	/** The work status that the server holds for the saved session. */
	private String workStatusOnServer() {
		// The request carries rider 1's appId and userId with the saved token, so it reads the
		// session that the screen used.
		String reply = WebServiceRequest.getResult("json", "{\"appId\":\"1001\",\"userId\":\"R1001\",\"token\":\""
				+ SPUtils.getInstance().getString("token") + "\"}", URLConstant.NAME_SPACE, URLConstant.WS, "getRiderInfo");
		return JsonParserUtil.parseNodeResult(reply, "workStatus");
	}

	@Test
	public void workStatusIsKeptByTheServer() {
		Setting setting = openSetting();
		click(setting, R.id.setting_iv_switch_rider);
		assertFalse(isOn(setting, R.id.setting_iv_switch_rider));
		// The icon changes as soon as it is tapped, but the server is only told later, so the
		// server is polled until it holds "0".
		waitUntil(() -> "0".equals(workStatusOnServer()));
		click(setting, R.id.setting_iv_switch_rider);
		assertTrue(isOn(setting, R.id.setting_iv_switch_rider));
		waitUntil(() -> "1".equals(workStatusOnServer()));
	}

	@Test
	public void logoutClearsTheSessionAndOpensLogin() {
		Setting setting = openSetting();
		click(setting, R.id.setting_tv_logout);
		assertEquals(Login.class.getName(), waitForStart().getComponent().getClassName());
		assertEquals("退出登录成功", toast());
		assertEquals("", SPUtils.getInstance().getString("userId"));
		assertEquals("", SPUtils.getInstance().getString("token"));
		assertTrue(setting.isFinishing());
		assertTrue(home.isFinishing());
		// Logout removes the push alias as well as userId and token.
		assertNull(push().getString("alias", null));
	}
}
