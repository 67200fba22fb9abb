/*
 * Shows a paged voucher list with pull-to-refresh and load-more. loadVenueList fetches a page on a
 * new thread through PaserDateUtils.getvoucherlist and stores the outcome in the shared fields
 * redata, data, canLoadMore and success. It then posts back through handler, which by flag builds
 * the adapter (setdata), replaces the items (refreshListView) or appends them (loadMoreListView).
 * pageNo is the shared page cursor: the header resets it to 1, the footer increments it, and a
 * failed load-more decrements it. onActivityCreated calls initView, which finds views in the
 * activity and starts the first load; the adapter exists only after a first load that returned
 * items.
 */
package com.cyvirix.ejian.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.adapter.VoucherListAdapter;
import com.cyvirix.ejian.entity.MyVoucherlistdate;
import com.cyvirix.ejian.entity.Myvoucherlistbenn;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.view.PullToRefreshListView;

import java.util.ArrayList;

public class MyVoucherlist extends AbstractFragment implements
        AdapterView.OnItemClickListener, PullToRefreshListView.OnFooterLoadListener,
        PullToRefreshListView.OnHeaderLoadListener {
    /**
     * These flags tell the posted callback which list update to run.
     */
    private static final int INIT_FLAG = 0;
    private static final int REFRESH_FLAG = 1;
    private static final int LOAD_MORE_FLAG = 2;
    Myvoucherlistbenn redata;
    ArrayList<MyVoucherlistdate> data;
    PullToRefreshListView Venuelist;
    private VoucherListAdapter adapter;
    /**
     * True only when the last page came back full; with pageSize 10, a page of 10 enables the
     * footer and a page of 7 disables it.
     */
    boolean canLoadMore;
    boolean success;
    /**
     * Pages are numbered from 1.
     */
    int pageNo = 1;

    int pageSize = 10;
    /** 无结果提示TextView */
    private TextView mTvBlank, moneytv;
    /** 无结果显示库链图片 */
    private ImageView mIvKuLian;
    RelativeLayout rl;

    Handler handler = new Handler();

    private void initView() {
        // Views are looked up in the activity's hierarchy rather than the fragment's view, which
        // is why this runs from onActivityCreated.
        rl = (RelativeLayout) getActivity().findViewById(R.id.retry);
        Venuelist = (PullToRefreshListView) getActivity().findViewById(
                R.id.vvenuelistview);
        loadVenueList(INIT_FLAG);

    }

    /**
     * 加载更多时调用，刷新ListView。
     */
    final void loadMoreListView() {
        // Appends to the adapter that setdata created, then ends the footer spinner.
        adapter.addData(data);
        Venuelist.onFooterLoadComplete();
    }

    private void loadVenueList(final int flag) {
        if (flag == INIT_FLAG) {
            // Only the first load shows the progress dialog and the retry layout.
            showMyProgressDialog();
            rl.setVisibility(View.VISIBLE);
        }
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // A response code of "000" counts as success, and data is replaced by each
                    // fetched page.
                    redata = PaserDateUtils.getvoucherlist(null, null, null,
                            pageNo + "", pageSize + "");
                    if ("000".equals(redata.code)) {
                        data = redata.data;
                        if (data.size() == pageSize) {
                            canLoadMore = true;
                        } else {
                            canLoadMore = false;
                        }
                        success = true;
                    } else {
                        success = false;
                    }
                } catch (Exception e) {
                    success = false;
                    e.printStackTrace();
                }
                // List and view updates are posted through handler because the fetch runs off the
                // thread that owns the views.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            // 根据加载flag类型，调用列表刷新方法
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
                            Venuelist.setCanLoadFooter(canLoadMore);
                        } else {
                            try {
                                if (flag == INIT_FLAG) {
                                    Venuelist.setVisibility(View.GONE);
                                    rl.setVisibility(View.VISIBLE);
                                } else if (flag == REFRESH_FLAG) {
                                    Venuelist.onHeaderLoadComplete();
                                } else {
                                    // Undoes the increment from onFooterLoad, so the next footer
                                    // pull asks for the same page again.
                                    pageNo--;
                                    Venuelist.onFooterLoadComplete();
                                }
                                redata.code.equals("000");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs for every outcome and flag, including refresh and load-more, where
                        // no dialog was shown.
                        dismissMyProgressDialog();
                    }
                });
            }
        }).start();
    }

    /**
     * 刷新时调用，刷新ListView。
     */
    final void refreshListView() {
        // Replaces the list contents with the first page and ends the header animation.
        adapter.updateListView(data);
        Venuelist.onHeaderLoadComplete();
    }

    final void setdata() {
        try {
            // An empty or null first page shows the retry layout instead of the list; the header,
            // footer and item listeners are attached only on the non-empty branch.
            if (data != null && data.size() > 0) {
                Venuelist.setVisibility(View.VISIBLE);
                adapter = new VoucherListAdapter(getActivity(), data);
                rl.setVisibility(View.GONE);
                Venuelist.setAdapter(adapter);
                Venuelist.setOnHeaderLoadListener(this);
                Venuelist.setOnFooterLoadListener(this);
                Venuelist.setOnItemClickListener(this);
            } else if (data == null || data.size() == 0) {
                Venuelist.setVisibility(View.GONE);
                rl.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs before super, so the first fetch starts as soon as the activity's views exist.
        initView();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the empty-state image and text for the no-vouchers view.
        View view = inflater.inflate(R.layout.mydaijinjuan, null);
        mIvKuLian = (ImageView) view.findViewById(R.id.fuim1);
        mIvKuLian.setImageResource(R.drawable.m_02);
        mTvBlank = (TextView) view.findViewById(R.id.fu_noorder);
        mTvBlank.setText(getResources().getString(R.string.mydaijinjuan));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFooterLoad() {
        // Asks for the next page only if the last fetch had items; otherwise it shows a toast and
        // ends the footer spinner.
        if (data != null && data.size() > 0) {
            pageNo++;
            loadVenueList(LOAD_MORE_FLAG);
        } else {
            showShortToast("没有更多数据");
            Venuelist.onFooterLoadComplete();
        }
    }

    @Override
    public void onHeaderLoad() {
        // A refresh restarts from page 1, and refreshListView then replaces the items.
        pageNo = 1;
        loadVenueList(REFRESH_FLAG);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onStop.
        UMengUtils.onPageStart("充值结果listfragment");
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        UMengUtils.onPageEnd("充值结果listfragment");
    }

}
