/*
 * Tracks the device's position and turns each fix into a street address. getLocationWithPhone
 * registers one shared listener with the GPS provider when there is no usable network, and with
 * the network provider otherwise. Each fix goes to setLocation, which stores it and
 * reverse-geocodes it on a new thread. doLocationResult then writes the first match into the
 * static BaseContant.CURRENT_LOCATION and hands it to the registered OnLocationendListener on the
 * UI thread. Callers set the listener before starting updates and call
 * removeLocationUpdatesListener to stop them; two helpers also read the cached last fix and list
 * nearby addresses.
 */
package cn.cyrenia.takeawayplatform.util.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.GpsStatus;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import cn.cyrenia.takeawayplatform.base.BaseContant;
import cn.cyrenia.takeawayplatform.entity.BaiduiAddressVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationUtil {
	
	private android.location.Location mLastLocation;
	private LocationManager locationManager;
	private LocationListener locationListener;
	private GpsStatus.Listener statusListener;
	private GpsStatus gpsStatus;
	private Activity mActivity;
	private OnLocationendListener onLocationendListener;
	// 判断当前网络状态
	private static final int NETWORK_NONE = -1;
	private static final int NETWORK_MOBILE = 0;
	private static final int NETWORK_WIFI = 1;
	
	/**
	 * Updates are requested at most every 10 000 ms (10 s) and only after a move of at least 10
	 * metres; the GPS and network requests share both values.
	 */
	private static int MIN_UPDATE_TIME = 1000 * 10;
	private static int MIN_UPDATE_DISTANCE = 10;
	private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
	
	public LocationUtil(Activity mActivity) {
		this.mActivity = mActivity;
		initLocationListener();
	}
	
	/**
	 * Builds the single listener reused by every requestLocationUpdates call and by removeUpdates;
	 * the early return keeps the same instance, so removal unregisters what was registered.
	 */
	private void initLocationListener() {
		System.out.println(">>>initLocationListener" + locationListener);
		if (locationListener != null) {
			return;
		}
		
		locationListener = new LocationListener() {
			
			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) { }
			
			@Override
			public void onProviderEnabled(String provider) { }
			
			@Override
			public void onProviderDisabled(String provider) { }
			
			@Override
			public void onLocationChanged(android.location.Location location) {
				setLocation(location);
			}
		};
		
	}
	
	/**
	 * 检查当前位置权限
	 */
	private boolean checkPermission() {
		// Below API 23 permissions are granted at install, so this returns true; otherwise a
		// missing fine-location grant opens the system dialog with request code 1 and returns
		// false, and the answer arrives in the activity's permission callback.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			mActivity.requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
					LOCATION_PERMISSION_REQUEST_CODE);
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * 开始定位(无网络时使用gps定位，否则使用网络定位)
	 *
	 */
	public void getLocationWithPhone() {
		System.out.println(">>>开始手机定位>>>>>getLocationWithPhone");
		if (locationManager == null) {
			locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
		}
		initLocationListener();
		// 检测网络信号
		if (getNetWorkState(mActivity) == NETWORK_NONE) {
			if (!checkGPSIsOpen()) {
				// 这里可以提示用户当前未开启GPS定位
				System.out.println(">>>请打开gps");
			}
			
			System.out.println(">>>>>当前是GPS定位>>>>");
			
			// Created once and reused so removeLocationUpdatesListener can detach the same
			// instance.
			if (statusListener == null) {
				statusListener = new GpsStatus.Listener() {
					public void onGpsStatusChanged(int event) {
						// Each GPS event re-checks the permission before reading status; when it
						// is denied, the permission is requested again and the event is ignored.
						if (checkPermission()) {
							gpsStatus = locationManager.getGpsStatus(null);
							switch (event) {
								case GpsStatus.GPS_EVENT_STARTED:
									System.out.println(">>>>>GPS系统已开始工作>>>>");
									break;
								
								case GpsStatus.GPS_EVENT_STOPPED:
									System.out.println(">>>>>GPS系统已 停止工作>>>>");
									break;
								default:
									break;
							}
							
						}
					}
				};
			}
			
			locationManager.addGpsStatusListener(statusListener);
			
			
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
					MIN_UPDATE_TIME,
					MIN_UPDATE_DISTANCE,
					locationListener);
		} else {
			System.out.println(">>>>>当前是网络定位");
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
					MIN_UPDATE_TIME,
					MIN_UPDATE_DISTANCE,
					locationListener);
			
		}
	}
	
	/**
	 * 位置更新监听
	 *
	 */
	private void setLocation(android.location.Location mLastLocation) {
		this.mLastLocation = mLastLocation;
		// 以下为location的一些属性，需要的自行取用
		System.out.println(">>>>经度：" + mLastLocation.getLongitude());
		System.out.println(">>>>纬度：" + mLastLocation.getLatitude());
		System.out.println(">>>>时间：" + formatUtc(mLastLocation.getTime()));
		
		if (this.mLastLocation != null) {
			// Reverse geocoding can block on network I/O, so each fix is resolved on a freshly
			// started thread rather than the callback thread.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					getAddressByLocationGeo(mActivity,
							mLastLocation.getLatitude(),
							mLastLocation.getLongitude());
				}
			}).start();
			
		}
	}
	
	/**
	 * Does nothing if getLocationWithPhone never ran, since the manager is only created there; the
	 * GPS status listener is detached only if the GPS branch created it.
	 */
	public void removeLocationUpdatesListener() {
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
			if (statusListener != null) {
				locationManager.removeGpsStatusListener(statusListener);
			}
		}
	}
	
	/** 输出时间 */
	@SuppressLint("SimpleDateFormat")
	private String formatUtc(long time) {
		// A new formatter per call, using the device's default time zone and locale.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(time);
	}
	
	/**
	 * 判断当前网络状态
	 */
	private int getNetWorkState(Context context) {
		ConnectivityManager connectivityManager =
				(ConnectivityManager) context.getSystemService((Context.CONNECTIVITY_SERVICE));
		
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		
		// A missing or disconnected network, and any connected type other than Wi-Fi or mobile,
		// all yield NETWORK_NONE.
		if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
			if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return NETWORK_WIFI;
			} else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				return NETWORK_MOBILE;
			} else {
				return NETWORK_NONE;
			}
		} else {
			return NETWORK_NONE;
		}
	}
	
	/**
	 * 判断GPS是否开启
	 *
	 */
	private boolean checkGPSIsOpen() {
		// Fetches its own LocationManager, so it works even before the field is set.
		LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
	
	/**
	 * 获取最近一次已知的定位信息
	 */
	public android.location.Location getLastKnownLocation(Context context) {
		// 获取位置服务
		android.location.Location returnLoc = null;
		try {
			// Coarse accuracy, low power and no altitude or bearing favour a low-power provider;
			// cost is allowed so no provider is excluded for charging.
			Criteria c = new Criteria();
			c.setAccuracy(Criteria.ACCURACY_COARSE);
			c.setAltitudeRequired(false);
			c.setBearingRequired(false);
			c.setCostAllowed(true);
			c.setPowerRequirement(Criteria.POWER_LOW);
			LocationManager locationManager =
					(LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			if (locationManager != null) {
				// Reads the cached last fix from the best enabled provider without requesting a
				// new one. No enabled provider, or missing permission (SecurityException), yields
				// null.
				String provider = locationManager.getBestProvider(c, true);
				if (provider != null) {
					returnLoc = locationManager.getLastKnownLocation(provider);
				}
				return returnLoc;
			}
		} catch (SecurityException e) {
			e.printStackTrace();
			return null;
		}
		return null;
		
	}
	
	
	private void doLocationResult(Address addr) {
		// Stored as longitude then latitude, comma separated: a result at latitude 39.9, longitude
		// 116.4 becomes "116.4,39.9".
		BaseContant.CURRENT_LOCATION = addr.getLongitude() + "," + addr.getLatitude();
		// The geocoder runs on its own thread; the listener is told on the main thread.
		if (null != this.onLocationendListener)
			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					onLocationendListener.onLocationSuccess(addr);
				}
			});
	}
	
	
	/**
	 * 根据经纬度获取地理位置
	 *
	 */
	public String getAddressByLocationGeo(Activity mActivity,
										  double latitude, double longtitude) {
		Geocoder mGeocoder = new Geocoder(mActivity, Locale.getDefault());
		if (!Geocoder.isPresent()) {
			//提示无法使用该功能
		} else {
			try {
				// Asks for up to three matches but uses only the first, both for doLocationResult
				// and as the returned address line, which setLocation ignores. Any exception,
				// including a geocoder I/O failure, returns null and skips the listener.
				List<Address> result = mGeocoder.getFromLocation(latitude, longtitude, 3);
				if (result.size() > 0) {
					doLocationResult(result.get(0));
				}
				return result.get(0).getAddressLine(0);
				
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}
	
	/**
	 * 获取附近地址列表
	 * 
	 */
	public static List<BaiduiAddressVo> getAddressList(Activity mActivity,
													   double latitude, double longtitude, int max) {
		Geocoder mGeocoder = new Geocoder(mActivity, Locale.getDefault());
		// Returns null when no geocoder backend exists, when no address matches, or on any
		// exception; otherwise it returns one entry per Address, at most max, in geocoder order.
		if (!Geocoder.isPresent()) {
			//提示无法使用该功能
		} else {
			try {
				List<Address> result = mGeocoder.getFromLocation(latitude, longtitude, max);
				if (result.size() > 0) {
					List<BaiduiAddressVo> listAddr = new ArrayList<>();
					
					for (int i = 0; i < result.size(); i++) {
						BaiduiAddressVo addr = new BaiduiAddressVo();
						addr.setLatitude(result.get(i).getLatitude());
						addr.setLongtitude(result.get(i).getLongitude());
						// The name takes the locality and the address takes the first address
						// line; either may be null if the geocoder omits it.
						addr.setName(result.get(i).getLocality());
						addr.setAddress(result.get(i).getAddressLine(0));
						listAddr.add(addr);
					}
					return listAddr;
					
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
		
	}
	
	public void setOnLocationendListener(OnLocationendListener onLocationendListener) {
		this.onLocationendListener = onLocationendListener;
	}
	
	/**
	 * Called on the UI thread with the first reverse-geocoded address of each new fix, after
	 * CURRENT_LOCATION has been updated.
	 */
	public interface OnLocationendListener {
		void onLocationSuccess(Address locationAddress);
	}
}
