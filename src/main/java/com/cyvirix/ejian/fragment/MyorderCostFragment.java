/*
 * Shows a paged list of orders fetched with PaserDateUtils.getConsumeList, five rows per request.
 * initView builds the list and no-data views and triggers the first load. loadVenueList runs the
 * request on a new thread, stores the page in shared fields and posts a runnable that applies it
 * according to the flag. The pull-down and footer callbacks set pageNo and then call loadVenueList
 * again.
 */
package com.cyvirix.ejian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.adapter.OrderListAdapter;
import com.cyvirix.ejian.entity.MyCollection;
import com.cyvirix.ejian.entity.MyCollectiondatalist;
import com.cyvirix.ejian.moudel.business.activity.BussinessActivity;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.PrLoger;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.view.PullToRefreshListView;

import java.util.ArrayList;

public class MyorderCostFragment extends AbstractFragment implements
		PullToRefreshListView.OnFooterLoadListener,
		PullToRefreshListView.OnHeaderLoadListener {
	/**
	 * Chooses what the posted step of loadVenueList does on success: setdata for the first load,
	 * refreshListView for pull-down and loadMoreListView for the footer.
	 */
	private final static int INIT_FLAG = 0;
	private final static int REFRESH_FLAG = 1;
	private final static int LOAD_MORE_FLAG = 2;
	boolean success;// 网络请求是否成功
	MyCollection collection;
	private View parent;
	PullToRefreshListView Venuelist;
	private View mNodata;
	int pageNo = 1;
	/**
	 * Page length sent with every request and compared with the returned row count to decide
	 * whether the footer stays enabled.
	 */
	int pageSize = 5;
	/**
	 * Receives one page per request from the worker thread; the adapter keeps the accumulated
	 * rows.
	 */
	ArrayList<MyCollectiondatalist> collectlist;
	OrderListAdapter adapter;
	/**
	 * Set from the last page's size: 5 rows against pageSize 5 means more may follow, while 3 rows
	 * disables the footer.
	 */
	boolean canLoadMore;
	/**
	 * Bound to the constructing thread's Looper; the worker thread posts server-code handling and
	 * list updates through it.
	 */
	Handler handler = new Handler();
	private TextView moneytv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_myorder_list, null);
		initView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化视图
	 * 
	 * @param view
	 * 
	 */
	private void initView(View view) {
		parent = view.findViewById(R.id.layout_parent);
		Venuelist = (PullToRefreshListView) view
				.findViewById(R.id.ElasticListView);
		Venuelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parentView, View itemView, int position,
					long id) {
				// The clicked row position is reduced by one to index the adapter; the detail
				// screen opens only when the item has a non-empty providerId.
				MyCollectiondatalist item = adapter.getItem(position - 1);
				if (item != null) {
					String providerid = item.providerId;
					if (!TextUtils.isEmpty(providerid)) {
						Intent intent = new Intent(getActivity(),
								BussinessActivity.class);
						intent.putExtra("id", providerid);
						startActivity(intent);
					}
				}
			}
		});
		mNodata = view.findViewById(R.id.layout_nodata);
		ImageView mTvNullImg = (ImageView) view
				.findViewById(R.id.ivNodataSymbol);
		mTvNullImg.setImageResource(R.drawable.mc_14);
		TextView mTvnullMsg = (TextView) view.findViewById(R.id.tvNoDataMsg1);
		mTvnullMsg.setText("您还没有相关的订单");
		TextView mTvnullMsg2 = (TextView) view.findViewById(R.id.tvNoDataMsg2);
		mTvnullMsg2.setText("去搜搜看看哪些场馆适合自己");
		Button btn = (Button) view.findViewById(R.id.btnRecommend);
		btn.setVisibility(View.GONE);
		// Hidden above; on a click it sets result 2 on the activity before going back and
		// finishing it.
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().setResult(2, new Intent());
				getActivity().onBackPressed();
				getActivity().finish();

			}
		});
		loadVenueList(INIT_FLAG);

	}

	/**
	 * 加载订单列表
	 * 
	 */
	private void loadVenueList(final int flag) {

		if(flag==INIT_FLAG){
			// Refresh and load-more show no dialog, yet each load ends with dismissProgressDialog.
			showProgressDialog("加载中", null);

		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					collection = PaserDateUtils.getConsumeList(pageNo + "",
							pageSize + "");
					// A null response throws here and lands in the catch, leaving success false.
					// Any code other than "000" goes to Tools.handleServerReturnCode on the UI
					// thread; the page is still applied when it came with data.
					if (!collection.code.equals("000")) {
						handler.post(new Runnable() {
							public void run() {
								Tools.handleServerReturnCode(getActivity(), collection.code, collection.msg);
							}
						});
					}
					if (collection != null
							&& collection.data.list != null) {
						collectlist = collection.data.list;
						canLoadMore = (collection.data.list.size() == pageSize);
					} else {
						collectlist = new ArrayList<MyCollectiondatalist>();
					}
					// A response carrying an error code still reaches this line and is treated as
					// success in the UI step.
					success=true;
				} catch (Exception e) {
					success=false;
					e.printStackTrace();
				}
				
				handler.post(new Runnable()
					{
						@Override
						public void run()
						{
							if(success)
							{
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
								}
								 // Updates the footer after each successful load of any kind,
								 // using the size of the page just fetched.
								 Venuelist.setCanLoadFooter(canLoadMore);
							}
							else if (flag == LOAD_MORE_FLAG)
							{
								// Rolls back the increment from onFooterLoad so a retry requests
								// the same page.
								pageNo--;
								Venuelist.onFooterLoadComplete();
							}
							else if (flag == REFRESH_FLAG)
							{
								Venuelist.onHeaderLoadComplete();
							}
					
						 // On a failed first load, closing the dialog is the only visible change.
						 dismissProgressDialog();	
						}
					});

			}
		}).start();

	}

	/* 刷新列表适配器数据 */
	final void refreshListView() {
		adapter.updateListView(collectlist);
		Venuelist.onHeaderLoadComplete();
	}

	/* 加载更多列表适配器数据 */
	final void loadMoreListView() {
		adapter.addData(collectlist);
		Venuelist.onFooterLoadComplete();
	}

	/* 显示订单列表或无数据页面 */
	final void setdata() {

		try {
			if (collectlist != null && collectlist.size() > 0) {
				Venuelist.setVisibility(View.VISIBLE);
				mNodata.setVisibility(View.GONE);
				PrLoger.i("getConsumeList", "消费");
				// The only place the adapter is created, so refresh and load-more assume an
				// earlier first load returned rows.
				adapter = new OrderListAdapter(getActivity(), collectlist,
						parent);
				Venuelist.setAdapter(adapter);
				// Pull-down and footer listeners are attached here only; an empty first page shows
				// the no-data view with neither listener set by this code.
				Venuelist.setOnHeaderLoadListener(this);
				Venuelist.setOnFooterLoadListener(this);
			} else if (collectlist == null || collectlist.size() == 0) {
				Venuelist.setVisibility(View.GONE);
				mNodata.setVisibility(View.VISIBLE);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void Setmode() {
		// Reloads only while the fragment is shown, starting again from the first page.
		if (isVisible()) {
			pageNo = 1;
			loadVenueList(INIT_FLAG);
		}
	}

	@Override
	public void onHeaderLoad() {
		pageNo = 1;
		loadVenueList(REFRESH_FLAG);
	}

	@Override
	public void onFooterLoad() {
		// Checks the last fetched page rather than the whole list; if that page was empty, the
		// finished hint appears and the footer completes without a request.
		if (collectlist != null && collectlist.size() > 0) {
			pageNo++;
			loadVenueList(LOAD_MORE_FLAG);
		} else {
			showShortToast(R.string.loadfinish_hint);
			Venuelist.onFooterLoadComplete();
		}
	}

	@Override
    public void onResume(){
           super.onResume();
           // Starts the UMeng page record that onStop ends under the same name.
           UMengUtils.onPageStart("我的订单已消费结果listfragment"); 
    }
    @Override
    public void onStop(){
             super.onStop();
             
             UMengUtils.onPageEnd("我的订单已消费结果listfragment");
    }
}
