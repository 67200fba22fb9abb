/*
 * Confirms deleting a comment: pressing the dialog button this listener is attached to starts a
 * DynamicDetail$DeletReplyTask for replyId on the outer activity.
 */
package com.cyvirix.ejian.moudel.dynamic.activity;

import android.content.DialogInterface;

/**
 * 确认删除评论
 */
class DynamicDetail$4$1 implements DialogInterface.OnClickListener {
	final DynamicDetail$4 outer;
	final String replyId;

	DynamicDetail$4$1(DynamicDetail$4 outer, String replyId) {
		this.outer = outer;
		this.replyId = replyId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new DynamicDetail$DeletReplyTask(outer.activity, replyId).execute();
	}
}
