/*
 * Shared string keys for chat code: list entry names for new friends and groups, a user-type
 * attribute, an account-removed flag, and message attributes that mark video or voice calls.
 */
package com.cyvirix.ejian.chat.db;

public class Constant {
  //新的朋友
  public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
  public static final String ATTR_USERTYPE = "userType";
  //群聊
  public static final String GROUP_USERNAME = "item_groups";  //账号在别处登录
  public static final String ACCOUNT_REMOVED = "account_removed";  //消息attribute, 用于标志video call
  public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";  //消息attribute, 用于标志voice call
  public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";}
