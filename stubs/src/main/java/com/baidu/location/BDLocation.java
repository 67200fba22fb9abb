// Stand-in for the Baidu location SDK: a location fix (coordinates and address).
package com.baidu.location;

/**
 * Immutable coordinates and address of a fix; the SDK class also has setters.
 */
public class BDLocation {
	private final double latitude, longitude;
	private final String addrStr, city, district, street;

	public BDLocation(double latitude, double longitude, String addrStr, String city, String district, String street) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.addrStr = addrStr;
		this.city = city;
		this.district = district;
		this.street = street;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getStreet() {
		return street;
	}
}
