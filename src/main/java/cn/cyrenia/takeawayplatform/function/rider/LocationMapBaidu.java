/*
 * Shows one point on a map, passed in the "location" extra as "longitude,latitude", with a marker
 * and the "locationName" extra, centred at zoom 18. Tapping the marker opens an info window with
 * the name, and tapping that window opens a NativeDialog with a route from the stored current
 * location to the marker. mCurrentLat and mCurrentLon are the shared state: initWidget fills them
 * before initBaiduMap, initOverlay and the info-window click read them, and MyLocationListenner
 * overwrites them with each fix. If location services are off, a dialog sends the user to system
 * settings, and on return the overlays are cleared and the map is rebuilt.
 */
package cn.cyrenia.takeawayplatform.function.rider;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.cyrenia.takeawayplatform.R;
import cn.cyrenia.takeawayplatform.base.BaseActivity;
import cn.cyrenia.takeawayplatform.base.BaseContant;
import cn.cyrenia.takeawayplatform.util.PublicUtil;
import cn.cyrenia.takeawayplatform.util.StatusBarUtils;
import cn.cyrenia.takeawayplatform.util.location.Location;
import cn.cyrenia.takeawayplatform.util.location.NativeDialog;
import cn.cyrenia.takeawayplatform.widget.DialogWithTwoBtn;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

/**
 * 地图位置页面--百度地图
 *
 */
