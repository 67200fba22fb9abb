/*
 * Hosts a web page that lists purchasable packages or the consumption history, and runs the
 * payment that page asks for. The page calls onBuyPackage through the JavaScript bridge, which
 * starts a CreateOrderAsyncTask; that task calls back into payByAlipay or sendPayReq. Alipay
 * results come back from a worker thread, and WeChat results come back through a broadcast routed
 * into onActivityResult. Both are posted to mHandler, which shows the success, cancel or failure
 * dialog on the main thread. The History extra picks between the two pages and titles, so initdate
 * must run before the bar and the web view are set up.
 */
package com.cyvirix.ejian.activity;

import android.R;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alipay.android.MobileSecurePayHelper;
import com.alipay.sdk.app.PayTask;
import com.e.a.b.g.a_2;
import com.e.a.b.g.c_2;
import com.cyvirix.ejian.entity.OrderReturn;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.view.VKNavigationBar;
import com.cyvirix.ejian.cyvirixApplication;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class BuyPackageActivity extends BaseActivity implements View.OnClickListener {
    public static final String FASTER_RECHARGE = "faster_recharge";
    private static final int PLUGIN_NEED_UPGRADE = 2;
    private static final int PLUGIN_NOT_INSTALLED = -1;
    /**
     * Request codes double as Message.what values in PayResultHandler, so a result for any of 10,
     * 11 or 12 is read as a "success", "cancel" or "fail" string.
     */
    public static final int REQUESTCODE_AlipayWeb = 11;
    public static final int REQUESTCODE_UPPayAssist = 10;
    private static final int REQUESTCODE_WXPAY = 12;
    /**
     * Set from the intent extra "History"; null or empty selects the purchase page, anything else
     * selects the consumption log. It is cleared at the end of onCreate.
     */
    private String History;
    private a_2 api;
    ProgressBar buypackageprogressbar;
    private WebView buypackagewebview;
    /**
     * Kept so that a second purchase request while the task is still running can be detected in
     * createOrder.
     */
    private CreateOrderAsyncTask createordertask;
    private BroadcastReceiver mWxPayReceiver;
    OrderReturn order;
    Handler mHandler;
    private String url;

    /**
     * Turns every payment outcome into a dialog on the main thread; what=1 carries the raw Alipay
     * result, and what 10 to 12 carry the "pay_result" string.
     */
    class PayResultHandler extends Handler {
        PayResultHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                String ret = (String) msg.obj;
                switch (msg.what) {
                    case 1:
                        BuyPackageActivity.this.dismissProgressDialog();
                        try {
                            // Alipay result string: resultStatus={...};memo=...
                            String memo = ret.substring(ret.indexOf("resultStatus=") + "resultStatus={".length(), ret.indexOf("};memo="));
                            if (memo.equals("9000")) {
                                BuyPackageActivity.this.chargeSuccessDialog();
                            } else {
                                BuyPackageActivity.this.showCommonDialog("", "支付取消");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            BuyPackageActivity.this.showCommonDialog("", "支付失败");
                        }
                        break;
                    case 10:
                    case 11:
                    case 12:
                        // Any other text, including the empty string used when no intent data
                        // arrived, matches no branch and shows nothing.
                        if (((String) msg.obj).equalsIgnoreCase("success")) {
                            BuyPackageActivity.this.chargeSuccessDialog();
                        } else if (((String) msg.obj).equalsIgnoreCase("cancel")) {
                            BuyPackageActivity.this.showCommonDialog("", "支付取消");
                        } else if (((String) msg.obj).equalsIgnoreCase("fail")) {
                            BuyPackageActivity.this.showCommonDialog("", "支付失败");
                        }
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            } catch (Exception e2) {
                Tools.handleUnkonwnUIException(BuyPackageActivity.this, e2);
                e2.printStackTrace();
            }
        }
    }

    class WxPayReceiver extends BroadcastReceiver {
        WxPayReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only broadcasts tagged as coming from WXPayEntryActivity count; they are fed in as
            // request code 12 with RESULT_OK so they follow the same path as an activity result.
            if (intent != null && "WXPayEntryActivity".equals(intent.getStringExtra("from"))) {
                BuyPackageActivity.this.onActivityResult(12, -1, intent);
            }
        }
    }

    class AlipayRunnable implements Runnable {
        private final String orderInfo;

        AlipayRunnable(String str) {
            this.orderInfo = str;
        }

        @Override
        public void run() {
            try {
                // PayTask.pay blocks until the user finishes in the Alipay flow, which is why this
                // runs on its own thread and hands the result to mHandler instead of touching the
                // UI.
                String result = new PayTask(BuyPackageActivity.this).pay(this.orderInfo);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                BuyPackageActivity.this.mHandler.sendMessage(msg);
            } catch (Exception e) {
                Tools.handleUnkonwnNotUIException(BuyPackageActivity.this, e);
                e.printStackTrace();
            }
        }
    }

    class ProgressWebViewClient extends WebViewClient {
        ProgressWebViewClient() {
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            if (BuyPackageActivity.this.buypackageprogressbar != null) {
                BuyPackageActivity.this.buypackageprogressbar.setVisibility(View.INVISIBLE);
            }
            super.onPageFinished(webView, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shows the bar only if it exists and is not already visible.
            if (!(BuyPackageActivity.this.buypackageprogressbar == null || BuyPackageActivity.this.buypackageprogressbar.getVisibility() == View.VISIBLE)) {
                BuyPackageActivity.this.buypackageprogressbar.setVisibility(View.VISIBLE);
            }
            super.onPageStarted(view, url, favicon);
        }
    }

    class ProgressWebChromeClient extends WebChromeClient {
        ProgressWebChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            super.onProgressChanged(webView, progress);
        }
    }

    public BuyPackageActivity() {
        // Created during construction, which happens on the main thread, so the handler's messages
        // are processed there.
        this.mHandler = new PayResultHandler();
    }

    final void chargeSuccessDialog() {
        // On confirmation, announces the recharge with a FASTER_RECHARGE broadcast and then closes
        // this screen.
        showCommonDialogCertain("支付成功！", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(FASTER_RECHARGE);
                BuyPackageActivity.this.sendBroadcast(intent);
                BuyPackageActivity.this.finish();
            }
        });
    }

    private void createOrder(String productId, String totalPay, String payMode) {
        // A call while a task is running cancels that task and starts nothing; the next call after
        // that begins a new order.
        if (this.createordertask == null || this.createordertask.getStatus() != AsyncTask.Status.RUNNING) {
            this.createordertask = new CreateOrderAsyncTask(this, productId, totalPay, payMode);
            // The task's parameter type is R.integer, so an empty array of it satisfies execute.
            this.createordertask.execute(new R.integer[0]);
            return;
        }
        this.createordertask.cancel(true);
    }

    private void initReceiver() {
        this.mWxPayReceiver = new WxPayReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.yacolpass.result.wxpay");
        // Registered in onCreate and unregistered in onDestroy.
        registerReceiver(this.mWxPayReceiver, filter);
    }

    private void initbuypackagebar() {
        VKNavigationBar buypackagebar = (VKNavigationBar) findViewById(com.cyvirix.ejian.R.id.buypackagebill_topbar);
        buypackagebar.setLeft(0, this);
        if (this.History == null || "".equals(this.History)) {
            buypackagebar.setTitle("购买套餐", null);
        } else {
            buypackagebar.setTitle("消费历史", null);
        }
    }

    private void initdate() {
        if (getIntent() != null) {
            this.History = getIntent().getStringExtra("History");
        }
    }

    private void initview() {
        this.buypackagewebview = (WebView) findViewById(com.cyvirix.ejian.R.id.wv_buypackage);
        this.buypackageprogressbar = (ProgressBar) findViewById(com.cyvirix.ejian.R.id.buypackage_progressbar);
    }

    final void payByAlipay(String orderInfo) {
        // When the check fails, no payment starts and only the "paying" progress dialog opened by
        // the order task is closed.
        if (new MobileSecurePayHelper(this).detectMobile_sp()) {
            new Thread(new AlipayRunnable(orderInfo)).start();
        } else {
            dismissProgressDialog();
        }
    }

    final void sendPayReq(OrderReturn result) {
        this.api = c_2.createWXAPI(this, result.data.appid);
        this.api.registerApp(result.data.appid);
        // Below this support level no request is sent and only a short toast is shown.
        if (this.api.getWXAppSupportAPI() >= 570425345) {
            // The WeChat fields of the server's order response are copied one by one into the
            // request object.
            com.e.a.b.f.a_2 req = new com.e.a.b.f.a_2();
            req.c = result.data.appid;
            req.d = result.data.partnerid;
            req.e = result.data.prepayid;
            req.f = result.data.noncestr;
            req.g = String.valueOf(result.data.timestamp);
            req.h = result.data.packageValue;
            req.i = result.data.sign;
            this.api.sendReq(req);
            return;
        }
        Toast.makeText(this, "您当微信版本不支持微信支付", 0).show();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void setaboutwebview() {
        try {
            Map<String, String> map = new HashMap();
            map.put("userId", PrefUtil.getUserInfo().userId);
            map.put("callType", "android");
            map.put("uuid", PrefUtil.getStringPref(cyvirixApplication.getYacolpassApplication().getApplicationContext(), "key_imei", false));
            map.put("v", PrefUtil.getInnerVersion(cyvirixApplication.getYacolpassApplication()));
            // The signature is computed over the four entries above with the user's sig, then
            // added as a fifth parameter before the query string is built.
            map.put("sign", Tools.genCyvirixSign(map, PrefUtil.getUserInfo().sig));
            if (this.History == null || "".equals(this.History)) {
                this.url = "http://test.m.vendor.example/campaign/coolPass/classOrder.php?" + Tools.genPostString(map);
            } else {
                this.url = "http://test.m.vendor.example/campaign/coolPass/consumeLog.php?" + Tools.genPostString(map);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        this.buypackagewebview.loadUrl(this.url);
        this.buypackagewebview.setLongClickable(true);
        // 1 is LOAD_CACHE_ELSE_NETWORK, so cached pages are used when available.
        this.buypackagewebview.getSettings().setCacheMode(1);
        this.buypackagewebview.getSettings().setJavaScriptEnabled(true);
        // Exposes this activity to the page as "share_obj", which is how the page reaches
        // onBuyPackage.
        this.buypackagewebview.addJavascriptInterface(this, "share_obj");
        WebSettings ws = this.buypackagewebview.getSettings();
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setTextSize(WebSettings.TextSize.NORMAL);
        this.buypackagewebview.setWebViewClient(new ProgressWebViewClient());
        this.buypackagewebview.setWebChromeClient(new ProgressWebChromeClient());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK (-1) results are reported; other result codes produce no dialog.
        if (resultCode == -1) {
            Message msg = new Message();
            msg.what = requestCode;
            msg.arg1 = resultCode;
            if (data != null) {
                msg.obj = data.getStringExtra("pay_result");
            } else {
                msg.obj = "";
            }
            this.mHandler.sendMessage(msg);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @JavascriptInterface
    public void onBuyPackage(String productName, String packageName, String productId, String totalPay, String payMode, String signature, String orderType) {
        createOrder(productId, totalPay, payMode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.cyvirix.ejian.R.id.left_text:
                finish();
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is FEATURE_NO_TITLE, which must be requested before setContentView.
        requestWindowFeature(1);
        setContentView(com.cyvirix.ejian.R.layout.activity_buypackage);
        initdate();
        initbuypackagebar();
        initview();
        initReceiver();
        try {
            // Failures while building the page are only printed, so the screen still opens.
            setaboutwebview();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared only after the title and URL have been chosen from it.
        this.History = null;
    }

    @Override
    protected void onDestroy() {
        // Null only if onCreate did not reach initReceiver.
        if (this.mWxPayReceiver != null) {
            unregisterReceiver(this.mWxPayReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("buypackageactivity");
        UMengUtils.onActivityPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        UMengUtils.onPageStart("buypackageactivity");
        UMengUtils.onActivityResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
