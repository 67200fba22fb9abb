// Stand-in for the Baidu map SDK: something on the map, with extra info.
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {
	final BaiduMap map;
	private Bundle extraInfo;

	Overlay(BaiduMap map) {
		this.map = map;
	}

	public void setExtraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}
}
