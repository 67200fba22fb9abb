/*
 * Serializable page of MyCusumeBean records plus an integer count.
 */
package com.cyvirix.ejian.moudel.personal.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MyConsumeBean1 implements Serializable{
	public ArrayList<MyCusumeBean> list;
	public int count;
}
