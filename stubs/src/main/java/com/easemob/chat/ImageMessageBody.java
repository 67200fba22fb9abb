// Stand-in for the chat SDK (easemob): an image body (local file when sent; remote url, thumbnail and secret after upload).
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.io.File;

public class ImageMessageBody extends MessageBody {
	String fileName;
	String localUrl;
	String remoteUrl;
	String thumbnailUrl;
	String secret;
	EMCallBack downloadCallback;

	ImageMessageBody() {
	}

	public ImageMessageBody(File localFile) {
		fileName = localFile.getName();
		localUrl = localFile.getAbsolutePath();
	}

	public String getFileName() {
		return fileName;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public String getSecret() {
		return secret;
	}

	public void setDownloadCallback(EMCallBack callback) {
		downloadCallback = callback;
	}
}
