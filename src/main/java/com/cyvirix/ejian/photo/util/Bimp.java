package com.cyvirix.ejian.photo.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked for the moment being written, shared by the album, the camera and the
 * publish screen; at most max of them.
 */
public class Bimp {
	public static int max = 9;

	public static List<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
