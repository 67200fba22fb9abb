package com.cyvirix.ejian.photo.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves camera pictures under the app's folder on external storage.
 */
public class FileUtils {
	public static String SDPATH = Environment.getExternalStorageDirectory() + "/ejian/Photo_LJ/";

	/**
	 * Writes bm as SDPATH + picName + ".JPEG"; a failure is only logged.
	 */
	public static void saveBitmap(Bitmap bm, String picName) {
		try {
			File dir = new File(SDPATH);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File f = new File(SDPATH, picName + ".JPEG");
			FileOutputStream out = new FileOutputStream(f);
			try {
				bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
