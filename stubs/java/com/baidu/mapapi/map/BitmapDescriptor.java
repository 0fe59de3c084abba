/*
 * Stand-in for the map SDK's image of a marker or an info window, which no registry serves: it
 * keeps the drawable resource or the view it was made from (see BitmapDescriptorFactory).
 */
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {

	int resId;
	View view;

	BitmapDescriptor(int resId, View view) {
		this.resId = resId;
		this.view = view;
	}

	public void recycle() {
		resId = 0;
		view = null;
	}
}
