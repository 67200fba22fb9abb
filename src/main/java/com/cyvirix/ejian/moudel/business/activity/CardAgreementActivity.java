package com.cyvirix.ejian.moudel.business.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.view.VKNavigationBar;

public class CardAgreementActivity extends BaseActivity {
	TextView mWv;
	CheckBox mCheck;
	TextView mBtn;
	/**
	 * All four come from the launching intent. venueName, cardName and pic are only forwarded to
	 * the payment screen.
	 */
	String id, venueName, cardName, pic;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_agreement);
		VKNavigationBar vn = (VKNavigationBar) findViewById(R.id.layout_top);
		id = getIntent().getStringExtra("id");
		venueName = getIntent().getStringExtra("venueName");
		cardName = getIntent().getStringExtra("cardName");
		pic = getIntent().getStringExtra("pic");
		
		vn.setTitle("协议须知", null);
		vn.setLeft(0, new CardAgreementActivity$1(this));
		mWv = (TextView) findViewById(R.id.wv);
		mCheck = (CheckBox) findViewById(R.id.checkbox);
		mBtn = (TextView) findViewById(R.id.reservation);
		
		// Tapping anywhere on the row toggles the checkbox, not just the box itself.
		findViewById(R.id.ll).setOnClickListener(new CardAgreementActivity$2(this));
		
		mCheck.setOnCheckedChangeListener(new CardAgreementActivity$3(this));
		
		mBtn.setOnClickListener(new CardAgreementActivity$4(this));
		// the button starts as the box's listener sets it
		new CardAgreementActivity$3(this).onCheckedChanged(mCheck, mCheck.isChecked());
		
		
		// 网络协议
		new CardAgreementActivity$MyTask(this).execute();
	}
}
