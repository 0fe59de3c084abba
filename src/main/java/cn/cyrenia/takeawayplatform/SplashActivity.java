/*
 * Shows a full-screen start screen, records the screen size, clears the first-run flag, and asks
 * for fine location permission through PermissionHelper. Only when permission is granted does it
 * start a location client, whose listener stores the first fix in BaseContant and stops the
 * client. The same path schedules a message for 1500 ms later. That message sends a user with a
 * stored user id to the home page, applying any saved server address first, and sends anyone else
 * to the login screen; then it closes this screen. If permission is refused, only a toast is shown
 * and the screen stays.
 */
package cn.cyrenia.takeawayplatform;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import cn.cyrenia.takeawayplatform.base.BaseActivity;
import cn.cyrenia.takeawayplatform.base.BaseContant;
import cn.cyrenia.takeawayplatform.function.Login.Login;
import cn.cyrenia.takeawayplatform.function.rider.HomePage2Activity;
import cn.cyrenia.takeawayplatform.network.URLConstant;
import cn.cyrenia.takeawayplatform.util.PermissionHelper;
import cn.cyrenia.takeawayplatform.util.PermissionInterface;
import cn.cyrenia.takeawayplatform.util.PublicUtil;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.SPUtils;

public class SplashActivity extends BaseActivity implements PermissionInterface {

	private Handler mHandler;
	private LocationClient mLocationClient;
	private BDAbstractLocationListener mBDLocationListener;
	private PermissionHelper mPermissionHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public void initWidget() {
		PublicUtil.fullScreen(this);
		//初始化尺寸
		PublicUtil.initBaseDisplaySize(this);
		// Defaults to true when the key is absent, so the first launch writes false and later
		// launches skip the write.
		Boolean isFirst = SPUtils.getInstance().getBoolean("isFirst",true);
		if(isFirst){
			//把key为“isFirst”的值保存
			SPUtils.getInstance().put("isFirst",false);
		}
		//检查权限
		mPermissionHelper = new PermissionHelper(this, this);
		// Runs from BaseActivity.onCreate through initWidget; the answer comes back through
		// onRequestPermissionsResult to the success or fail callback.
		mPermissionHelper.requestPermissions();
	}

	/**
	 * 页面跳转
	 */
	private void goPage(){
		mHandler = new MyHandler();
		// Message code 0 is the code that onDestroy removes, so a screen closed early never
		// navigates.
		mHandler.sendEmptyMessageDelayed(0, 1500);
	}

	private class MyBDLocationListener extends BDAbstractLocationListener{
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (null != location) {
				// Stored as longitude, then latitude, in the bd09ll coordinates set in
				// getLocation.
				BaseContant.CURRENT_LOCATION = location.getLongitude() + ","
						+ location.getLatitude();
				System.out.println(">>>baidu >>>result>>>>"
						+ BaseContant.CURRENT_LOCATION);
				// The client is set to update every 5000 ms; stopping it after the first non-null
				// fix keeps only that single reading.
				if (mLocationClient.isStarted()) {
					mLocationClient.stop();
				}
			}
		}

	}



	private class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (isLogin()) {
				String serverUrl=SPUtils.getInstance().getString("serverUrl");
				//使用保存的服务器地址
				if(PublicUtil.isNotNull(serverUrl)){
					MyApplication.IP=serverUrl;
					URLConstant.WS = MyApplication.IP + "takeAwayRider.ws";
				}

				startActivity(new Intent(SplashActivity.this, HomePage2Activity.class));
			} else {
				startActivity(new Intent(SplashActivity.this, Login.class));
			}

			// Finished in both branches, so going back from the next screen does not return here.
			SplashActivity.this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		if (mHandler != null) {
			mHandler.removeMessages(0);
			mHandler = null;
		}
	}

	/*
	 * 定位
	 */
	public void getLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		mLocationClient.requestLocation();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_splash;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// The helper returns true when it handled this request code; other codes fall through to
		// the default handling.
		if (mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
			return;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public int getPermissionsRequestCode() {
		return 10000;
	}

	@Override
	public String[] getPermissions() {
		return new String[]{"android.permission.ACCESS_FINE_LOCATION"};
	}

	@Override
	public void requestPermissionsSuccess() {
		// Created only after permission is granted, which is why onDestroy null-checks it for the
		// refused case.
		mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
		mBDLocationListener = new MyBDLocationListener();
		mLocationClient.registerLocationListener(mBDLocationListener);    //注册监听函数
		getLocation();
		goPage();
	}

	@Override
	public void requestPermissionsFail() {
		// No navigation follows, so the user stays on this screen.
		initToast(R.string.getPermissionFail);
	}
}
