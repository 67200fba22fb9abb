// Stand-in for the obfuscated event bus name: hands on to the real de.greenrobot EventBus 2.4.0 (subscribers named onEvent*/onEventMainThread).
package com.ypy.eventbus;

import de.greenrobot.event.EventBus;

public class c_2 {
	private static final c_2 DEFAULT = new c_2(EventBus.getDefault());

	private final EventBus bus;

	private c_2(EventBus bus) {
		this.bus = bus;
	}

	public static c_2 getDefault() {
		return DEFAULT;
	}

	public void register(Object subscriber) {
		bus.register(subscriber);
	}

	public void unregister(Object subscriber) {
		bus.unregister(subscriber);
	}

	public boolean isRegistered(Object subscriber) {
		return bus.isRegistered(subscriber);
	}

	public void post(Object event) {
		bus.post(event);
	}
}
