package com.cyvirix.ejian.business;

import static org.junit.Assert.assertEquals;

import com.cyvirix.ejian.entity.ReserveResource;
import com.cyvirix.ejian.parser.PaserDateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Tomorrow's date and a reservation for the order and payment tests. */
final class OrderTestSupport {

	private OrderTestSupport() {
	}

	/** yyyyMMdd of tomorrow. */
	static String tomorrow() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + 86400000L));
	}

	/** Books count places of a slot tomorrow as the course screen does (type "" = normal). */
	static ReserveResource reserve(String resourceId, String hhmm, int count, String type) {
		ReserveResource r = PaserDateUtils.reserveResource(resourceId + "_" + tomorrow() + hhmm + ":" + count,
				tomorrow(), type);
		assertEquals("000", r.code);
		return r;
	}
}
