/*
 * Shows a confirmation screen after a payment or a write-off (the "isHeXiao" extra), filled only
 * from Intent extras with no network call. onCreate wires views in initView, then initData picks
 * one of three layouts: write-off, card purchase (isCard) or ordinary booking. Write-off and
 * booking both hand a list of ReserveList rows to PaySuccessAdapter along with a project name and
 * image path; a write-off builds a single row from the MyCollectiondatalist extra. The card branch
 * hides the list frame and fills a separate card panel instead. The navigation bar's right button
 * goes to MainActivity and finishes this screen.
 */
package com.cyvirix.ejian.moudel.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.activity.MainActivity;
import com.cyvirix.ejian.entity.MyCollectiondatalist;
import com.cyvirix.ejian.moudel.business.adapter.PaySuccessAdapter;
import com.cyvirix.ejian.moudel.business.bean.IsSuccessBean;
import com.cyvirix.ejian.moudel.business.bean.ReserveList;
import com.cyvirix.ejian.utils.FormateDataUtile;
import com.cyvirix.ejian.utils.ImageLoader;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.view.VKNavigationBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付成功的页面
 */
public class PaySuccessActivity extends BaseActivity {

	private VKNavigationBar title;
	private TextView mPs;
	private TextView mName;
	private TextView number;
	private ListView mLv;
	private PaySuccessAdapter adapter;
	private List<ReserveList> reserveList;
	private View mRl;
	private ImageLoader imageLoader;
	/**
	 * Boxed Boolean filled from the "isHeXiao" extra in initData; false when the extra is absent.
	 */
	private Boolean isHeXiao;
	private TextView mDate;
	private TextView mNumber1;

	private TextView mTvCount;
	private TextView mNumber; 
	private ImageView mPic;

	private TextView mProName;

	private View mRl1;

	private TextView mCardName;

	private TextView mVenueName;

	private TextView mComment;

	private ImageView mIv1;

	private TextView mPrice;

	/**
	 * Chooses the card layout in the non-write-off branch; false when the "isCard" extra is
	 * absent.
	 */
	private boolean isCard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are looked up and filled before super.onCreate runs; initView must come before
		// initData because initData writes to title, adapter and the text views that initView
		// assigns.
		setContentView(R.layout.activity_pay_success);
		initView();
		initData();

		super.onCreate(savedInstanceState);
	}

	private void initData() {
		Intent intent = getIntent();
		isHeXiao = intent.getBooleanExtra("isHeXiao", false);
		isCard = getIntent().getBooleanExtra("isCard", false);
		if (isHeXiao) {
			// Precondition: when isHeXiao is true the caller must put a MyCollectiondatalist under
			// this key, since its fields are read straight away.
			MyCollectiondatalist myCollectiondatalist = (MyCollectiondatalist) intent
					.getSerializableExtra("MyCollectiondatalist");
			title.setTitle("核销成功", null);
			mPs.setText("核销成功");
			mName.setText(myCollectiondatalist.providerName);
			number.setText(myCollectiondatalist.reserveId);
			// The field becomes a one-element list; the local ReserveList declared next shadows
			// the field, which is why the add below goes through this.reserveList.
			reserveList = new ArrayList<ReserveList>();
			ReserveList reserveList = new ReserveList();
			// consumeAmt maps to totalAmt and count to reserveCount, so the adapter can show a
			// write-off the same way as a booking row.
			reserveList.totalAmt = myCollectiondatalist.consumeAmt;
			reserveList.startTime = myCollectiondatalist.startTime;
			reserveList.duration = myCollectiondatalist.duration;
			reserveList.reserveCount = myCollectiondatalist.count;
			this.reserveList.add(reserveList);
			String projectName = myCollectiondatalist.resourceName;
			String path = myCollectiondatalist.proImg;
			adapter.setData(this.reserveList, projectName, path);
			mLv.setAdapter(adapter);
			
		} else {
			String path = intent.getStringExtra("pic");
			String venueName = intent.getStringExtra("name");
			String projectName = intent.getStringExtra("projectName");
			IsSuccessBean isSuccessBean = (IsSuccessBean) intent
					.getSerializableExtra("data");
			String cardName=intent.getStringExtra("cardName");
			if (isCard) {
				// Card layout: tv_venue_name is hidden (its text is still set below) and the card
				// panel rl_outframe replaces the list frame outframe.
				mName.setVisibility(View.GONE);
				mRl1.setVisibility(View.VISIBLE);
				mRl.setVisibility(View.GONE);
				mNumber1.setText(isSuccessBean.code);
				mName.setText(venueName);
				// Only the first reservation is shown for a card purchase, so the data extra's
				// reserveList must hold at least one element.
				ReserveList reservelist = isSuccessBean.reserveList.get(0);
				String totalAmt=reservelist.totalAmt;
				// FormateDataUtile.getTwoPointPrice formats the raw totalAmt string before the ￥
				// sign is put in front.
				mPrice.setText("￥"+FormateDataUtile.getTwoPointPrice(totalAmt));
				mCardName.setText(cardName);
				mVenueName.setText(venueName);
				
				// The recommender line is set only when a recommender is present; otherwise
				// tv_know keeps whatever text it already has.
				if (!TextUtils.isEmpty(reservelist.recommender)) {
					mComment.setText("推荐人:"+reservelist.recommender);
				}
				new ImageLoader(this,null).displayImage(path, mIv1, 0, R.drawable.default_img_150);
			}else {
				mName.setVisibility(View.VISIBLE);
				mRl1.setVisibility(View.GONE);
				mRl.setVisibility(View.VISIBLE);
				// The booking branch shows the full reservation list from the data extra, with the
				// order code in tv_number.
				this.reserveList = isSuccessBean.reserveList;
				mName.setText(venueName);
				adapter.setData(this.reserveList, projectName, path);
				mLv.setAdapter(adapter);
				number.setText(isSuccessBean.code);
			}
		}
		
		
	}

	private void initView() {
		title = (VKNavigationBar) findViewById(R.id.title);
		title.setTitle("支付成功", null);
		// Finishing after starting MainActivity takes this screen off the back stack, so back from
		// the main screen does not return here.
		title.setRightWithDrawable(null, "完成", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PaySuccessActivity.this,MainActivity.class);
				startActivity(intent);
				PaySuccessActivity.this.finish();
			}
		});
		mPs = (TextView) findViewById(R.id.tv_success);
		mName = (TextView) findViewById(R.id.tv_venue_name);
		number = (TextView) findViewById(R.id.tv_number);
		mLv = (ListView) findViewById(R.id.lv);
		adapter = new PaySuccessAdapter();
		mRl = findViewById(R.id.outframe);
		mRl1=findViewById(R.id.rl_outframe);
		mNumber1=(TextView) findViewById(R.id.tv_number1);
		mVenueName=(TextView) findViewById(R.id.tv_name);
		mPrice=(TextView) findViewById(R.id.tv_price);
		mComment=(TextView) findViewById(R.id.tv_know);
		mCardName=(TextView) findViewById(R.id.tv_card_name);
		mIv1=(ImageView) findViewById(R.id.iv_pic1);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onPageEnd and onActivityPause here pair with onPageStart and onActivityResume in
		// onResume under the same page label.
		UMengUtils.onPageEnd("支付成功页面");
		UMengUtils.onActivityPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("支付成功页面");
		UMengUtils.onActivityResume(this);
	}
}
