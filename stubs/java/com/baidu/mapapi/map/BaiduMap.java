/*
 * Stand-in for the map SDK's map controller, which no registry serves: it keeps the markers, the
 * info window and the camera state, and has the stand-in MapView show them. A click on a marker's
 * view reaches the OnMarkerClickListener.
 */
package com.baidu.mapapi.map;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView mapView;
	final List<Marker> markers = new ArrayList<>();
	InfoWindow infoWindow;
	MapStatus status = new MapStatus.Builder().build();
	private OnMarkerClickListener markerClickListener;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	/**
	 * Draws a marker (the only kind of overlay here) and returns it.
	 */
	public Marker addOverlay(OverlayOptions options) {
		MarkerOptions markerOptions = (MarkerOptions) options;
		ImageView view = new ImageView(mapView.getContext());
		if (markerOptions.icon != null && markerOptions.icon.resId != 0) {
			view.setImageResource(markerOptions.icon.resId);
		}
		final Marker marker = new Marker(markerOptions.position, view);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (markerClickListener != null) {
					markerClickListener.onMarkerClick(marker);
				}
			}
		});
		markers.add(marker);
		mapView.show(view);
		return marker;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void showInfoWindow(InfoWindow window) {
		hideInfoWindow();
		infoWindow = window;
		mapView.show(window.view);
	}

	public void hideInfoWindow() {
		if (infoWindow != null) {
			mapView.removeView(infoWindow.view);
			infoWindow = null;
		}
	}

	/**
	 * Removes every marker and the info window.
	 */
	public void clear() {
		hideInfoWindow();
		for (Marker marker : markers) {
			mapView.removeView(marker.view);
		}
		markers.clear();
	}

	public void setMapStatus(MapStatusUpdate update) {
		status = update.applyTo(status);
		mapView.requestLayout();
	}

	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void setMyLocationData(MyLocationData data) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}
}
