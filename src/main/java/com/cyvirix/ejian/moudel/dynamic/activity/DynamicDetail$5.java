/*
 * Toggles a like on the shown dynamic when its view is clicked. The view's selected state picks
 * the task type, and the request runs through the like task stored on the activity. Users who are
 * not logged in are sent to login.
 */
package com.cyvirix.ejian.moudel.dynamic.activity;

import android.os.AsyncTask;
import android.view.View;

import com.cyvirix.ejian.moudel.dynamic.bean.DynamicBean;
import com.cyvirix.ejian.utils.PrefUtil;

/**
 * 赞和取消赞
 */
class DynamicDetail$5 implements View.OnClickListener {
	final DynamicDetail activity;
	final DynamicBean dynamicBean;

	DynamicDetail$5(DynamicDetail activity, DynamicBean dynamicBean) {
		this.activity = activity;
		this.dynamicBean = dynamicBean;
	}

	private void dylike(final int tasktype) {
		if(PrefUtil.getLoginStatus()){
			// If the previous like task stored on the activity is still running, this click only
			// cancels it and sends no new request.
			if (activity.task1 != null && activity.task1.getStatus()==AsyncTask.Status.RUNNING) {
				activity.task1.cancel(true);
			} else {
				activity.task1 = new DynamicDetail$liketask(activity, tasktype, dynamicBean);
				activity.task1.execute();
			}
	
		}
		else {
			activity.login();
		}
	}

	@Override
	public void onClick(View view) {
		if(PrefUtil.getLoginStatus()){
			// The selected flag flips right after the task is started, without waiting for the
			// server's answer.
			if (view.isSelected()) {
				dylike(2);
				view.setSelected(false);
			} else {
				dylike(1);
				view.setSelected(true);
			}
		}
		else
		{
			activity.login();
		}
	}
}
