/*
 * Fragment showing the account balance and a paged list of purchase records. loadVenueList fetches
 * one page on a background thread into shared fields (balance, purchaseLists, success,
 * canLoadMore), then posts to a main-thread Handler that applies the result according to a flag:
 * first load builds the adapter, pull-down refresh replaces the rows and pull-up appends them.
 * setdata has to run before the refresh or load-more paths, because it creates the adapter they
 * use. onResume starts a first load on every resume, while onHeaderLoad and onFooterLoad reset or
 * advance pageNo before loading.
 */
package com.cyvirix.ejian.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.adapter.ChargeListAdapter;
import com.cyvirix.ejian.entity.KZhuoBalanceBean;
import com.cyvirix.ejian.entity.PurchaseList;
import com.cyvirix.ejian.moudel.personal.bean.PurchaseListModel;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.FormateDataUtile;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.view.PullToRefreshListView;
import com.cyvirix.ejian.view.PullToRefreshListView.OnFooterLoadListener;
import com.cyvirix.ejian.view.PullToRefreshListView.OnHeaderLoadListener;

import java.util.ArrayList;

/***
 * 消费列表
 * */
public class MyChargelist extends AbstractFragment implements
		OnItemClickListener,OnFooterLoadListener,OnHeaderLoadListener {

	/**
	 * Flags telling the posted callback which update to apply: 0 first load, 1 refresh, 2 load
	 * more.
	 */
	private static final int INIT_FLAG = 0;
	private static final int REFRESH_FLAG = 1;
	private static final int LOAD_MORE_FLAG = 2;
	
	PullToRefreshListView Venuelist;
	private TextView moneytv;


	private ChargeListAdapter adapter;

	/**
	 * 1-based page index sent to the server; refresh resets it to 1 and each load-more adds one.
	 */
	int pageNo =1;
	int pageSize =10;
	/**
	 * Set by the worker thread before it posts the callback that reads it.
	 */
	boolean success;
	
	
	PurchaseListModel   prPurchaseListdate;
	
	/**
	 * Holds only the most recent page; the adapter keeps the accumulated rows.
	 */
	ArrayList<PurchaseList>   purchaseLists;
	
	KZhuoBalanceBean   redata;
	
	/**
	 * True only when the last page was full, e.g. with pageSize 10 a page of 10 rows enables the
	 * footer and a page of 7 disables it.
	 */
	boolean  canLoadMore;
	
	String balance;//人民币
	
	Handler handler = new Handler();
	/**
	 * Views are looked up through the activity; this runs from onActivityCreated, after
	 * onCreateView has inflated the layout.
	 */
	private void initView() {
		Venuelist = (PullToRefreshListView) getActivity().findViewById(
				R.id.xlistview);
		
		 moneytv =(TextView) getActivity().findViewById(
				R.id.moneytv);
		}

	
	final void  loadMoreListView(){
		// Appends the latest page to the adapter's rows and closes the footer loading indicator.
		adapter.addData(purchaseLists);
		Venuelist.onFooterLoadComplete();
	}
	
	
	private void loadVenueList(final int flag) {
		// Only the first load shows the blocking dialog; refresh and load-more use the list's own
		// header and footer indicators.
		if(flag==INIT_FLAG){
			showMyProgressDialog();
		}
		// The network call runs off the main thread; all view work waits for the Handler post
		// below.
		new Thread(new Runnable() {
			public void run() {
				try {
					// Page number and size are sent as decimal strings, e.g. page 2 and size 10
					// become "2" and "10".
					prPurchaseListdate =PaserDateUtils.getPurchaseList(""+pageNo, ""+pageSize);
					// The balance is taken whenever data is present, even if the code is not a
					// success.
					if(prPurchaseListdate!=null&&prPurchaseListdate.data!=null){
						balance = (prPurchaseListdate.data.balance);
					}
					
					// Only code "000" replaces the list; for any other code purchaseLists is left
					// as it was.
					if(prPurchaseListdate!=null&&prPurchaseListdate.code.equals("000")){
						purchaseLists = prPurchaseListdate.data.list;
					}
					canLoadMore = purchaseLists.size() != pageSize ? false : true;
					success = true;
				} catch (Exception e) {
					success = false;
					e.printStackTrace();
				}
				// Posted in both the success and failure case, so the dialog is dismissed either
				// way.
				handler.post(new Runnable() {
					public void run() {
						if (success) {
							// The first load builds the adapter; refresh and load-more reuse it.
							switch (flag) {
							case INIT_FLAG:
								setdata();
								break;
							case REFRESH_FLAG:
								refreshListView();
								break;
							case LOAD_MORE_FLAG:
								loadMoreListView();
								break;
							default:
								break;
							}
							// Applied after every successful load, so the footer follows the size
							// of the newest page.
							Venuelist.setCanLoadFooter(canLoadMore);
						} else {
							try {
								// Non-success codes go to the shared handler with the server's
								// message; if no response arrived, the exception is caught and
								// nothing is shown.
								if (!prPurchaseListdate.code.equals("000")) {
									Tools.handleServerReturnCode(getActivity(),
											prPurchaseListdate.code, prPurchaseListdate.msg);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Runs on every outcome; when no dialog was shown,
						// dismissMyProgressDialog's null and visibility check makes it do nothing.
						dismissMyProgressDialog();
					}

				});
			}
		}).start();
	}

	
	
	
	final void  refreshListView(){
		// Replaces the adapter's rows with page one and closes the header indicator.
		adapter.updateListView(purchaseLists);
		Venuelist.onHeaderLoadComplete();
	}
	
	final void setdata(){
		try {
			// A null or empty balance is shown as ￥0.00; otherwise the value goes through
			// getTwoPointPrice before the yuan sign is added.
			if(!TextUtils.isEmpty(balance)){
				
				moneytv.setText("￥"+FormateDataUtile.getTwoPointPrice(balance));
				

			} else{
				moneytv.setText("￥0.00");
			}
			// With rows present, a fresh adapter and the header, footer and click listeners are
			// set on each first load; with none, the list is hidden.
			if(purchaseLists!=null&&purchaseLists.size()>0){
				Venuelist.setVisibility(View.VISIBLE);
				adapter = new ChargeListAdapter(getActivity(),
						purchaseLists);
				Venuelist.setAdapter(adapter);
				Venuelist.setOnHeaderLoadListener(MyChargelist.this);
				
				Venuelist.setOnFooterLoadListener(MyChargelist.this);


				
				Venuelist.setOnItemClickListener(MyChargelist.this);
			}else if(purchaseLists==null||purchaseLists.size()==0){
				Venuelist.setVisibility(View.GONE);
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Views are bound before the base call, which only forwards to the framework.
		initView();
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; the fragment manager attaches the returned view.
		View rootView = inflater.inflate(R.layout.mychargefragment, null);
		return rootView;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
	}

	@Override
	public void onFooterLoad() {
		// Advances only when the last page had rows; otherwise it shows a no-more-data toast and
		// closes the footer indicator at once.
		if(purchaseLists!=null&&purchaseLists.size()>0){
			pageNo++;
			
			loadVenueList(LOAD_MORE_FLAG);
		}else{
			
		showShortToast("没有更多数据");	
			Venuelist.onFooterLoadComplete();
		
		}
		 
	}

	 
	@Override
	public void onHeaderLoad() {
		// Refresh always restarts from page 1 and replaces the rows.
		pageNo =1;
		loadVenueList(REFRESH_FLAG);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Reports the page end on pause, while the base class reports its own page end on stop.
		UMengUtils.onPageEnd("消费列表页面");
	}

	
	@Override
	public void onResume() {
		super.onResume();
		
		// A first load with the blocking dialog runs on every resume, after the base class's
		// network toast check.
		loadVenueList(INIT_FLAG);
		UMengUtils.onPageStart("消费列表页面");
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
}
