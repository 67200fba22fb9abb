/*
 * Lists the user's orders in a pull-to-refresh list, fetched one page at a time on a worker thread
 * and applied on the thread that created the fragment. loadVenueList does the fetch and stores the
 * page in collectlist, canLoadMore and success, then posts a runnable that reads those fields.
 * Depending on the flag, that runnable calls setdata, refreshListView or loadMoreListView. setdata
 * is the only place the adapter is created, so a first successful load with data must come before
 * the load-more path uses the adapter. Pulling the header reloads from page 1, and the footer asks
 * for the next page.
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
import com.cyvirix.ejian.view.PullToRefreshListView.OnFooterLoadListener;
import com.cyvirix.ejian.view.PullToRefreshListView.OnHeaderLoadListener;

import java.util.ArrayList;

public class MyorderFragment extends AbstractFragment implements
		OnFooterLoadListener, OnHeaderLoadListener{

	private TextView moneytv;
	private View parent;
	/**
	 * Also the receiver of header and footer callbacks, which setdata registers only once a
	 * non-empty first page has arrived.
	 */
	PullToRefreshListView Venuelist;
	OrderListAdapter adapter;
	ArrayList<MyCollectiondatalist> collectlist;
	/**
	 * One-based page index sent to the server; onFooterLoad increments it before a load, and a
	 * failed load-more undoes that.
	 */
	int pageNo = 1;
	int pageSize = 10;
	MyCollection collection;
	 private View mNodata;
	/**
	 * True when the last page came back full, for example 10 of 10 rows; 7 of 10 turns the footer
	 * off.
	 */
	boolean canLoadMore;
	/**
	 * Written on the worker thread and read in the posted runnable, which runs only after the
	 * write.
	 */
	boolean success;

	/**
	 * Built when the fragment is constructed, so posted work runs on that thread's looper.
	 */
	Handler handler = new Handler();

	 private void initView(View view) {
	        parent = view.findViewById(R.id.ishad_root);
	        Venuelist = (PullToRefreshListView) view
	        		.findViewById(R.id.natural_listview);
	        Venuelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	            @Override
	            public void onItemClick(AdapterView<?> parent, View view,
	                    int position, long id) {
	                // The click position is shifted down by one before lookup, so position 1 maps
	                // to adapter item 0.
	                MyCollectiondatalist item = adapter.getItem(position-1);
	            	if (item != null) {
	            		 String providerId = item.providerId;
	            		 // Rows without a provider id open nothing.
	            		 if(!TextUtils.isEmpty(providerId)){
	                     Intent intent = new Intent(getActivity(),
	                    		 BussinessActivity.class);
	                     intent.putExtra("id", providerId);
	                     startActivity(intent);
	  	                }
	                }
	            }
	        });
	        mNodata = view.findViewById(R.id.ll_active_stadium_no_result);
	        ((ImageView)view.findViewById(R.id.guid_imgv)).setImageResource(R.drawable.no_active_result_icon);
	        ((TextView)view.findViewById(R.id.search_no_result_tv)).setText("您还没有相关的订单");
	        ((TextView)view.findViewById(R.id.search_no_result_hint_tv)).setText("去搜搜看看哪些场馆适合自己");
	        // The button is hidden. If it is shown, a click sets result code 2 on the host
	        // activity, goes back and then finishes it.
	        Button temp=(Button)view.findViewById(R.id.start_app_btn);
	        temp.setVisibility(View.GONE);
	        temp.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	                getActivity().setResult(2, new Intent());
	                getActivity().onBackPressed();
	                getActivity().finish();
	            }
	        });
	        loadVenueList(INIT_FLAG);
	    }
	 
	 
	 /**
	  * Appends the fetched page to the current adapter rows and ends the footer's loading state.
	  */
	 final void loadMoreListView() {
		    adapter.addData(collectlist);
	        Venuelist.onFooterLoadComplete();
	    }

	 private void loadVenueList(final int flag) {
	        if (flag == INIT_FLAG) {
	            // Only the initial load shows a progress dialog, but every result dismisses it.
	            showProgressDialog("加载中", null);
	        }
	        new Thread(new Runnable() {
	            public void run() {
	                try {
	                    collection = PaserDateUtils.getReserveList(pageNo + "", pageSize + "", "");
	                    // With no list in the response, collectlist is empty and canLoadMore keeps
	                    // its previous value.
	                    if(collection != null && collection.data.list!= null){
	                    	collectlist = collection.data.list;
	                        canLoadMore = collection.data.list.size() == pageSize;
	                    } else {
	                    	collectlist = new ArrayList<MyCollectiondatalist>();
	                    }
	                    success = true;
	                } catch (Exception e) {
	                    success = false;
	                    e.printStackTrace();
	                }
	                handler.post(new Runnable() {
	                    @Override
	                    public void run() {
	                        if (success) {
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
	                            Venuelist.setCanLoadFooter(canLoadMore);
	                        } else if (collection != null && !"000".equals(collection.code)) {
	                            try {
	                                Tools.handleServerReturnCode(getActivity(), collection.code, collection.msg);
	                            } catch (Exception e) {
	                                e.printStackTrace();
	                            }
	                        }
	                        // Rolls back the increment from onFooterLoad, so a retry asks for the
	                        // same page again.
	                        if (!success && flag == LOAD_MORE_FLAG) {
	                            pageNo--;
	                            Venuelist.onFooterLoadComplete();
	                        }
	                        dismissProgressDialog();
	                    }
	                });

	            }
	        }).start();
	    }
	 
	 private static final int INIT_FLAG = 0;
	    private static final int REFRESH_FLAG = 1;
	    private static final int LOAD_MORE_FLAG = 2;

	    final void refreshListView() {
	    	// Replaces the adapter contents rather than appending to them.
	    	adapter.updateListView(collectlist);
	        Venuelist.onHeaderLoadComplete();
	    }
	    
	    /**
	     * A non-empty page builds a new adapter and attaches the pull listeners. An empty page
	     * hides the list and shows the no-result view.
	     */
	    final void setdata() {
	    	try {
	            if (collectlist != null && collectlist.size() > 0) {
	            	Venuelist.setVisibility(View.VISIBLE);
	            	mNodata.setVisibility(View.GONE);
	            	 //数据不为空
	        	    PrLoger.i("getConsumeList", "未消费");
	        	    adapter = new OrderListAdapter(getActivity(), collectlist, parent);
	        	    Venuelist.setAdapter(adapter);
	        	    Venuelist.setOnHeaderLoadListener(this);
	        	    Venuelist.setOnFooterLoadListener(this);
	        	    Venuelist.onHeaderLoadComplete();
	          
	            } else if (collectlist == null || collectlist.size()== 0) {
	            	Venuelist.setVisibility(View.GONE);
	            	mNodata.setVisibility(View.VISIBLE);
	           
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
		}

	    /**
	     * Reloads from the first page, but only while the fragment is visible.
	     */
	    public void Setmode(){
			 if(isVisible()){
	        	pageNo = 1;
	        	loadVenueList(INIT_FLAG);
	        }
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View infalte = inflater.inflate(R.layout.searchfragmentorders, null);
		initView(infalte);
		return infalte;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		UMengUtils.onPageStart("我的订单未消费结果listfragment");
		
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		UMengUtils.onPageEnd("我的订单未消费结果listfragment");
	}

	@Override
	public void onFooterLoad() {
		// Fetches the next page only when the last fetch returned rows; otherwise it shows a toast
		// and closes the footer without a request.
		if (collectlist != null && collectlist.size() > 0) {
        	pageNo++;
            loadVenueList(LOAD_MORE_FLAG);
        }else{
        	showShortToast(R.string.refresh_faild);
            Venuelist.onFooterLoadComplete();   	
        }
    }

	@Override
	public void onHeaderLoad() {
		  // The load thread reads pageNo when it runs, and pageNo is reset before the thread is
		  // started.
	        pageNo=1;
		  loadVenueList(INIT_FLAG);
	}
	


}
