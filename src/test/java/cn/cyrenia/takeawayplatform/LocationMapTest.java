/*
 * Tests the map screen for one place. The map helper grants fine location, turns the GPS provider
 * on or off, and opens LocationMapBaidu with the place's coordinates and name as extras. With
 * location on, the map view holds a marker whose click adds an info window. Clicking the window
 * removes it and opens a chooser, and choosing the first entry starts a baidumap route from the
 * rider's current location. With location off, a two-button dialog either opens the location
 * settings or closes the screen.
 */
package cn.cyrenia.takeawayplatform;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import cn.cyrenia.takeawayplatform.base.BaseContant;
import cn.cyrenia.takeawayplatform.function.rider.LocationMapBaidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map of a place, with navigation from the rider's position. */
public class LocationMapTest extends RiderTestBase {

	/** Opens the map with the extras that the order screens pass. */
	private LocationMapBaidu map(boolean locationOn) {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// Setting the provider per call lets each test choose the location-on or location-off
		// path.
		shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, locationOn);
		Intent intent = new Intent(app, LocationMapBaidu.class)
				.putExtra("location", "113.3216,23.1375").putExtra("locationName", "天河区体育西路111号");
		return open(LocationMapBaidu.class, intent);
	}

	@Test
	public void markerInfoWindowOpensNavigationFromTheRider() {
		// The rider's position, which becomes the route's origin.
		BaseContant.CURRENT_LOCATION = "113.329,23.141";
		// a map app on the phone that takes baidumap: addresses
		ComponentName mapApp = new ComponentName("com.example.maps", "com.example.maps.Route");
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		pm.addActivityIfNotPresent(mapApp);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("baidumap");
		// Registering an activity for VIEW and DEFAULT on the baidumap scheme makes a resolve for
		// that scheme find an app.
		pm.addIntentFilterForActivity(mapApp, filter);

		LocationMapBaidu map = map(true);
		// With location on, no dialog is shown.
		assertEquals(null, ShadowDialog.getLatestDialog());
		ViewGroup mapView = map.findViewById(R.id.location_mapview);
		// Only the marker is a child until it is clicked.
		assertEquals(1, mapView.getChildCount());
		assertTrue(mapView.getChildAt(0).performClick());
		assertEquals(2, mapView.getChildCount());
		assertEquals("天河区体育西路111号", text(mapView.getChildAt(1), R.id.info_window_tv_name));

		assertTrue(mapView.getChildAt(1).performClick());
		assertEquals(1, mapView.getChildCount()); // the info window hides
		AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
		choose.getListView().performItemClick(null, 0, 0);
		Intent route = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, route.getAction());
		// The pairs are swapped and padded to six decimals: "113.329,23.141" becomes
		// latlng:23.141000,113.329000 and the place becomes 23.137500,113.321600, with the names
		// URI-encoded.
		assertTrue(route.getDataString(), route.getDataString().startsWith("baidumap://map/direction?origin=latlng:23.141000,113.329000|name:"
				+ android.net.Uri.encode(app.getString(R.string.myLocation)) + "&destination=latlng:23.137500,113.321600|name:"));
	}

	@Test
	public void locationOffOffersTheSettingsOrLeaves() {
		LocationMapBaidu map = map(false);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.pleaseOpenLocationManual), text(ask.getWindow().getDecorView(), R.id.dialog_twobtn_tv_msg));
		assertTrue(ask.findViewById(R.id.dialog_twobtn_btn_sure).performClick());
		ShadowActivity.IntentForResult settings = shadowOf(map).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
		// The screen asks for the settings with request code 1001, and the result is matched
		// against it.
		assertEquals(1001, settings.requestCode);
		// back from the settings the marker is drawn anew
		shadowOf(map).receiveResult(settings.intent, Activity.RESULT_OK, null);
		assertEquals(1, ((ViewGroup) map.findViewById(R.id.location_mapview)).getChildCount());

		LocationMapBaidu other = map(false);
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_twobtn_btn_cancel).performClick());
		// Cancel closes the screen instead of showing a map without location.
		assertTrue(other.isFinishing());
	}
}
