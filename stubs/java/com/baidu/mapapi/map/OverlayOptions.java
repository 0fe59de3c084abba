/*
 * Stand-in for the map SDK's overlay options, which no registry serves: the kind of thing that
 * BaiduMap.addOverlay draws; markers (MarkerOptions) are the only kind here.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
