/*
 * Opens the comment input when clicked if the user is logged in, otherwise starts login.
 */
package com.cyvirix.ejian.moudel.dynamic.activity;

import android.view.View;

import com.cyvirix.ejian.utils.PrefUtil;

/**
 * 点击评论
 */
class DynamicDetail$7 implements View.OnClickListener {
	final DynamicDetail activity;

	DynamicDetail$7(DynamicDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if(PrefUtil.getLoginStatus()){
			activity.showComment();
		}
		else
		{
			activity.login();
		}

	}
}
