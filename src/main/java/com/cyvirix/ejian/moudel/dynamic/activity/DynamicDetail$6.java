/*
 * Starts a reply to an existing comment when a list row is tapped. It stores the tapped reply's id
 * and author name on the activity and flags the reply as single. It then opens the input row and
 * keyboard and shows "@name" as the hint. Users who are not logged in are sent to login instead.
 */
package com.cyvirix.ejian.moudel.dynamic.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.cyvirix.ejian.moudel.dynamic.bean.ReplyData;
import com.cyvirix.ejian.utils.PrefUtil;

class DynamicDetail$6 implements AdapterView.OnItemClickListener {
	final DynamicDetail activity;

	DynamicDetail$6(DynamicDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(PrefUtil.getLoginStatus()){
			activity.isSingleReply = true;
			// position indexes replyList directly, so replyList must stay in step with the
			// adapter's rows.
			activity.replyId = ((ReplyData) activity.replyList.get(position)).getReplyId();
			activity.replyName = ((ReplyData) activity.replyList.get(position)).getReplyUserName();
			InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			activity.mEt.setVisibility(View.VISIBLE);
			activity.mEtComment.setHint("@" + activity.replyName);
			activity.mEtComment.requestFocus();
		}
		else
		{
			activity.login();
		}

	}
}
