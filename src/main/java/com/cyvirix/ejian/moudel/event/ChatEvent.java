/*
 * Event type with no state; its single method does nothing.
 */
package com.cyvirix.ejian.moudel.event;

/**
 * 聊天消息  
 */
public class ChatEvent {
	
	public void chatEvent(){
		
	}
	
}
