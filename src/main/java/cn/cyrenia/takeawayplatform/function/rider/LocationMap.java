/*
 * Shows one place on a Google map. initWidget reads a "lon,lat" string and a name from the
 * launching Intent, asks the map fragment for its map, and checks that location is on. When the
 * map arrives, onMapReady puts a titled marker at the stored point and zooms the camera there. If
 * location is off, a two-button dialog offers the system location settings or closes the screen.
 */
package cn.cyrenia.takeawayplatform.function.rider;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.cyrenia.takeawayplatform.R;
import cn.cyrenia.takeawayplatform.base.BaseActivity;
import cn.cyrenia.takeawayplatform.base.BaseContant;
import cn.cyrenia.takeawayplatform.util.PublicUtil;
import cn.cyrenia.takeawayplatform.util.StatusBarUtils;
import cn.cyrenia.takeawayplatform.util.StringUtil;
import cn.cyrenia.takeawayplatform.widget.DialogWithTwoBtn;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class LocationMap extends BaseActivity implements View.OnClickListener,OnMapReadyCallback,GoogleMap.OnMarkerClickListener{
    @BindView(R.id.location_btn_back)
    Button locationBtnBack;
    /**
     * Null until onMapReady hands over the map.
     */
    GoogleMap mGoogleMap = null;
    /**
     * Stays 0.0 when no location extra is given, so the marker then lands at latitude 0, longitude
     * 0.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private String locationName,location;
    private DialogWithTwoBtn dialogWithTwoBtn;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget() {
        StatusBarUtils.with(this).setColor(PublicUtil.convertColor("ffffff")).init();
        locationBtnBack.setOnClickListener(this);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map comes back later through onMapReady, which reads the coordinates parsed below.
        mapFragment.getMapAsync(this);
        // "location" is "lon,lat"
        if(StringUtil.isNotNull(getIntent().getStringExtra("location"))){
            // Longitude comes first: for "113.3,23.1", lon is 113.3 and lat is 23.1. The string
            // needs a comma, since index 1 of the split is read.
            String lon = getIntent().getStringExtra("location").split(",")[0];
            String lat = getIntent().getStringExtra("location").split(",")[1];
            this.mCurrentLon = PublicUtil.str2double(lon);
            this.mCurrentLat = PublicUtil.str2double(lat);
        }
        // May be null when the extra is absent; it is used as the marker title.
        locationName = getIntent().getStringExtra("locationName");
        System.out.println(">>>>initWidget:mCurrentLon --------->"+mCurrentLon);
        System.out.println(">>>>initWidget:mCurrentLon --------->"+mCurrentLat);
        System.out.println(">>>>initWidget:locationName --------->"+locationName);
        // Only a failed check builds the dialog, and the toast is shown along with it.
        if(!PublicUtil.checkLocation(this)) {
            dialogWithTwoBtn = new DialogWithTwoBtn.Builder(this)
                    .setMessage(R.string.pleaseOpenLocationManual)
                    .setTitle(R.string.tip)
                    .setPositiveButton(getResources().getText(R.string.goSet),
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    Intent intent = new Intent();
                                    intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    // Opens the system location settings and expects a result
                                    // under REQUEST_LOCATION.
                                    startActivityForResult(intent, BaseContant.REQUEST_LOCATION);
                                    dialogWithTwoBtn.dismiss();
                                }
                            })
                    .setNegativeButton(R.string.smsCancel,
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialogWithTwoBtn.dismiss();
                                    // Cancel closes the dialog and ends the activity.
                                    finish();
                                }
                            }).create();
            dialogWithTwoBtn.show();
            Toast.makeText(this, R.string.gpsClose,
                    Toast.LENGTH_SHORT).show();
        }

    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        double lat = mCurrentLat;
        double lon = mCurrentLon;
        //添加marker
        googleMap.addMarker(new MarkerOptions().position(new LatLng(lat,lon)).title(locationName));
        //移动到覆盖物
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat,lon),15.0f));
        // onMarkerClick returns false, so the map keeps its default handling of a marker tap.
        googleMap.setOnMarkerClickListener(this);

    }
    /**
     * 对点击事件的响应
     */
    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, and it closes the screen.
        if(view.getId() == R.id.location_btn_back){
            finish();
        }
    }

    public void clearOverlay() {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    private void initOverlay(){


    }

    @Override
    public int getLayoutId() {
        // This layout must contain location_btn_back and a SupportMapFragment with id map, or
        // initWidget fails.
        return R.layout.location_map_layout;
    }

}
