/*
 * Stand-in for the map SDK's info window, which no registry serves: the view of its
 * BitmapDescriptor shown by the stand-in MapView above the position (yOffset pixels, negative is
 * up); a click on that view reaches the listener.
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick();
	}

	final View view;
	final LatLng position;
	final int yOffset;

	public InfoWindow(BitmapDescriptor descriptor, LatLng position, int yOffset, final OnInfoWindowClickListener listener) {
		this.view = descriptor.view;
		this.position = position;
		this.yOffset = yOffset;
		if (listener != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onInfoWindowClick();
				}
			});
		}
	}
}
