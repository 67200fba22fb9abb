/*
 * Shows one web page in a WebView under a navigation bar. onCreate reads the "title" and "wap_url"
 * extras from the starting intent, puts the title on the bar, makes this activity the listener for
 * the bar's left control, enables JavaScript and loads the URL. A tap on the view with id
 * left_text is then handled as a back press.
 */
package com.cyvirix.ejian.moudel.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.view.VKNavigationBar;

public class WebActivity extends BaseActivity implements View.OnClickListener {

    private String url = "";
    private String title ;

    private WebView mWv;
    private VKNavigationBar mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.act_cal_webview);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("wap_url");
        mTitle = (VKNavigationBar) findViewById(R.id.title_bar);
        mTitle.setTitle(title, null);
        mTitle.setLeft(0, this);
        mWv = (WebView) findViewById(R.id.wv_merchants_cal);
        mWv.getSettings().setJavaScriptEnabled(true);
        mWv.loadUrl(url);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_text:
                onBackPressed();
                break;

            default:
                break;
        }
    }

}
