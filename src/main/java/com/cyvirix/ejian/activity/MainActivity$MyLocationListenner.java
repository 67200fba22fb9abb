package com.cyvirix.ejian.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;

/**
 * 实现实位回调监听
 */
public class MainActivity$MyLocationListenner implements BDLocationListener {
	public MainActivity$MyLocationListenner(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			return;
		}
		String x = location.getLongitude() + "";// 经度
		String y = location.getLatitude() + "";// 伟度

		activity.setxPos(x);
		activity.setyPos(y);
		if (!"".equals(x) && !x.equals("4.9E-324")) {
			PrefUtil.savePref(activity, "kkk", x, false);// kkk=经度
			PrefUtil.savePref(activity, "l", y, false);// l=伟度
		}
		String addr = location.getAddrStr();

		String district = location.getDistrict();

		String city = location.getCity();

		String street = location.getStreet();
		PrefUtil.savePref(activity, "baidu_city", city, false);
		PrefUtil.savePref(activity, "baidu_district", district, false);
		PrefUtil.savePref(activity, "baidu_street", street, false);
		if (addr != null) {
			try {
				if (!"".equals(addr)) {
					activity.setAddr(addr);
				}

			} catch (Exception e) {
				Tools.handleUnkonwnUIException(activity, e);
				e.printStackTrace();
			}
		}

	}

}
