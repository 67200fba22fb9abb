/*
 * Opens the picture wall at the tapped position, passing the picture list from whichever model the
 * activity holds.
 */
package com.cyvirix.ejian.moudel.dynamic.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvirix.ejian.activity.PicturewallActivity;

// 图片廊墙跳转
class DynamicDetail$9 implements AdapterView.OnItemClickListener {
	final DynamicDetail activity;

	DynamicDetail$9(DynamicDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {

		Intent intent = new Intent(activity, PicturewallActivity.class);
		// When type is 1, pictures come from dynamicModel's data, otherwise from mDynamocBean. If
		// neither is set, only the position extra is sent.
		if (activity.type == 1 && activity.dynamicModel != null) {
			intent.putExtra("dybigimageurl", activity.dynamicModel.getData().getPicList());
		} else if (activity.mDynamocBean != null) {
			intent.putExtra("dybigimageurl", activity.mDynamocBean.getPicList());
		}
		intent.putExtra("dybigimageurlposition", position);
		activity.startActivity(intent);

	}
}
