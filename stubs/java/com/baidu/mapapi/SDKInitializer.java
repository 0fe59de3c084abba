/*
 * Stand-in for the map SDK's initializer, which no registry serves: the stand-in map renderer
 * (com.baidu.mapapi.map.MapView) needs no set-up, so there is nothing to initialize.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
