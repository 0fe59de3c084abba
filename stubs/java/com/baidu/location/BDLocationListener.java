/*
 * Stand-in for the location SDK's listener type, which no registry serves: told each fix that
 * LocationClient delivers.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
