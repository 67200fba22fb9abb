/*
 * Holds the original and compressed path of one photo and prints both in toString;
 * HuanxinUserInfodata keeps a list of these.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

/**
 * 最新上传的照片
 */
public class RecentlyPicList implements Serializable {

    private static final long serialVersionUID = 1L;
    /***原图片路径*/
    public String src;
    /***压缩后的图片路径*/
    public String smallSrc;
	
	@Override
	public String toString() {
		return "RecentlyPicList [src=" + src + ", smallSrc=" + smallSrc + "]";
	}

}
