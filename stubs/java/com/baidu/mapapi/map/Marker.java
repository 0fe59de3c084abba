/*
 * Stand-in for the map SDK's marker, which no registry serves: a marker drawn by the stand-in
 * MapView as a clickable ImageView of its icon.
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class Marker {

	private final LatLng position;
	final View view;

	Marker(LatLng position, View view) {
		this.position = position;
		this.view = view;
	}

	public LatLng getPosition() {
		return position;
	}
}
