package com.cyvirix.ejian.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES for the prefs PrefUtil keeps scrambled: Encrypt gives Base64 text, Decrypt turns it back.
 * "" stays "" both ways (an absent key is decrypted from the default ""); text that is not of
 * this form is handed back as it is.
 */
public class VKDES {

	private static final String KEY = "vK8s#e3J";
	private static final String ALGORITHM = "DES/ECB/PKCS5Padding";

	private static Cipher getCipher(int mode) throws Exception {
		DESKeySpec spec = new DESKeySpec(KEY.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(spec));
		return cipher;
	}

	public static String Encrypt(String text) {
		if (text == null || text.length() == 0) {
			return text;
		}
		try {
			byte[] out = getCipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8"));
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return text;
		}
	}

	public static String Decrypt(String text) {
		if (text == null || text.length() == 0) {
			return text;
		}
		try {
			byte[] in = Base64.decode(text, Base64.NO_WRAP);
			return new String(getCipher(Cipher.DECRYPT_MODE).doFinal(in), "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}
}
