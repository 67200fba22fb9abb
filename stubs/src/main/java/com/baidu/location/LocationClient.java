// Stand-in for the Baidu location SDK: hands registered listeners (on the main thread) a fix built from system properties ejian.location.{lat,lng,city,district,street} on start() and requestLocation().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		deliver();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** Asks for a fix now; 0 when asked, 1 when the client is not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		deliver();
		return 0;
	}

	/** The fix the setting describes (default: central Beijing). */
	static BDLocation current() {
		String city = System.getProperty("ejian.location.city", "北京市");
		String district = System.getProperty("ejian.location.district", "东城区");
		String street = System.getProperty("ejian.location.street", "东长安街");
		return new BDLocation(Double.parseDouble(System.getProperty("ejian.location.lat", "39.915")),
				Double.parseDouble(System.getProperty("ejian.location.lng", "116.404")), city + district + street,
				city, district, street);
	}

	private void deliver() {
		final BDLocation fix = current();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!started) {
					return;
				}
				for (BDLocationListener l : listeners) {
					l.onReceiveLocation(fix);
				}
			}
		});
	}
}
