/*
 * Shows the users the current user follows, 20 per page, with more pages loaded only by pulling up
 * at the end of the list. excute is the single place that starts a MyConcernTask; that task reads
 * CURPAGE, PAGESIZE and isPullToFresh from this activity and fills the adapter. initView must run
 * before initData because the task's result handling uses mLv and adapter.
 */
package com.cyvirix.ejian.moudel.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.moudel.personal.adapter.MyConcernAdapter;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.view.VKNavigationBar;

/**
 * 我关注的列表
 */
public class MyConcernActivity extends BaseActivity {

    PullToRefreshListView mLv;
    private TextView mTvBlank;
    private ImageView mKulian;
    private View mBlank;
    private VKNavigationBar mTitle;
    /**
     * Holds the last started task; each excute replaces it and leaves any earlier task running.
     */
    private MyConcernTask task;
    int PAGESIZE = 20;
    int CURPAGE = 1;
    MyConcernAdapter adapter;
    /**
     * Chooses replace (true) or append (false) when MyConcernTask applies a result.
     */
    boolean isPullToFresh = true;

    final 	void excute() {
        task = new MyConcernTask(this);
        task.execute();
    }

    private void initData() {
        // Resetting to page 1 in replace mode makes initData a full reload.
        CURPAGE = 1;
        isPullToFresh = true;
        excute();

    }

    private void initView() {
        mTitle = (VKNavigationBar) findViewById(R.id.nav_bar);
        mTitle.setLeft(0, new MyConcernBackListener(this));
        mTitle.setTitle("我关注的",null);
        mLv = (PullToRefreshListView) findViewById(R.id.pl_list);
        mBlank = findViewById(R.id.blank_data);
        mKulian = (ImageView) findViewById(R.id.kulian_icon_nor);
        mKulian.setImageResource(R.drawable.gezi_no);
        mTvBlank = (TextView) findViewById(R.id.kulian_text_two_nor);
        mTvBlank.setText(getResources().getString(R.string.my_concern_nodata));
        adapter = new MyConcernAdapter(this);

        // Only pulling from the end is enabled, so the list never fires the pull-down callback in
        // MyConcernRefreshListener.
        mLv.setMode(Mode.PULL_FROM_END);
        mLv.setOnRefreshListener(new MyConcernRefreshListener(this));
        // Stays hidden until the first result arrives; MyConcernTask makes it visible in every
        // onPostExecute, and the empty view then covers the no-rows case.
        mLv.setVisibility(View.GONE);
        mLv.setEmptyView(mBlank);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_concern);
        initView();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("我关注的");
        UMengUtils.onActivityPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        UMengUtils.onPageStart("我关注的");
        UMengUtils.onActivityResume(this);
    }

}
