/*
 * Callback that receives the id of a reply the user asks to delete.
 */
package com.cyvirix.ejian.moudel.dynamic.activity;

/**
 * 删除评论
 * 
 */

public interface DynamicDetail$OnDeletReply {
		public void onDeletReply(String replyId);
}
