/*
 * Stand-in for the map SDK's location layer settings, which no registry serves: only the mode
 * type is named by the app; the stand-in MapView draws no location layer.
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

	public enum LocationMode {
		NORMAL
	}
}