public class LocationMapBaidu extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by LocationMapBaidu_ViewBinding from R.id.location_btn_back before initWidget uses
     * it.
     */
    @BindView(R.id.location_btn_back)
    Button locationBtnBack;
    @BindView(R.id.location_mapview)
    MapView mMapView;

    private BaiduMap mBaiduMap;
    private String location;// 导航传入的商家地图上的经度和纬度,格式是(经度,纬度)
    private String locationName;//地址名称
    /**
     * Despite the comment, initWidget stores the passed-in destination here; onReceiveLocation
     * later replaces it with each fix, which moves the marker and the route target.
     */
    private double mCurrentLon;// 当前所在经度
    private double mCurrentLat;// 当前所在的纬度
    public MyLocationListenner myListener = new MyLocationListenner();
    private MyLocationData locData;
    /**
     * Cleared on the first fix, so only that fix animates the camera; later fixes just update the
     * location layer and marker.
     */
    boolean isFirstLoc = true;// 是否首次定位
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private BitmapDescriptor mCurrentMarker;
    private static final int accuracyCircleFillColor = 0xAAFFFF88;
    private static final int accuracyCircleStrokeColor = 0xAA00FF00;
    private Double lastX = 0.0;
    private int mCurrentDirection = 0;
    private float mCurrentAccuracy;
    /**
     * One descriptor is shared by every marker that initOverlay adds; it is recycled in onDestroy,
     * so no marker may be added after that.
     */
    BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.baidumap);
    private Marker mMarker;
    private InfoWindow mInfoWindow;
    private DialogWithTwoBtn dialogWithTwoBtn;
    LocationClient mLocClient;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget() {
        // The extra must be non-null and contain a comma; otherwise split throws
        // NullPointerException or ArrayIndexOutOfBoundsException. For "116.40,39.91", lon is
        // "116.40" and lat is "39.91".
        String lon = getIntent().getStringExtra("location").split(",")[0];
        String lat = getIntent().getStringExtra("location").split(",")[1];
        locationName = getIntent().getStringExtra("locationName");

        mCurrentLon = PublicUtil.str2double(lon);
        mCurrentLat = PublicUtil.str2double(lat);

        Log.e("lck","initWidget:mCurrentLon --------->"+mCurrentLon);
        Log.e("lck","initWidget:mCurrentLat --------->"+mCurrentLat);

        //初始化状态栏颜色为白色
        StatusBarUtils.with(this).setColor(PublicUtil.convertColor("ffffff")).init();
        locationBtnBack.setOnClickListener(this);
        // This must run after the coordinates are parsed, because initOverlay places the marker at
        // mCurrentLat and mCurrentLon.
        initBaiduMap();

        if (!PublicUtil.checkLocation(this)) {
            dialogWithTwoBtn = new DialogWithTwoBtn.Builder(LocationMapBaidu.this).setMessage(R.string.pleaseOpenLocationManual)
                    .setTitle(R.string.tip).setPositiveButton(R.string.goSet, new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();  //没有开启gps,跳转至系统设置界面手动开启
                            intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // The result comes back to onActivityResult with REQUEST_LOCATION,
                            // which rebuilds the map whatever the user changed.
                            startActivityForResult(intent, BaseContant.REQUEST_LOCATION);
                            dialogWithTwoBtn.dismiss();
                        }
                    }).setNegativeButton(R.string.smsCancel, new android.content.DialogInterface.OnClickListener() { // 设置取消按钮

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialogWithTwoBtn.dismiss();
                            // Declining to enable location closes the whole page, not just the
                            // dialog.
                            finish();

                        }
                    }).create();
            dialogWithTwoBtn.show();
        }
    }

    private void initBaiduMap() {
        mBaiduMap = mMapView.getMap();

        initOverlay();
        // The listener always returns true, so every marker click is consumed, but only a marker
        // identical to mMarker gets an info window; after clearOverlay that stays false until
        // initOverlay assigns a new marker.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            public boolean onMarkerClick(final Marker marker) {
                if (marker == mMarker) {
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.info_windows_layout, null);
                    TextView tvName = view.findViewById(R.id.info_window_tv_name);
                    tvName.setText(locationName + "");

                    InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
                        public void onInfoWindowClick() {
                            // BaseContant.CURRENT_LOCATION is read in the same
                            // "longitude,latitude" order as the extra, and its halves are swapped
                            // to match the latitude-first order used for the destination below.
                            Location from = new Location(PublicUtil.str2double(BaseContant.CURRENT_LOCATION.split(",")[1]), PublicUtil.str2double(BaseContant.CURRENT_LOCATION.split(",")[0]), getResources().getString(R.string.myLocation));
                            Location to = new Location( mCurrentLat,mCurrentLon, locationName);
                            NativeDialog dialog = new NativeDialog(LocationMapBaidu.this, from, to);
                            dialog.show();
                            // 隐藏InfoWindow
                            mBaiduMap.hideInfoWindow();
                        }
                    };
                    LatLng ll = marker.getPosition();
                    // The view is turned into a bitmap, so the window is not interactive beyond
                    // this one click listener; -47 is passed as the vertical offset from the
                    // marker position.
                    mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), ll, -47, listener);
                    mBaiduMap.showInfoWindow(mInfoWindow);
                }
                return true;
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.location_map_layout_baidu;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.location_btn_back: // 点击返回按钮
                finish();
                break;
        }
    }

    // 清除覆盖物
    public void clearOverlay() {
        mBaiduMap.clear();
        // mMarker is nulled because clear() removes every overlay, including the marker this field
        // still points to.
        mMarker = null;
    }

    // 初始化覆盖物
    private void initOverlay() {
        // add marker overlay
        LatLng markerPosition = null;
        OverlayOptions markerOptions = null;

        markerPosition = new LatLng(mCurrentLat, mCurrentLon);
        // Each call adds a fresh marker; markers from earlier calls stay on the map until clear()
        // runs.
        markerOptions = new MarkerOptions().position(markerPosition).icon(markerIcon).zIndex(9).draggable(true);
        ((MarkerOptions) markerOptions).animateType(MarkerOptions.MarkerAnimateType.grow);
        mMarker = (Marker) (mBaiduMap.addOverlay(markerOptions));

        // Two separate updates: the first only centres on the marker, the second sets zoom 18 and
        // keeps that centre.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(markerPosition);
        mBaiduMap.setMapStatus(u);
        u = MapStatusUpdateFactory.zoomTo(18);
        mBaiduMap.setMapStatus(u);
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }

            mCurrentLat=location.getLatitude();
            mCurrentLon=location.getLongitude();

            Log.e("lck","onReceiveLocation: mCurrentLat--------->"+mCurrentLat);
            Log.e("lck","onReceiveLocation: mCurrentLon--------->"+mCurrentLon);

            // The marker is re-added at the fix just stored, so the destination marker follows the
            // device.
            initOverlay();
            mCurrentAccuracy = location.getRadius();
            locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // The accuracy radius and mCurrentDirection feed the SDK's own location layer,
            // separate from the marker.
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    @Override
    protected void onPause() {
        // The MapView needs the activity's pause and resume forwarded to it.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // 关闭图层定位
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;

        // Recycled last, after the map that drew it has been destroyed.
        markerIcon.recycle();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored, so the map is rebuilt even if the user left settings without
        // changes.
        if(requestCode==BaseContant.REQUEST_LOCATION){
            clearOverlay();
            initBaiduMap();
        }
    }
}
