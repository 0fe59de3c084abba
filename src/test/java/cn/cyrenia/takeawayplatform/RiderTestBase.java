package cn.cyrenia.takeawayplatform;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import cn.cyrenia.takeawayplatform.base.BaseContant;
import cn.cyrenia.takeawayplatform.function.Login.Login;
import cn.cyrenia.takeawayplatform.function.rider.HomePage2Activity;
import cn.cyrenia.takeawayplatform.network.URLConstant;
import riderserver.RiderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: a fresh rider web service stand-in on 127.0.0.1 for each test, the app
 * pointed at it through MyApplication.IP_UNIQUE, and the statics that outlive a test reset.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class RiderTestBase {
	protected static final String PHONE = "13800000001";
	protected static final String PASSWORD = "123456";

	protected RiderServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		server = RiderServer.start(0);
		MyApplication.IP_UNIQUE = "http://127.0.0.1:" + server.getPort();
		MyApplication.IP = "https://cms.example";
		URLConstant.WS = MyApplication.IP + "takeAwayRider.ws";
		MyApplication.allActivities.clear();
		MyApplication.riderName = null;
		BaseContant.CURRENT_LOCATION = null;
		app = RuntimeEnvironment.getApplication();
		// SPUtils keeps its SharedPreferences across tests: the session starts empty
		SPUtils.getInstance().clear(true);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Grants fine location and gives the phone a GPS fix at lon,lat taken at the given time. */
	protected void fix(double lon, double lat, long time) {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(lon);
		fix.setLatitude(lat);
		fix.setTime(time);
		shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/** Runs the main looper until the condition holds (replies come from other threads). */
	protected void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent(app, type));
	}

	/** The activity that the app started last, opened as the phone would; asserts its class. */
	protected <T extends Activity> T openNext(Class<T> type) {
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(type.getName(), next == null ? null : next.getComponent().getClassName());
		return open(type, next);
	}

	/** Waits for the next activity that the app starts and returns its intent. */
	protected Intent waitForStart() {
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}

	protected String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The first view under root that has the text, if it shows; else null. */
	protected View shownText(View root, String text) {
		ArrayList<View> found = new ArrayList<>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found.isEmpty() || !found.get(0).isShown() ? null : found.get(0);
	}

	protected int size(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	protected void click(Activity activity, int id) {
		assertTrue(activity.findViewById(id).performClick());
	}

	/** Taps the confirm button of the two-button dialog that is showing. */
	protected void confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(dialog.findViewById(R.id.dialog_twobtn_btn_sure).performClick());
	}

	/** Logs in on the Login screen as a rider would; returns the intent of the home screen it starts. */
	protected Intent logInIntent(String account, String password) {
		Login login = open(Login.class);
		type(login, R.id.login_et_account, account);
		type(login, R.id.login_et_password, password);
		click(login, R.id.login_tv_login);
		Intent home = waitForStart();
		assertEquals(HomePage2Activity.class.getName(), home.getComponent().getClassName());
		return home;
	}

	/** Logs in on the Login screen as a rider would; returns the home screen it opens. */
	protected HomePage2Activity logIn(String account, String password) {
		return open(HomePage2Activity.class, logInIntent(account, password));
	}

	/** Taps an item of the home screen's drawer header; returns the screen that it opens. */
	protected <T extends Activity> T openFromDrawer(HomePage2Activity home, int item, Class<T> type) {
		NavigationView drawer = home.findViewById(R.id.home_page_navigation);
		assertTrue(drawer.getHeaderView(0).findViewById(item).performClick());
		return openNext(type);
	}
}
