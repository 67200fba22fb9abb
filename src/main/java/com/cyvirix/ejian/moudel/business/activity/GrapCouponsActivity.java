/*
 * Activity that only runs the base class onCreate; it sets no layout and adds no behaviour of its
 * own.
 */
package com.cyvirix.ejian.moudel.business.activity;

import android.os.Bundle;

import com.cyvirix.ejian.activity.BaseActivity;

public class GrapCouponsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
}
