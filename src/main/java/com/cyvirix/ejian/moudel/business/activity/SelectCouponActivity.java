/*
 * Lists vouchers usable for a given provider, resource and total payment, passed in as Intent
 * extras, and returns the one the user taps to the caller. onCreate sets up the views and starts a
 * SelectCouponTask, which fetches one page with PaserDateUtils.getvoucherlist. On code "000" with
 * data it fills SelecetCouponAdapter; otherwise it shows the blank frame with the no-coupon
 * message. The tapped voucher's amount and code, plus the name extra, go back through setResult
 * before the screen finishes. onDestroy cancels a task that is still running.
 */
package com.cyvirix.ejian.moudel.business.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.entity.MyVoucherlistdate;
import com.cyvirix.ejian.entity.Myvoucherlistbenn;
import com.cyvirix.ejian.moudel.business.adapter.SelecetCouponAdapter;
import com.cyvirix.ejian.moudel.personal.activity.UseInstrctionActivity;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.view.VKNavigationBar;

import java.util.ArrayList;

public class SelectCouponActivity extends BaseActivity {

	PullToRefreshListView mLv;
	/**
	 * Both paging values are static, so they are shared by every instance; nothing in this class
	 * changes them, so each request asks for page 1 with 5 rows.
	 */
	static int PAGESIZE = 5;
	static int CURPAGE = 1;
	String provider;
	String resourceId;
	String totalPay;
	SelecetCouponAdapter adapter;
	View mBlank;
	private VKNavigationBar title;
	private ImageView mIvKuLian;
	private TextView mTvBlank;
	/**
	 * Set from the task result; item clicks index into it, so it must be the same list given to
	 * the adapter.
	 */
	ArrayList<MyVoucherlistdate> datas;
	String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_coupon);
		Intent intent = getIntent();
		provider = intent.getStringExtra("providerId");
		resourceId = intent.getStringExtra("resourceId");
		totalPay = intent.getStringExtra("totalPay");
		name = intent.getStringExtra("name");
		mLv = (PullToRefreshListView) findViewById(R.id.lv_coupon);
		mBlank = findViewById(R.id.frame_coupon);
		mIvKuLian = (ImageView) findViewById(R.id.iv_ku_lian);
		mIvKuLian.setImageResource(R.drawable.ic_ku_lian);
		mTvBlank = (TextView) findViewById(R.id.tv_blank);
		mTvBlank.setText(getResources().getString(R.string.sorry_no_coupon));
		title = (VKNavigationBar) findViewById(R.id.title);
		title.setTitle(getResources().getString(R.string.select_coupon), null);
		title.setLeft(0, new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		title.setRightWithDrawable(null, "使用说明", new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SelectCouponActivity.this, UseInstrctionActivity.class);
				startActivity(intent);
			}
		});
		adapter = new SelecetCouponAdapter();
		mLv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent();
				// The list has a header row, so click position 1 maps to datas index 0.
				MyVoucherlistdate myVoucherlistdate = datas.get(position - 1);
				intent.putExtra("price", myVoucherlistdate.perAmount);
				intent.putExtra("id", myVoucherlistdate.voucherCode);
				intent.putExtra("name", name);

				// Returns under result code 17 with price (perAmount), id (voucherCode) and the
				// name extra passed through unchanged.
				SelectCouponActivity.this.setResult(17, intent);
				SelectCouponActivity.this.finish();
			}
		});

		// The task is kept in a field so onDestroy can cancel it.
		task = new SelectCouponTask(SelectCouponActivity.this);
		task.execute();
	}

	private SelectCouponTask task;

	@Override
	protected void onDestroy() {
		// Only a task that has not finished is cancelled; with AsyncTask, a cancelled task calls
		// onCancelled instead of onPostExecute, so the destroyed activity's views are not updated.
		if (task != null && task.getStatus() != Status.FINISHED) {
			task.cancel(true);
		}
		super.onDestroy();
	}

	static class SelectCouponTask extends AsyncTask<Integer, Integer, Myvoucherlistbenn> {
		final SelectCouponActivity activity;

		SelectCouponTask(SelectCouponActivity activity) {
			this.activity = activity;
		}

		@Override
		protected Myvoucherlistbenn doInBackground(Integer... params) {

			// Runs on a worker thread and reads the activity's extras and the static paging
			// values.
			Myvoucherlistbenn myvoucherlistbenn = PaserDateUtils.getvoucherlist(activity.provider, activity.resourceId,
					activity.totalPay, String.valueOf(CURPAGE), String.valueOf(PAGESIZE));
			return myvoucherlistbenn;
		}

		@Override
		protected void onPostExecute(Myvoucherlistbenn result) {
			// A null result, a code other than "000" or an empty list all hide the list and show
			// the blank frame.
			if (result != null && "000".equals(result.code)) {
				activity.datas = result.data;
				if (activity.datas.size() > 0) {
					activity.mLv.setVisibility(View.VISIBLE);
					activity.mBlank.setVisibility(View.GONE);
					activity.adapter.setDatas(activity.datas);
					activity.mLv.setAdapter(activity.adapter);
				} else {
					activity.mLv.setVisibility(View.GONE);
					activity.mBlank.setVisibility(View.VISIBLE);
				}
			} else {
				activity.mLv.setVisibility(View.GONE);
				activity.mBlank.setVisibility(View.VISIBLE);
			}
			super.onPostExecute(result);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page tracking here pairs with the onPageStart and onActivityResume calls in onResume
		// under the same label.
		UMengUtils.onPageEnd("选择抵用券页面");
		UMengUtils.onActivityPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("选择抵用券页面");
		UMengUtils.onActivityResume(this);
	}
}
