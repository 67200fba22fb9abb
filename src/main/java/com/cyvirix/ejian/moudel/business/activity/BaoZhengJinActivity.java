/*
 * Shows a fixed screen from the activity_baozhengjin layout, with a navigation bar whose title is
 * set and whose left button closes the screen through BackClickListener.
 */
package com.cyvirix.ejian.moudel.business.activity;

import android.os.Bundle;
import android.view.View;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.view.VKNavigationBar;

public class BaoZhengJinActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_baozhengjin);
		VKNavigationBar vn=(VKNavigationBar) findViewById(R.id.layout_top);
		vn.setTitle("保证金说明", null);
		vn.setLeft(0, new BackClickListener(this));
		super.onCreate(savedInstanceState);
	}

	static class BackClickListener implements View.OnClickListener {
	    final BaoZhengJinActivity activity;

	    BackClickListener(BaoZhengJinActivity baozhengjinactivity) {
	        activity = baozhengjinactivity;
	    }

	    public void onClick(View view)
	    {
	        // Calls onBackPressed and then finish, so the screen is closed even when the back
	        // handling does not finish the activity itself.
	        activity.onBackPressed();
	        activity.finish();
	    }
	}
}
