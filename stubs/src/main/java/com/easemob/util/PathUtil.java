// Stand-in for the chat SDK's (easemob) path helper: the directory where chat images are kept.
package com.easemob.util;

import com.easemob.chat.EMChat;

import java.io.File;

public class PathUtil {
	private static final PathUtil INSTANCE = new PathUtil();

	public static PathUtil getInstance() {
		return INSTANCE;
	}

	/** The app's files directory (once the SDK is initialised) + easemob/image, made when missing. */
	public File getImagePath() {
		File base = EMChat.getInstance().getAppContext() != null ? EMChat.getInstance().getAppContext().getFilesDir()
				: new File(System.getProperty("java.io.tmpdir"));
		File dir = new File(base, "easemob/image");
		dir.mkdirs();
		return dir;
	}
}
