/*
 * Hands ChatHXSDKModelIMP, built from the helper's appContext, to ChatSDKHelper as its model, and
 * holds an in-memory contact map that setContactList replaces as a whole.
 */
package com.cyvirix.ejian.chat.controller;

import com.cyvirix.ejian.chat.dao.User;
import com.cyvirix.ejian.chat.model.ChatHXSDKModelIMP;
import com.cyvirix.ejian.chat.model.ChatSDKModel;

import java.util.Map;

/**
 * 应用的环信helper：使用ChatHXSDKModelIMP的设置，并在内存中保存好友列表
 */
public class ChatHXSDKHelperIMP extends ChatSDKHelper {

	// 内存中的好友列表
	private Map<String, User> contactList;

	@Override
	protected ChatSDKModel createModel() {
		return new ChatHXSDKModelIMP(appContext);
	}

	/**
	 * 设置好友user list到内存中
	 * 
	 * @param contactList
	 */
	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}
}
