/*
 * Abstract source of the chat SDK's login credentials and feature switches. Subclasses decide
 * where the id and password are stored and which flags are on, and the save methods report success
 * as a boolean.
 */
package com.cyvirix.ejian.chat.model;

/**
 * 环信SDK的配置和登录信息，由ChatSDKHelper读取
 */
public abstract class ChatSDKModel {

	public abstract boolean saveHXId(String hxId);

	public abstract String getHXId();

	/**
	 * null清除已保存的密码（注销时使用）
	 */
	public abstract boolean savePassword(String pwd);

	public abstract String getPwd();

	/**
	 * 主进程名，SDK只在这个进程中初始化
	 */
	public abstract String getAppProcessName();

	public abstract boolean getAcceptInvitationAlways();

	public abstract boolean getUseHXRoster();

	public abstract boolean getSettingMsgNotification();

	public abstract boolean getSettingMsgSpeaker();

	public abstract boolean getRequireReadAck();

	public abstract boolean getRequireDeliveryAck();

	public abstract boolean isSandboxMode();

	public abstract boolean isDebugMode();
}
