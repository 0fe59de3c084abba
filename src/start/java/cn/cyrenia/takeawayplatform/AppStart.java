/*
 * Boots the app under Robolectric and saves the screens it reaches. The single test picks a rider
 * web service, starting its own RiderServer when the rider.server property is empty, and writes
 * its address to MyApplication.IP_UNIQUE. It then grants fine location, plants a last known GPS
 * fix and launches whatever activity the manifest marks as launcher. After 1.6 s of simulated time
 * it shows the next activity that was started, if any. show builds each activity, draws its window
 * into a bitmap and saves it as a PNG.
 */
package cn.cyrenia.takeawayplatform;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import riderserver.RiderServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way the phone does, with Robolectric as the phone: the manifest's launcher
 * activity under MyApplication, fine location granted, a location fix at hand. The rider web
 * service is the stand-in in stubs/server, started here unless -Drider.server names one
 * (e.g. http://127.0.0.1:8090). Prints each screen it reaches and saves a PNG of it in
 * target/screens. Run: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		// An empty default means no external server was named, which selects the in-process server
		// below.
		String server = System.getProperty("rider.server", "");
		RiderServer own = null;
		if (server.isEmpty()) {
			own = RiderServer.start(0);
			// The URL uses getPort, so it follows whatever port start(0) actually bound.
			server = "http://127.0.0.1:" + own.getPort();
		}
		// Set before any activity is built, so anything the app reads from this field at startup
		// already sees the chosen server.
		MyApplication.IP_UNIQUE = server;
		System.out.println("rider web service: " + server);

		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.2304);
		fix.setLongitude(121.4737);
		fix.setTime(System.currentTimeMillis());
		LocationManager locationManager = app.getSystemService(LocationManager.class);
		// Seeding the shadow LocationManager gives getLastKnownLocation a GPS fix without any
		// provider running.
		shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// Takes the first activity matching MAIN and LAUNCHER in this package; get(0) throws if
		// the manifest declares none.
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
		launch.setClassName(app, launcher.activityInfo.name);
		Activity screen = show(launch, 1);

		// The main looper is paused, so delayed posts such as the splash screen's timer run only
		// as simulated time is advanced here; any activity they start is recorded by the shadow
		// application.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		Intent next = shadowOf(app).getNextStartedActivity();
		System.out.println("location: " + cn.cyrenia.takeawayplatform.base.BaseContant.CURRENT_LOCATION
				+ ", splash finished: " + screen.isFinishing());
		// next is null when nothing was started within the 1.6 s, and then only one screen is
		// saved.
		if (next != null) {
			show(next, 2);
		}
		// Only a server started by this test is stopped; one named by rider.server is left
		// running.
		if (own != null) {
			own.stop();
		}
	}

	private Activity show(Intent intent, int n) throws Exception {
		// asSubclass throws ClassCastException if the component's class is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// Runs work posted during setup, so the window is laid out before it is measured and
		// drawn.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		// The size follows the configured qualifiers: 360dp at xhdpi's 2x density gives a 720 px
		// wide bitmap.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// With n = 2 the name is "2-" plus the activity's simple name, so the files sort in the
		// order the screens were reached.
		File png = new File(dir, n + "-" + type.getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen " + n + ": " + type.getSimpleName() + " -> " + png);
		return activity;
	}
}
