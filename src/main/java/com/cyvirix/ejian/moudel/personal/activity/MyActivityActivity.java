/*
 * Shows the user's invitations in a list that refreshes when pulled from either end. Its
 * package-visible fields are the state shared with GetAvtivityTask and MyActivityRefreshListener.
 * The listener sets CURPAGE and isPullToReffresh before starting a task; the task reads them and
 * writes CURPAGE back on failure. onCreate builds the views, the adapter and isFromCourse before
 * initData starts the first load, because the task uses all of them.
 */
package com.cyvirix.ejian.moudel.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.activity.MainActivity;
import com.cyvirix.ejian.moudel.personal.adapter.ActivityAdapter;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.view.VKNavigationBar;

/**
 * 我的邀约
 * @ClassName: MyActivityActivity 
 */
public class MyActivityActivity extends BaseActivity implements View.OnClickListener{
    PullToRefreshListView mLv;
    ActivityAdapter adapter;
    /**
     * Page number requested next, starting at 1; pull-down resets it to 1 and pull-up increments
     * it.
     */
    int CURPAGE = 1;
    int PAGESIZE = 10;
    boolean isFromCourse ;
    String orderId ;
    
    /**
     * True means replace the list, false means append the next page. It starts true so the first
     * load replaces.
     */
    boolean isPullToReffresh = true;
    View mBlank;
    private View parent;
    

    private void initData() {
        new GetAvtivityTask(this).execute();
    }

    public void onBackPressed() {
        // When opened with fromNewCourse, back first opens MainActivity and finishes this screen,
        // then still runs the default back handling.
        if (isFromCourse) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            this.finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
        // The navigation bar's left button, registered with this listener in onCreate, acts like
        // the back key.
        case R.id.left_text:
            onBackPressed();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.myactivity);
        VKNavigationBar navigate_bar=(VKNavigationBar)findViewById(R.id.gezi_navigatebar);
        navigate_bar.setLeft(0, this);
        navigate_bar.setTitle(getResources().getString(R.string.myorder), null);
        
        parent = findViewById(R.id.myinvite_lv_par);
        mLv = (PullToRefreshListView) this.findViewById(R.id.myinvite_lv);
        mLv.setMode(Mode.BOTH);
        mBlank = findViewById(R.id.blank_data);
        ImageView pic = (ImageView) findViewById(R.id.kulian_icon_nor);
        pic.setImageResource(R.drawable.yuehui_no);
        TextView text = (TextView) findViewById(R.id.kulian_text_nor);
        TextView text2 = (TextView) findViewById(R.id.kulian_text_two_nor);
        text2.setVisibility(View.GONE);
        text.setText("您还没有发起邀约快点行动吧！");
        mLv.setOnRefreshListener(new MyActivityRefreshListener(this));
        // Read before initData so the first request already uses it.
        isFromCourse = getIntent().getBooleanExtra("fromNewCourse", false);
        adapter = new ActivityAdapter(this,parent);
        // The first load runs with CURPAGE 1 and isPullToReffresh true, taken from the field
        // initial values.
        initData();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("我的邀约页面");
        UMengUtils.onActivityPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        UMengUtils.onPageStart("我的邀约页面");
        UMengUtils.onActivityResume(this);
    }

}
