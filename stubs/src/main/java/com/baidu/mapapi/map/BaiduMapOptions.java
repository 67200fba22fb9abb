// Stand-in for the Baidu map SDK: map view options, kept as set.
package com.baidu.mapapi.map;

public class BaiduMapOptions {
	boolean overlooking = true, rotate = true, zoomControls = true;

	public BaiduMapOptions overlookingGesturesEnabled(boolean enabled) {
		overlooking = enabled;
		return this;
	}

	public BaiduMapOptions rotateGesturesEnabled(boolean enabled) {
		rotate = enabled;
		return this;
	}

	public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
		zoomControls = enabled;
		return this;
	}
}
