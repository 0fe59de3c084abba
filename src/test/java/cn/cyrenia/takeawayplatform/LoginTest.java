/*
 * Tests the login screen against the test server: a good login and its saved session, a wrong
 * password, empty fields, no network, and the first press of Back.
 */
package cn.cyrenia.takeawayplatform;

import android.net.ConnectivityManager;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.cyrenia.takeawayplatform.function.Login.Login;
import cn.cyrenia.takeawayplatform.function.rider.HomePage2Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Login. */
public class LoginTest extends RiderTestBase {

	@Test
	public void riderLogsInAndTheSessionIsSaved() {
		HomePage2Activity home = logIn("1001:" + PHONE, PASSWORD);
		// After login, MyApplication.IP holds the test server's base URL.
		assertEquals(server.getBaseUrl(), MyApplication.IP);
		assertFalse(SPUtils.getInstance().getString("token").isEmpty());
		assertEquals("张伟", SPUtils.getInstance().getString("nickName"));
		// The token, nickname and area ids are all saved to SPUtils.
		assertFalse(SPUtils.getInstance().getString("areaIds").isEmpty());
		assertFalse(home.isFinishing());
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() {
		Login login = open(Login.class);
		type(login, R.id.login_et_account, PHONE);
		type(login, R.id.login_et_password, "654321");
		click(login, R.id.login_tv_login);
		// The server's answer arrives off the main thread, so the test waits for its toast.
		waitUntil(() -> toast() != null);
		assertEquals("账号或密码错误", toast());
		// A null here means no screen was started after the refusal.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void emptyFieldsAreRefusedBeforeAnyRequest() {
		Login login = open(Login.class);
		// Empty fields are checked in order, account before password, each with its own toast.
		click(login, R.id.login_tv_login);
		assertEquals(app.getString(R.string.pleaseInputAccount), toast());
		type(login, R.id.login_et_account, PHONE);
		click(login, R.id.login_tv_login);
		assertEquals(app.getString(R.string.pleaseInputPass), toast());
	}

	@Test
	public void offlineLoginSaysSoAndLeavesNoLoadingDialog() {
		// A null active network makes the screen report no internet before sending any request.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		Login login = open(Login.class);
		type(login, R.id.login_et_account, PHONE);
		type(login, R.id.login_et_password, PASSWORD);
		click(login, R.id.login_tv_login);
		assertEquals(app.getString(R.string.noInternet), toast());
		// No loading dialog is left open after the offline refusal.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void firstBackOnlyWarns() {
		// a second Back within 2 s calls System.exit, which would end the test JVM
		Login login = open(Login.class);
		// Only one Back is sent; the toast that follows warns that a second Back will leave the
		// app.
		login.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
		assertFalse(login.isFinishing());
		assertEquals(app.getString(R.string.exitApp), toast());
	}
}
