/*
 * Shows the usage-instructions layout under a navigation bar titled "使用说明".
 */
package com.cyvirix.ejian.moudel.personal.activity;

import android.os.Bundle;
import android.view.View;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.view.VKNavigationBar;

public class UseInstrctionActivity extends BaseActivity  {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.ly_instruction);
		 VKNavigationBar bar = (VKNavigationBar) this.findViewById(2131558494);
		 bar.setTitle("使用说明", null);
		 // The left button behaves like the system back key.
		 bar.setLeft(0, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
		super.onCreate(savedInstanceState);
	}

	
	
}
