/*
 * Response wrapper holding a code, a msg and a list of MyFreeBean records.
 */
package com.cyvirix.ejian.moudel.personal.bean;

import java.util.ArrayList;

public class MyFreeModel {
	public ArrayList<MyFreeBean> data;
	public String code;
	public String  msg;
}
