package com.cyvirix.ejian.moudel.business.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.entity.MyCollectiondatalist;
import com.cyvirix.ejian.moudel.business.adapter.CompleteAdapter;
import com.cyvirix.ejian.view.VKNavigationBar;

/**
 * Lists reservations for the intent's providerId. The title's right action verifies the checked
 * entry.
 */
public class CompleteOrderActivity extends BaseActivity {
	private View parent;
	private VKNavigationBar mTitle;
	ListView mList;
	CompleteAdapter adapter;
	

	
	final void hexiao(MyCollectiondatalist myCollectiondatalist) {
		new CompleteOrderActivity$HeXiaoTask(this, myCollectiondatalist).execute();
	}
	
	private void initData(String providerId) {
		new CompleteOrderActivity$GetOrderList(this, providerId).execute();
	}
	
	private void initView() {
		parent = findViewById(R.id.number);
		mTitle = (VKNavigationBar) findViewById(R.id.layout_top);
		mTitle.setTitle(getString(R.string.complete_order), null);
		mTitle.setRightWithDrawable(null, "完成", new CompleteOrderActivity$1(this));
		mTitle.setLeft(0, new CompleteOrderActivity$2(this));
		
		mList = (ListView) findViewById(R.id.listview);
		// Single choice, so the right action reads exactly one checked position.
		mList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Built now but attached to the list only after the order list loads successfully.
		adapter = new CompleteAdapter(this, parent);
		initData(getIntent().getStringExtra("providerId"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complete_order);
		initView();
	}

}
