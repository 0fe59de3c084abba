/*
 * Covers the splash screen. It stores a location fix in BaseContant.CURRENT_LOCATION as
 * "longitude,latitude" and then opens Login, or HomePage2Activity when a userId is saved, with
 * URLConstant.WS built from the saved serverUrl. The main looper's clock is moved forward with
 * idleFor, so the splash's delayed start runs within 1.5 seconds of looper time without real
 * waiting. Further cases cover a start with no fix and a refused permission.
 */
package cn.cyrenia.takeawayplatform;

import android.Manifest;
import android.location.LocationManager;
import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import cn.cyrenia.takeawayplatform.base.BaseContant;
import cn.cyrenia.takeawayplatform.function.Login.Login;
import cn.cyrenia.takeawayplatform.function.rider.HomePage2Activity;
import cn.cyrenia.takeawayplatform.network.URLConstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start. */
public class StartTest extends RiderTestBase {

	private SplashActivity startWithFix() {
		// The fix is timed now, so it reads as current.
		fix(121.5, 31.25, System.currentTimeMillis());
		SplashActivity splash = open(SplashActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		return splash;
	}

	@Test
	public void grantedLocationIsStoredAndLoginOpens() {
		SplashActivity splash = startWithFix();
		// Longitude comes first: 121.5, then 31.25.
		assertEquals("121.5,31.25", BaseContant.CURRENT_LOCATION);
		openNext(Login.class);
		assertEquals(true, splash.isFinishing());
	}

	@Test
	public void savedSessionOpensHomeWithSavedServer() {
		SPUtils.getInstance().put("userId", "r1");
		SPUtils.getInstance().put("serverUrl", "http://127.0.0.1:1/");
		// No request goes to this URL. Only WS, built from serverUrl plus takeAwayRider.ws, is
		// checked.
		startWithFix();
		assertEquals("http://127.0.0.1:1/takeAwayRider.ws", URLConstant.WS);
		assertEquals(HomePage2Activity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void splashLeftBeforeAnyFixStopsLocating() {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// Permission is granted, but no last-known fix is set, so the splash gets no location.
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertNull(BaseContant.CURRENT_LOCATION);
		// Even without a location, the splash finishes once the 1.5 seconds have passed.
		assertTrue(splash.get().isFinishing());
		splash.pause().stop().destroy();
		// Destroying the splash must remove its location listener from LocationManager.
		assertTrue(shadowOf(app.getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void refusedLocationKeepsTheSplash() {
		shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		SplashActivity splash = open(SplashActivity.class);
		String[] asked = {Manifest.permission.ACCESS_FINE_LOCATION};
		// Robolectric shows no permission dialog, so the refusal is delivered by hand. The result
		// -1 is PERMISSION_DENIED.
		splash.onRequestPermissionsResult(10000, asked, new int[]{-1});
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(app.getString(R.string.getPermissionFail), toast());
		// After the refusal the splash asks again, and the permission request is the only activity
		// started, so neither Login nor home opened.
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(splash.isFinishing());
	}
}
