/*
 * Turns Serializable objects into strings and back with Java serialization, writing each byte as
 * two letters from 'a' to 'p', high half first.
 */
package com.cyvirix.ejian.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectSerializer {

	public static byte[] decodeBytes(String strEncoded) {
		byte[] bs = new byte[strEncoded.length() / 2];
		for (int i = 0; i < strEncoded.length(); i += 2) {
			// Each letter pair rebuilds one byte, e.g. "dm" gives 3<<4 + 12 = 0x3C; the input
			// needs an even length, or charAt throws.
			bs[i / 2] = (byte) (((strEncoded.charAt(i) - 'a') << 4));
			bs[i / 2] += (byte) ((strEncoded.charAt(i + 1) - 'a'));
		}
		return bs;
	}

	public static Object deserialize(String strEncoded) throws IOException {
		// If decoding or reading fails, the input string itself is returned instead of a decoded
		// object.
		Object strTemp = strEncoded;

		if (strEncoded == null || strEncoded.length() == 0) {
			return null;
		}
		try {
			ByteArrayInputStream buf = new ByteArrayInputStream(
					decodeBytes(strEncoded));
			ObjectInputStream oIn = new ObjectInputStream(buf);
			strTemp = oIn.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strTemp;
	}

	public static String encodeBytes(byte[] bs) {
		StringBuffer strBuf = new StringBuffer();

		for (int i = 0; i < bs.length; i++) {
			// The mask keeps the sign bits of negative bytes out of the high letter.
			strBuf.append((char) (((bs[i] >> 4) & 0xF) + ('a')));
			strBuf.append((char) (((bs[i]) & 0xF) + ('a')));
		}

		return strBuf.toString();
	}

	public static String serialize(Serializable serializableObject) throws IOException {
		String str = "";
		// A null object gives an empty string, as does a failed write.
		if (serializableObject == null) {
			return str;
		}
		try {
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			ObjectOutputStream so = new ObjectOutputStream(bo);
			so.writeObject(serializableObject);
			so.close();
			str = encodeBytes(bo.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
}
