/*
 * Asks the user to confirm a reply deletion in a dialog, and hands the reply id to the
 * positive-button handler.
 */
package com.cyvirix.ejian.moudel.dynamic.activity;

import android.app.AlertDialog;

/**
 * 删除评论
 */
class DynamicDetail$4 implements DynamicDetail$OnDeletReply {
	final DynamicDetail activity;

	DynamicDetail$4(DynamicDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onDeletReply(final String deleteReplyId) {
		// Cancel passes a null listener, so it only closes the dialog and nothing is deleted.
		new AlertDialog.Builder(activity).setTitle("提示")
				.setMessage("确认删除这条评论吗？")
				.setPositiveButton("确定", new DynamicDetail$4$1(this, deleteReplyId))
				.setNegativeButton("取消", null).show();
	}
}
