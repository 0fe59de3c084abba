/*
 * Stand-in for the location SDK's client, which no registry serves: a plain stand-in for the
 * location device. The fix is the newest of Android's LocationManager's last known locations
 * (GPS, network and fused providers, kept fresh by requestLocationUpdates while started). It
 * reaches the registered listeners on the main thread after start() and requestLocation(), then
 * every scan span. While there is no fix yet, nothing is delivered; the first fix that comes in
 * answers a pending request.
 */
package com.baidu.location;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocationClient {

	private static final List<String> PROVIDERS = Arrays.asList(LocationManager.GPS_PROVIDER,
			LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER);

	private final Context context;
	private final LocationManager locationManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private boolean waiting;
	private int foregroundId;

	private final Runnable scan = new Runnable() {
		@Override
		public void run() {
			waiting = true;
			deliver();
			if (option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	private final Runnable request = new Runnable() {
		@Override
		public void run() {
			waiting = true;
			deliver();
		}
	};

	private final LocationListener updates = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			if (waiting) {
				deliver();
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
		locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		long minTime = Math.max(option.scanSpan, 1000);
		for (String provider : providers()) {
			try {
				locationManager.requestLocationUpdates(provider, minTime, 0, updates, Looper.getMainLooper());
			} catch (RuntimeException e) {
				// no permission or no such provider: its last known location is still read
			}
		}
		handler.post(scan);
	}

	public void requestLocation() {
		if (started) {
			handler.post(request);
		}
	}

	public boolean isStarted() {
		return started;
	}

	public void stop() {
		started = false;
		waiting = false;
		handler.removeCallbacks(scan);
		handler.removeCallbacks(request);
		locationManager.removeUpdates(updates);
	}

	/**
	 * Shows the notification while the client keeps locating in the background.
	 */
	public void enableLocInForeground(int id, Notification notification) {
		foregroundId = id;
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(id, notification);
	}

	/**
	 * Ends locating in the background; takes the notification down when asked to.
	 */
	public void disableLocInForeground(boolean removeNotifications) {
		if (removeNotifications) {
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancel(foregroundId);
		}
	}

	private List<String> providers() {
		List<String> result = new ArrayList<>(locationManager.getAllProviders());
		result.retainAll(PROVIDERS);
		return result;
	}

	private void deliver() {
		if (!started) {
			return;
		}
		Location newest = null;
		for (String provider : providers()) {
			try {
				Location location = locationManager.getLastKnownLocation(provider);
				if (location != null && (newest == null || location.getTime() > newest.getTime())) {
					newest = location;
				}
			} catch (SecurityException e) {
				// no permission: no fix from this provider
			}
		}
		if (newest == null) {
			return;
		}
		waiting = false;
		BDLocation fix = new BDLocation(newest);
		for (BDLocationListener listener : new ArrayList<>(listeners)) {
			listener.onReceiveLocation(fix);
		}
	}
}
