/*
 * Shows an order confirmation screen built from the ReserveData in the launching Intent. The user
 * picks a payment channel and an optional coupon, then the order is submitted through ConsumTask.
 * The static SELECT field records the chosen channel, and ConsumTask reads it after the server
 * answers to decide whether the returned data goes to payByAlipay, to sendPayReq, or straight to
 * checkSuccess. Channel results come back through mHandler: Alipay posts from its worker thread,
 * and WeChat results arrive as a broadcast that initReceiver replays into onActivityResult.
 * checkSuccess then starts IsPaySuccessTask with mOrderId, which ConsumTask sets from the consume
 * response.
 */
package com.cyvirix.ejian.moudel.business.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.PayResult;
import com.alipay.sdk.app.PayTask;
import com.e.a.b.g.a_2;
import com.e.a.b.g.c_2;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.activity.LoginActivity;
import com.cyvirix.ejian.entity.CampaignDetail;
import com.cyvirix.ejian.entity.ChargeAliClientModelReturn;
import com.cyvirix.ejian.entity.ReserveData;
import com.cyvirix.ejian.entity.WeixinPayModelReturn;
import com.cyvirix.ejian.moudel.base.view.MyListView;
import com.cyvirix.ejian.moudel.business.adapter.ComFirmPayAdapter;
import com.cyvirix.ejian.utils.FormateDataUtile;
import com.cyvirix.ejian.utils.PrLoger;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.view.CommonDialogView;
import com.cyvirix.ejian.view.CommonViewDialog;
import com.cyvirix.ejian.view.DialogsFactory;
import com.cyvirix.ejian.view.VKNavigationBar;

import java.util.List;

public class ConfirmPayActivity extends BaseActivity implements OnClickListener {
    private MyListView mListView;
    String courcorname;
    private ReserveData data;
    private List<CampaignDetail> list;
    private VKNavigationBar mTitle;
    /**
     * Screen mode from the "type" extra. 1 switches the layout to a deposit booking paid from
     * balance, and 3 makes VIP users pick a coupon before they can submit.
     */
    int type;
    private View mConfirm;
    private TextView mTvName;
    private TextView mNum;
    private TextView mPrice;
    private TextView mGongji;
    private TextView mConfirmNum;
    private View mDikoujuan;
    private ImageView mAliPay;
    private TextView mTvDikoujuan;
    private View mAli1;
    /**
     * True for a card order. onCreate then shows the card row and the comment box instead of the
     * item list, and initView leaves the count text unset.
     */
    boolean isCard;
    private View mCardLayout;
    private TextView mCardName;
    String cardName;
    private TextView mCardPrice;

    private View mWeixin1;
    private ImageView mWeiXin;
    private ImageView mYue;
    /**
     * Chosen payment channel as set in onClick: 1 Alipay, 2 WeChat, 3 balance. It is static so
     * ConsumTask reads it through the class, and onCreate resets it to 2 so a value from an
     * earlier screen does not carry over.
     */
    static int SELECT = 2;

    /**
     * Used both as the request code that the WeChat receiver passes to onActivityResult and as the
     * mHandler message code for WeChat results, so both uses must keep the same value.
     */
    private static final int REQUESTCODE_WXPAY = 12;

    private BroadcastReceiver mWxPayReceiver;

    public static final int REQUESTCODE_UPPayAssist = 10;
    public static final int REQUESTCODE_AlipayWeb = 11;

    private TextView mTvBtn;

    private String resourcesId;
    private String consumeType;
    private IsPaySuccessTask task;
    /**
     * Integer amount as a string, parsed with Integer.valueOf when a coupon is applied. For type 1
     * it is replaced by the deposit just before submission.
     */
    private String price;
    /**
     * A value of 1 applies the same deposit layout as type 1, but labelled as an invitation.
     */
    private int isFree;

    private String num;

    private View mTop;
    private TextView mTvYue;
    private RelativeLayout mVipYue;

