/*
 * Stand-in for the map SDK's map view, which no registry serves: a plain placeholder view (no map
 * tiles are drawn) that shows the markers and the info window of its BaiduMap. Each is laid out
 * from its position relative to the map's centre at the map's zoom level (256 * 2^zoom pixels for
 * 360 degrees); a marker's bottom centre and the info window's bottom centre (moved by its yOffset)
 * sit on their positions.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xE6, 0xEE, 0xE0));
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		map.clear();
	}

	void show(View view) {
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		for (Marker marker : map.markers) {
			place(marker.view, marker.getPosition(), 0, right - left, bottom - top);
		}
		if (map.infoWindow != null) {
			place(map.infoWindow.view, map.infoWindow.position, map.infoWindow.yOffset, right - left, bottom - top);
		}
	}

	private void place(View child, LatLng position, int yOffset, int width, int height) {
		int x = width / 2;
		int y = height / 2 + yOffset;
		LatLng centre = map.status.target;
		if (centre != null && position != null) {
			double pixelsPerDegree = 256 * Math.pow(2, map.status.zoom) / 360;
			x += (int) Math.round((position.longitude - centre.longitude) * pixelsPerDegree);
			y -= (int) Math.round((position.latitude - centre.latitude) * pixelsPerDegree);
		}
		int w = child.getMeasuredWidth();
		int h = child.getMeasuredHeight();
		child.layout(x - w / 2, y - h, x - w / 2 + w, y);
	}
}
