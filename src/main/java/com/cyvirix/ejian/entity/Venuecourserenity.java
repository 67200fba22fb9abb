/*
 * Schedule-list response: inherits the shared return fields and carries a list of Scheduledata
 * entries as its payload.
 */
package com.cyvirix.ejian.entity;

import java.io.Serializable;
import java.util.ArrayList;

public  class Venuecourserenity extends CommonJsonreturnModel implements Serializable{

	private static final long serialVersionUID = 1L;
 
	public ArrayList<Scheduledata>    data; // 日程详细信息列表
	

	@Override
	public String toString() {
		return "Venuecourserenity [data=" + data + "]";
	}
}
