// Stand-in for the Baidu map SDK: the user's own location shown on the map.
package com.baidu.mapapi.map;

/**
 * User's position and heading; the SDK builder's accuracy setting is absent here.
 */
public class MyLocationData {
	public final float direction;
	public final double latitude, longitude;

	MyLocationData(float direction, double latitude, double longitude) {
		this.direction = direction;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public static class Builder {
		private float direction;
		private double latitude, longitude;

		public Builder direction(float direction) {
			this.direction = direction;
			return this;
		}

		public Builder latitude(double latitude) {
			this.latitude = latitude;
			return this;
		}

		public Builder longitude(double longitude) {
			this.longitude = longitude;
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData(direction, latitude, longitude);
		}
	}
}