    private ConsumTask consumTask;
    private a_2 api;

    private String ordreId;

    /**
     * Id of the coupon chosen in SelectCouponActivity. It stays empty until one is chosen, which
     * is what the VIP type-3 check tests before submitting.
     */
    private String code = "";
    String name;
    String pic;
    String startTime;

    private int isVip;
    private LinearLayout mNoVip;
    private View mRlComment;
    EditText mEtComment;

    private String id;

    /**
     * Binds the views and fills them from fields that onCreate has already read from the Intent,
     * so it must run after those reads. The type 1 and isFree 1 blocks read data.balance and
     * data.guarantee, and they overwrite the displayed price with the deposit.
     */
    private void initView() {
        mTitle = (VKNavigationBar) findViewById(R.id.mtitle);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mListView = (MyListView) findViewById(R.id.lv_main);
        mConfirmNum = (TextView) findViewById(R.id.tv_confire_num);
        mConfirm = findViewById(R.id.bt_confirm);

        mDikoujuan = findViewById(R.id.rl_dikoujuan);
        mDikoujuan.setOnClickListener(this);
        mTvDikoujuan = (TextView) findViewById(R.id.tv_dikoujuan);
        mTvDikoujuan.setText("请选择红包");

        mAliPay = (ImageView) findViewById(R.id.iv_pay_alipay);
        mGongji = (TextView) findViewById(R.id.tv_heji);
        mNoVip = (LinearLayout) findViewById(R.id.ll);

        mVipYue = (RelativeLayout) findViewById(R.id.rl_yue);
        mTvYue = (TextView) findViewById(R.id.tv_yue);

        mCardLayout = findViewById(R.id.rl_layout_card);
        mCardName = (TextView) findViewById(R.id.tv_name_card);
        mCardPrice = (TextView) findViewById(R.id.tv_price_card);

        mAli1 = findViewById(R.id.rl_alipay);
        mAli1.setOnClickListener(this);
        mWeixin1 = findViewById(R.id.rl_weichat);
        mWeixin1.setOnClickListener(this);
        findViewById(R.id.rl_pay_yue).setOnClickListener(this);

        mTvName.setText(name);

        mNum = (TextView) findViewById(R.id.tv_num);
        if (!isCard) {
            mNum.setText(num);
        }

        mPrice = (TextView) findViewById(R.id.tv_price);
        mPrice.setText(FormateDataUtile.getTwoPointPrice(price));
        mWeiXin = (ImageView) findViewById(R.id.iv_pay_weixin);
        mYue = (ImageView) findViewById(R.id.iv_pay_yue);

        // WeChat is preselected to match SELECT = 2 from onCreate.
        mWeiXin.setSelected(true);

        mTvBtn = (TextView) findViewById(R.id.tv_btn);
        mTop = findViewById(R.id.rl_yue_top);
        
        
        
        mEtComment= (EditText) findViewById(R.id.et_comment);
        mRlComment = findViewById(R.id.rl_comment);
        mTvBtn.setOnClickListener(this);

        mTitle.setTitle(getResources().getString(R.string.contract_confirmorder), null);
        mTitle.setLeft(0, this);

        // The total resource is expected to contain a ￥ sign, and the colour span below is placed
        // relative to it.
        String oldString = String.format(getResources().getString(R.string.contract_total),
                FormateDataUtile.getTwoPointPrice(price));
        SpannableStringBuilder style = new SpannableStringBuilder(oldString);

        // The span covers the ￥ and the formatted price. If the price formats as "12.50", it
        // covers six characters starting at the ￥.
        int start = oldString.indexOf("￥");
        int end = oldString.indexOf("￥") + FormateDataUtile.getTwoPointPrice(price).length() + 1;

        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), start, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mConfirmNum.setText(style);

