/*
 * Plain data holder of five public String fields for one like, with no methods.
 */
package com.cyvirix.ejian.entity;

public class Likebean {
	 public String userId;
	 public String likeUserId;
	 public String likeUserName;
	 public String likeUserIcon;
	 public String likeTime;
}
