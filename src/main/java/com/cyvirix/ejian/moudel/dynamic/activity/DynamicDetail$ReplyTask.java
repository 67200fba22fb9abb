/*
 * Posts a comment in the background with the given msgId, content and reply id. On code "000" it
 * toasts success, toggles the keyboard, clears the input and reloads through getNetData(true). A
 * null result or any other code only shows a failure toast.
 */
package com.cyvirix.ejian.moudel.dynamic.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.cyvirix.ejian.entity.MomentReply;
import com.cyvirix.ejian.parser.PaserDateUtils;

class DynamicDetail$ReplyTask extends AsyncTask<Integer, Integer, MomentReply> {
	final DynamicDetail activity;
	private String msgId;
	private String content;
	/**
	 * Passed unchanged to getMomentreply together with msgId and content.
	 */
	private String replyId;

	public DynamicDetail$ReplyTask(DynamicDetail activity, String msgId, String content, String replyId) {
		this.activity = activity;
		this.msgId = msgId;
		this.content = content;
		this.replyId = replyId;
	}

	@Override
	protected MomentReply doInBackground(Integer... params) {

		MomentReply momentreply = null;
		try {
			momentreply = PaserDateUtils.getMomentreply(msgId, content, replyId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return momentreply;

	}

	@Override
	protected void onPostExecute(MomentReply result) {
		if (result != null) {
			if ("000".equals(result.code)) {
				Toast.makeText(activity, "评论成功", Toast.LENGTH_SHORT).show();
				InputMethodManager inputmanger = (InputMethodManager) activity.mEtComment
						.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the keyboard's current state, so it hides the keyboard
				// only when it is showing.
				inputmanger.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				// The text box is emptied on success only. After a failure the typed comment stays
				// in place.
				activity.mEtComment.setText("");
				activity.getNetData(true);
			} else {
				Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, "评论失败", Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}

}
