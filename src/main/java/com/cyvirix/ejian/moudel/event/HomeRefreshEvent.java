/*
 * Event type with no state; its single method does nothing.
 */
package com.cyvirix.ejian.moudel.event;

/**
 * 首页刷新
 */
public class HomeRefreshEvent {

	public void homeRefreshEvent(){
		
	}
}
