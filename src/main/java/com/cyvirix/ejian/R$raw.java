/*
 * Holds two int constants for named raw entries: 0x7F050000 and 0x7F050001.
 */
package com.cyvirix.ejian;

public final class R$raw {
	public static final int beep = 2131034112;
	public static final int realm_properties = 2131034113;
}