        // In deposit mode only the balance area is shown, the total label becomes a deposit label,
        // and the amount shown is the guarantee instead of consumeAmt.
        if (type == 1) {
            mConfirm.setVisibility(View.GONE);
            mNoVip.setVisibility(View.GONE);
            mVipYue.setVisibility(View.VISIBLE);
            mTop.setVisibility(View.VISIBLE);
            mGongji.setText("保证金: ");
            mTitle.setTitle("确定预订", null);
            mTvBtn.setText("确定预订");
            setYue(data.balance);
            mPrice.setText(FormateDataUtile.getTwoPointPrice(data.guarantee));
        }

        if (isFree == 1) {
            mConfirm.setVisibility(View.GONE);
            mNoVip.setVisibility(View.GONE);
            mVipYue.setVisibility(View.VISIBLE);
            mTop.setVisibility(View.VISIBLE);
            mGongji.setText("保证金: ");
            mTitle.setTitle("邀约", null);
            mTvBtn.setText("发起邀约");
            setYue(data.balance);
            mPrice.setText(FormateDataUtile.getTwoPointPrice(data.guarantee));
        }

        // Moves the initial focus onto this view, so no input field such as the comment box starts
        // focused.
        final View view = findViewById(R.id.empty);
        view.requestFocus();
    }

    /**
     * Broadcasts whose "from" extra is WXPayEntryActivity are replayed as onActivityResult with
     * REQUESTCODE_WXPAY and RESULT_OK. This way WeChat results take the same handler path as
     * Alipay. onDestroy unregisters the receiver.
     */
    private void initReceiver() {
        mWxPayReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String from = intent.getStringExtra("from");
                    if ("WXPayEntryActivity".equals(from)) {
                        onActivityResult(REQUESTCODE_WXPAY, Activity.RESULT_OK, intent);
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.yacolpass.result.wxpay");
        registerReceiver(mWxPayReceiver, intentFilter);
    }

    /**
     * 使用支付宝SDK 进行支付
     */
    final void payByAlipay(final ChargeAliClientModelReturn cacmr, final String orderId, final String totalPay) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread. The raw
        // result string goes to mHandler as message 1 to be parsed on the main thread. If an
        // exception is thrown here it is only printed and no message is sent.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    PayTask alipay = new PayTask(ConfirmPayActivity.this);
                    String aliPayStr = cacmr.getAlipayClientInfo();
                    String result = alipay.pay(aliPayStr);

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 使用微信支付SDK 进行支付
     */
    final void sendPayReq(WeixinPayModelReturn payModel) {
        // The API is created and registered with the app id that the server returned for this
        // order, then the installed client is checked against a minimum API level before any
        // request is built.
        api = c_2.createWXAPI(this, payModel.getAppid(), false);

        api.registerApp(payModel.getAppid());
        // 支持微信支付所需的最低微信版本
        boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
        if (isPaySupported) {

            // 需要把返回的结果进行封装到支付所需的类中。
            final com.e.a.b.f.a_2 req = new com.e.a.b.f.a_2();

            // The prepay fields from the server response are copied one to one into the request.
            // The outcome arrives later through the receiver registered in initReceiver.
            req.c = payModel.getAppid();
            req.d = payModel.getPartnerid();
            req.e = payModel.getPrepayid();
            req.f = payModel.getNoncestr();
            req.g = payModel.getTimestamp();
            req.h = payModel.getPackageValue();
            req.i = payModel.getSign();

            // 向微信传递请求。
            api.sendReq(req);

        } else {
            Toast.makeText(ConfirmPayActivity.this, "您当微信版本不支持微信支付", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All Intent extras are read before initView because it uses them. super.onCreate is
        // called last, after the receiver is registered.
        setContentView(R.layout.activity_confirm_pay);

        Intent intent = getIntent();
        isCard = intent.getBooleanExtra("isCard", false);
        data = (ReserveData) intent.getSerializableExtra("data");
        // The ReserveData extra supplies the item list, count, amount and order id. initView also
        // reads its balance and guarantee in the deposit modes.
        list = data.campaignDetailList;
        num = data.reserveCampaignCount;
        price = data.consumeAmt;
        ordreId = data.orderId;

        SELECT = 2;
        id = intent.getStringExtra("id");
        resourcesId = intent.getStringExtra("resourcesId");
        name = intent.getStringExtra("venueName");
        courcorname = intent.getStringExtra("name");
        startTime = intent.getStringExtra("startTime");
        cardName = intent.getStringExtra("cardName");
        pic = intent.getStringExtra("pic");
        isVip = intent.getIntExtra("isVip", 0);
        type = intent.getIntExtra("type", 0);
        isFree = intent.getIntExtra("isFree", 0);

        initView();

        // Card orders show the comment box, whose text ConsumTask sends with the order.
        if (isCard) {//判断是否为卡券
            mRlComment.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            mCardLayout.setVisibility(View.VISIBLE);
            mCardName.setText(cardName);
            mCardPrice.setText("￥" + FormateDataUtile.getTwoPointPrice(data.consumeAmt));
        } else {
            mCardLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            ComFirmPayAdapter adapter = new ComFirmPayAdapter();
            adapter.setData(list, courcorname, type);
            mListView.setAdapter(adapter);
        }

        // Registered for the whole life of the activity and removed in onDestroy.
        initReceiver();
        super.onCreate(savedInstanceState);
    }

    /**
     * Cancels an unfinished status check or submission so that its onPostExecute does not run
     * against a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (task != null) {
            if (task.getStatus() != AsyncTask.Status.FINISHED) {
                task.cancel(true);
            }
        }
        if (mWxPayReceiver != null) {
            unregisterReceiver(mWxPayReceiver);
        }

        if (consumTask != null)
            if (consumTask.getStatus() != AsyncTask.Status.FINISHED) {
                consumTask.cancel(true);
            }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("确认支付页面");
        UMengUtils.onActivityPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtils.onPageStart("确认支付页面");
        UMengUtils.onActivityResume(this);
    }

    /**
     * The three channel rows set SELECT and keep exactly one icon selected. The coupon row opens
     * SelectCouponActivity with CONFIRMPAYACTIVITY so that onActivityResult can apply the choice.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_weichat:
                SELECT = 2;
                mAliPay.setSelected(false);
                mWeiXin.setSelected(true);
                mYue.setSelected(false);
                break;
            case R.id.rl_alipay:
                SELECT = 1;
                mAliPay.setSelected(true);
                mWeiXin.setSelected(false);
                mYue.setSelected(false);
                break;
            case R.id.rl_pay_yue:
                SELECT = 3;
                mAliPay.setSelected(false);
                mWeiXin.setSelected(false);
                mYue.setSelected(true);
                break;
            case R.id.rl_dikoujuan:
                Intent intent = new Intent(ConfirmPayActivity.this, SelectCouponActivity.class);
                intent.putExtra("providerId", id);
                intent.putExtra("totalPay", price);
                intent.putExtra("resourceId", resourcesId);
                startActivityForResult(intent, CONFIRMPAYACTIVITY);
                break;

            case R.id.tv_btn:
                // This local holds the pay mode string sent to the server. It shadows the type
                // field, which is reached as this.type below.
                String type = "";
                if (PrefUtil.getLoginStatus()) {

                    // VIP users in type 3 must choose a coupon first; the dialog returns without
                    // submitting anything.
                    if (isVip == 1) {
                        if (this.type == 3) {
                            if (TextUtils.isEmpty(code)) {
                                final CommonViewDialog dialog = DialogsFactory.createDialog(ConfirmPayActivity.this,
                                        65281);
                                final CommonDialogView contentView = (CommonDialogView) dialog.getContentView();
                                contentView.setMessage("由于您选择的是红包消费方式，所以请先选择一个红包。");
                                contentView.setTitle("请选择一个红包");
                                contentView.setCertainListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                }, "知道了");
                                dialog.show();
                                return;
                            }
                        }
                    }

                    // Type 1 always pays the deposit from balance whatever row was chosen, and
                    // sends consumeType "1".
                    if (this.type == 1) {
                        consumeType = "1";
                        price = data.guarantee;
                        SELECT = 3;
                    }

                    // Channel to pay mode: Alipay sends "19", WeChat sends "30", and balance sends
                    // an empty string.
                    if (SELECT == 1) {
                        type = "19";
                    } else if (SELECT == 2) {
                        type = "30";
                    } else if (SELECT == 3) {
                        type = "";
                    }
                    UMengUtils.onEvent(this, "确认支付按钮");
                    // Uses price, ordreId and code as they are at the moment of the click, so a
                    // coupon picked earlier is included. ConsumTask also reads courcorname and the
                    // comment text from this activity.
                    consumTask = new ConsumTask(ConfirmPayActivity.this, price, type, ordreId, code, consumeType);
                    consumTask.execute();

                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;

            case R.id.left_text:
                onBackPressed();
                finish();
                break;
        }
    }

    /**
     * Counts status checks over the life of the activity and is never reset. At most three
     * IsPaySuccessTask runs happen, including the retries that task triggers itself.
     */
    int retryCount = 0;

    /**
     * Relies on mOrderId having been set by ConsumTask. Calls after the third are ignored without
     * any message.
     */
    public void checkSuccess() {
        PrLoger.i("IsOrderSuccess", "checkSuccess");
        if (retryCount < 3) {
            retryCount++;
            task = new IsPaySuccessTask(this, mOrderId);
            task.execute();
        }
    }

    /**
     * Formats the coupon resource with a, and with b as an integer, then colours the first
     * a.length() characters grey and the next b.length() characters in the main colour. For a =
     * "AB" and b = "5", characters 0 to 2 are grey and 2 to 3 are main colour.
     */
    private void setCouponText(String a, String b) {
        String oldString = String.format(getResources().getString(R.string.contract_coupon), a,
                Integer.valueOf(b));
        SpannableStringBuilder style = new SpannableStringBuilder(oldString);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.coupon_gary)), 0, a.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), a.length(),
                a.length() + b.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvDikoujuan.setText(style);
    }

    /**
     * Runs on the main thread. Message 1 carries the raw Alipay string, and REQUESTCODE_WXPAY
     * carries the "pay_result" extra copied in onActivityResult. Success leads to checkSuccess
     * unless a recharge is in progress.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                String data = (String) msg.obj;

                switch (msg.what) {
                    case 1:
                        dismissProgressDialog();
                        // 支付完成，验证支付结果
                        try {
                            PayResult payResult = new PayResult((String) msg.obj);

                            String resultInfo = payResult.getResult();

                            String resultStatus = payResult.getResultStatus();
                            // 判断resultStatus 为“9000”则代表支付成功
                            if (TextUtils.equals(resultStatus, "9000")) {

                                // isChongZhi is true only after ConsumTask opened the recharge
                                // screen, so a payment result during a recharge does not check the
                                // order.
                                if (!isChongZhi) {
                                    checkSuccess();
                                }

                            } else {
                                // “8000”代表支付结果还在等待确认
                                if (TextUtils.equals(resultStatus, "8000")) {
                                    showCommonDialog("", "支付结果确认中");
                                    if (!isChongZhi) {
                                        checkSuccess();
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showCommonDialog("", "支付失败");
                        }
                        break;

                    case REQUESTCODE_WXPAY:
                        // 如果是微信支付
                        if (((String) msg.obj).equalsIgnoreCase("success")) {

                            if (!isChongZhi) {
                                checkSuccess();
                            }

                        } else if (((String) msg.obj).equalsIgnoreCase("cancel")) {
                            showCommonDialog("", "支付取消");
                        } else if (((String) msg.obj).equalsIgnoreCase("fail")) {
                            showCommonDialog("", "支付失败");
                        }
                        break;

                }
                // Any exception from parsing or dialogs is passed to the shared UI handler instead
                // of crashing the handler.
                super.handleMessage(msg);
            } catch (Exception e) {
                Tools.handleUnkonwnUIException(ConfirmPayActivity.this, e);
                e.printStackTrace();
            }
        }
    };

    /**
     * Order id from the consume response, used by IsPaySuccessTask for polling. ordreId is the id
     * sent in the consume request.
     */
    String mOrderId;

    /**
     * Any RESULT_OK result is forwarded to mHandler with requestCode as the message code, so only
     * 1 and REQUESTCODE_WXPAY are acted on there. A non-OK result from the coupon picker applies
     * the coupon, and resultCode 1 is a returning recharge.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PrLoger.i("onActivityResult", "onActivityResult");
        if (resultCode == Activity.RESULT_OK) {
            // 通过handler 传递支付结果
            Message msg = new Message();
            msg.what = requestCode;
            msg.arg1 = resultCode;
            if (data != null) {
                msg.obj = data.getStringExtra("pay_result");
            } else {
                msg.obj = "";
            }
            mHandler.sendMessage(msg);
        } else if (requestCode == CONFIRMPAYACTIVITY) {
            if (data != null) {
                String price1 = data.getStringExtra("price");
                code = data.getStringExtra("id");
                // The coupon price extra is divided by 100 with integer division for the label, so
                // "550" shows 5.
                setCouponText(name, String.valueOf(Integer.valueOf(price1) / 100));
                // Remaining amount after the coupon: a price of 3000 minus a coupon of 500 leaves
                // 2500. The price field itself is not changed; only the displayed figure is.
                int price2 = Integer.valueOf(price) - Integer.valueOf(price1);
                // When the coupon covers the whole amount, payment is forced to balance, the other
                // channels are hidden, and the display is clamped to 0.
                if (price2 <= 0) {
                    SELECT = 3;
                    mAliPay.setSelected(false);
                    mWeiXin.setSelected(false);
                    mYue.setSelected(true);
                    mWeixin1.setVisibility(View.GONE);
                    mAli1.setVisibility(View.GONE);
                    price2 = 0;
                } else {
                    mWeixin1.setVisibility(View.VISIBLE);
                    mAli1.setVisibility(View.VISIBLE);
                }
                mPrice.setText(FormateDataUtile.getTwoPointPrice(String.valueOf(price2)));
            }

        } else if (resultCode == 1) {
            String str = data.getStringExtra("money");
            if (!TextUtils.isEmpty(str)) {
                // The recharged figure is multiplied by 100 and added to the stored balance, for
                // display only. A balance of 2000 plus "30" gives 5000. data.balance is not
                // updated, so each recharge adds to the original balance.
                int a = Integer.valueOf(this.data.balance);
                setYue(a + Integer.valueOf(str) * 100 + "");
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses the same highlighting as the total in initView: the span starts at the ￥ and covers the
     * formatted amount plus one character.
     */
    private void setYue(String totalPay) {
        totalPay = FormateDataUtile.getTwoPointPrice(totalPay);

        String oldString = String.format(getResources().getString(R.string.contract_yue), "￥" + totalPay);
        SpannableStringBuilder style = new SpannableStringBuilder(oldString);

        int start = oldString.indexOf("￥");
        int end = oldString.indexOf("￥") + totalPay.length() + 1;

        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), start, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvYue.setText(style);
    }

    /**
     * Request code for SelectCouponActivity, matched in onActivityResult to apply the coupon.
     */
    public static final int CONFIRMPAYACTIVITY = 17;

    /**
     * ConsumTask sets this true when it opens the recharge screen and false when it hands an order
     * to a payment channel.
     */
    boolean isChongZhi = false;

}
