/*
 * Shares the dynamic, using the source of its first picture as the shared url.
 */
package com.cyvirix.ejian.moudel.dynamic.activity;

import android.text.TextUtils;
import android.view.View;

import com.cyvirix.ejian.moudel.dynamic.bean.DynamicBean;
import com.cyvirix.ejian.moudel.dynamic.bean.DynamicPicBean;

class DynamicDetail$8 implements View.OnClickListener {
	final DynamicDetail activity;
	final DynamicBean dynamicBean;

	DynamicDetail$8(DynamicDetail activity, DynamicBean dynamicBean) {
		this.activity = activity;
		this.dynamicBean = dynamicBean;
	}

	@Override
	public void onClick(View view) {
		// The size check runs first, so get(0) is never reached on an empty list. If the first
		// source is empty, the click does nothing. The url is also kept on the activity.
		if (dynamicBean.getPicList().size() != 0
				&& !TextUtils.isEmpty(((DynamicPicBean) dynamicBean.getPicList().get(0)).getSrc())) {
			activity.url = ((DynamicPicBean) dynamicBean.getPicList().get(0)).getSrc();
			activity.showShare(activity.url);
		}

	}
}
