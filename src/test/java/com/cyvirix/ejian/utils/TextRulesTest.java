package com.cyvirix.ejian.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the forms accept and send: a name, a phone number, a top-up amount, prices in fen. */
@RunWith(RobolectricTestRunner.class)
public class TextRulesTest {

	@Test
	public void nameGoesOutOnOneLineAndPhoneAndAmountAreChecked() {
		assertEquals("小明 同学", StringUtils.handleSpaceAndNewLine(" 小明\r\n\u3000 \t同学\n"));
		assertNull(StringUtils.handleSpaceAndNewLine(null));

		assertTrue(Tools.isValidMobileNum("13812345678"));
		assertFalse(Tools.isValidMobileNum("12812345678"));
		assertFalse(Tools.isValidMobileNum("1381234567"));

		// ChargeDialog: whole yuan or at most two decimals.
		assertTrue(Tools.isDoubleNum("100"));
		assertTrue(Tools.isDoubleNum("99.5"));
		assertFalse(Tools.isDoubleNum("99.555"));
		assertFalse(Tools.isDoubleNum("-5"));
	}

	@Test
	public void pricesTravelInFenAndShowInYuan() {
		assertEquals("12.34", FormateDataUtile.getTwoPointPrice("1234"));
		assertEquals("0.05", MoneyUtils.transFenToYuan("5"));
		assertEquals("", MoneyUtils.transFenToYuan(null));
		// 0.29 * 100 is 28.999... in binary: the order must still say 29 fen.
		assertEquals("29", MoneyUtils.yuanToFen("0.29"));
		assertEquals("-1", MoneyUtils.yuanToFen(""));
	}
}
