/*
 * Stand-in for the map SDK's image factory, which no registry serves: the stand-in MapView shows
 * the resource in an ImageView and the view as it is.
 */
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(resId, null);
	}

	public static BitmapDescriptor fromView(View view) {
		return new BitmapDescriptor(0, view);
	}
}
