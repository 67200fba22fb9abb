/*
 * Maps a remote image URL to a local file path by joining the text after its last slash to the
 * image directory that PathUtil supplies, and logs each path before returning it.
 */
package com.cyvirix.ejian.chat.utils;

import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;

public class ImageUtils {
	public static String getImagePath(String remoteUrl){
		
	    // With no slash in the URL, lastIndexOf gives -1, so the whole URL becomes the file name;
	    // a URL ending in a slash gives an empty name.
	    String imageFileName =
	                       remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1, remoteUrl.length());
	    String path = PathUtil.getInstance().getImagePath()+"/"+ imageFileName;
	    EMLog.d("msg", "image path:" + path);
		return path ;
	}
	
	public static String getThumbnailImagePath(String thumbRemoteUrl){
		String thumbImageName =
	                       thumbRemoteUrl.substring(thumbRemoteUrl.lastIndexOf("/") + 1, thumbRemoteUrl.length());
	    // The "th" prefix keeps a thumbnail's path apart from the full image of the same name, so
	    // .../a.jpg maps to .../tha.jpg.
	    String path = PathUtil.getInstance().getImagePath()+"/"+ "th"+thumbImageName;
	    EMLog.d("msg", "thum image path:" + path);
		return path ;
	}
}
