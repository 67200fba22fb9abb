/*
 * Holds the original and small image paths of one post picture, and toString prints both.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;

public class SplendidMomentpicList implements Serializable {

	private static final long serialVersionUID = 1L;
	
	  public String src;
	  public String smallSrc;
	@Override
	public String toString() {
		return "SplendidMomentpicList [src=" + src + ", smallSrc=" + smallSrc
				+ "]";
	} 

}
