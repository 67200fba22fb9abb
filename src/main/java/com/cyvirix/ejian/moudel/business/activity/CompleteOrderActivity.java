/*
 * Lists reservations for a provider and lets the user pick one and send it through a hexiao
 * request. initView sets up the navigation bar, a single-choice ListView and a CompleteAdapter,
 * then starts GetOrderList with the intent's providerId. The adapter is attached to the list only
 * when that load returns "000". Tapping the bar's right button passes the checked row to hexiao,
 * which runs HeXiaoTask; on success it opens PaySuccessActivity with the row and closes this
 * screen.
 */
package com.cyvirix.ejian.moudel.business.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.entity.MyCollection;
import com.cyvirix.ejian.entity.MyCollectiondatalist;
import com.cyvirix.ejian.moudel.business.adapter.CompleteAdapter;
import com.cyvirix.ejian.moudel.business.bean.HeXiaoModel;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.view.VKNavigationBar;

public class CompleteOrderActivity extends BaseActivity {
	private View parent;
	private VKNavigationBar mTitle;
	ListView mList;
	/**
	 * Created in initView before any data arrives, but attached to mList only after a successful
	 * load, so until then there are no rows to check.
	 */
	CompleteAdapter adapter;
	

	
	final void hexiao(MyCollectiondatalist myCollectiondatalist) {
		new HeXiaoTask(this, myCollectiondatalist).execute();
	}
	
	private void initData(String providerId) {
		new GetOrderList(this, providerId).execute();
	}
	
	private void initView() {
		parent = findViewById(R.id.number);
		mTitle = (VKNavigationBar) findViewById(R.id.layout_top);
		mTitle.setTitle(getString(R.string.complete_order), null);
		mTitle.setRightWithDrawable(null, "完成", new HeXiaoClickListener(this));
		mTitle.setLeft(0, new BackClickListener(this));
		
		mList = (ListView) findViewById(R.id.listview);
		// Single choice lets getCheckedItemPosition identify the one row to submit.
		mList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		adapter = new CompleteAdapter(this, parent);
		initData(getIntent().getStringExtra("providerId"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complete_order);
		initView();
	}

	static class HeXiaoClickListener implements View.OnClickListener {
	    final CompleteOrderActivity activity;

	    HeXiaoClickListener(CompleteOrderActivity completeorderactivity) {
	        activity = completeorderactivity;
	    }

	    public void onClick(View view) {
	        // getCheckedItemPosition returns a negative value when no row is checked, so the tap
	        // is ignored until a row is chosen.
	        int i = activity.mList.getCheckedItemPosition();
	        if (i < 0 || activity.adapter == null) {
	            return;
	        }
	        activity.hexiao(activity.adapter.getItem(i));
	    }
	}

	static class BackClickListener implements View.OnClickListener {
		final CompleteOrderActivity activity;

	    BackClickListener(CompleteOrderActivity completeorderactivity) {
	       this.activity = completeorderactivity;
	    }

	    public void onClick(View view) {
	        activity.onBackPressed();
	    }
	}

	static class GetOrderList extends AsyncTask<Integer, Integer, MyCollection> {
		final CompleteOrderActivity activity;

		private String providerId;

		public GetOrderList(CompleteOrderActivity completeOrderActivity, String providerId) {
			activity = completeOrderActivity;
			this.providerId = providerId;
		}

		@Override
		protected MyCollection doInBackground(Integer... arg0) {
			MyCollection result = null;
			try {
				// Calls getReserveList with the fixed arguments "1" and "50" and the provider id.
				// An exception is logged and yields null, which leaves the list unfilled.
				result = PaserDateUtils.getReserveList("1", "50", providerId);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(MyCollection result) {
			// Only a "000" reply fills and attaches the adapter. A null or failed result leaves
			// the screen unchanged and shows no message.
			if (result != null && "000".equals(result.code)) {
				activity.adapter.setDatas(result.data.list);
				activity.mList.setAdapter(activity.adapter);
			}
			super.onPostExecute(result);
		}
	}

	static class HeXiaoTask extends AsyncTask<Integer, Integer, HeXiaoModel> {
		final CompleteOrderActivity activity;
		private MyCollectiondatalist myCollectiondatalist;

		public HeXiaoTask(CompleteOrderActivity mCompleteOrderActivity, MyCollectiondatalist myCollectiondatalist) {
			activity = mCompleteOrderActivity;
			this.myCollectiondatalist = myCollectiondatalist;
		}

		@Override
		protected HeXiaoModel doInBackground(Integer... params) {
			return PaserDateUtils.verification(myCollectiondatalist.reserveId);
		}

		@Override
		protected void onPostExecute(HeXiaoModel result) {
			// Codes "000" and "001" both count as success: the row is passed on as the
			// "MyCollectiondatalist" extra with isHeXiao set to true, and this activity finishes,
			// so back does not return to the list. "002" shows a not-found toast, and any other
			// code does nothing.
			if ("000".equals(result.code) || "001".equals(result.code)) {
				Intent intent = new Intent(activity, PaySuccessActivity.class);
				intent.putExtra("isHeXiao", true);
				intent.putExtra("MyCollectiondatalist", myCollectiondatalist);
				activity.startActivity(intent);
				Toast.makeText(activity, "核销成功", Toast.LENGTH_SHORT).show();
				activity.finish();
			} else if ("002".equals(result.code)) {
				Toast.makeText(activity, "未找到核销记录", Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}
}
