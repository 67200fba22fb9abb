/*
 * Runs a recharge screen: the user enters an amount, picks WeChat or Alipay from a list, and
 * confirms. The amount is checked to lie between 1 and 1000, then PlaceOrderTask creates an order
 * on the server and stores it in model. On success it launches the chosen payment client. Alipay
 * runs on a worker thread and posts its raw result to mHandler as what 1. WeChat's result comes
 * back as a broadcast that is fed through onActivityResult as REQUESTCODE_WXPAY, after which
 * GetOrderResultTask asks the server for the order state. Any confirmed success returns result
 * code 1 with a "money" extra and finishes.
 */
package com.cyvirix.ejian.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.PayResult;
import com.alipay.sdk.app.PayTask;
import com.e.a.b.g.a_2;
import com.e.a.b.g.c_2;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.adapter.ChargeGridAdapter;
import com.cyvirix.ejian.entity.ChargeAliClientModelReturn;
import com.cyvirix.ejian.entity.ChargeGridItemData;
import com.cyvirix.ejian.entity.OrderResultBean;
import com.cyvirix.ejian.entity.PlaceOrderReturn;
import com.cyvirix.ejian.entity.WeixinPayModelReturn;
import com.cyvirix.ejian.parser.HttpUtil;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.view.VKNavigationBar;

import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

public class ChargeDialog extends BaseActivity implements View.OnClickListener {
	/**
	 * Pay-mode codes sent to the server in placeOrder; WEIXIN_PAY plays the same role for WeChat.
	 */
	private String ALIPAY = "19";
	private String UPPAY = "16";
	/**
	 * Local type tags compared in PlaceOrderTask.onPostExecute to decide which client to launch;
	 * type_weixinpay is 5.
	 */
	int type_alipay = 0;
	int type_uppay = 2;
	/**
	 * Set by the list click listener. If it is still "" or unmatched, SwitchpayMethodAndPay falls
	 * through to the WeChat branch.
	 */
	String payMethod = "";
	private static final int MODE_CHARGE = 0;
	public final static String FASTER_RECHARGE = "faster_recharge";
	public static int REFRESH = 0;
	final Handler handler = new Handler();
	private boolean isMyCountMode = false;

	/**
	 * Receives payment outcomes on the UI thread. msg.what is 1 for the Alipay SDK result string;
	 * otherwise it is a request code forwarded by onActivityResult, with msg.obj holding the
	 * "pay_result" extra.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {

				String strRet = (String) msg.obj;
				switch (msg.what) {
				case 1: {
					dismissProgressDialog();
					 try {
					 PayResult payResult = new PayResult((String) msg.obj);
					 payResult.getResult();
					 // Only "9000" counts as paid. "8000" means the result is still being
					 // confirmed, and every other status is reported as cancelled.
					 String resultStatus = payResult.getResultStatus();
					 // 判断resultStatus 为“9000”则代表支付成功
					 if (TextUtils.equals(resultStatus, "9000")) {
					 showCommonDialog("", "充值成功");
					 setResult(1, new Intent().putExtra("money",
					 chargeAmt.getText().toString()));
					 finish();
					 } else {
					 if (TextUtils.equals(resultStatus, "8000")) {
					 showCommonDialog("", "充值结果确认中");
					 } else {
					 showCommonDialog("", "充值取消");
					 }
					 }
					 }catch(Exception e){
					 e.printStackTrace();
					 showCommonDialog("", "充值失败");
					 }
					break;
				}

				// For WeChat a client-side "success" is not taken as final: the order in model is
				// re-queried on the server, and any query still running is cancelled first.
				case REQUESTCODE_WXPAY: {
					if (((String) msg.obj).equalsIgnoreCase("success")) {
						if (orderResultTask != null
								&& orderResultTask.getStatus() == AsyncTask.Status.RUNNING) {
							orderResultTask.cancel(true);
						}
						orderResultTask = new GetOrderResultTask(model);
						orderResultTask.execute();
					} else if (((String) msg.obj).equalsIgnoreCase("cancel")) {
						showCommonDialog("", "充值取消");
					} else if (((String) msg.obj).equalsIgnoreCase("fail")) {
						showCommonDialog("", "充值失败");
					}
					break;
				}

				// Request codes 10 and 11 trust the returned string directly. A string matching
				// none of the three values, such as "" when no data came back, shows nothing.
				case 10:
				case 11: {
					if (((String) msg.obj).equalsIgnoreCase("success")) {
						showCommonDialog("", "充值成功");
						setResult(1, new Intent().putExtra("money",
								chargeAmt.getText().toString()));
						finish();
					} else if (((String) msg.obj).equalsIgnoreCase("cancel")) {
						showCommonDialog("", "充值取消");
					} else if (((String) msg.obj).equalsIgnoreCase("fail")) {
						showCommonDialog("", "充值失败");
					}
					break;
				}

				}
				super.handleMessage(msg);
			} catch (Exception e) {
				Tools.handleUnkonwnUIException(ChargeDialog.this, e);
				e.printStackTrace();
				return;
			}
		}
	};
	ChargeGridAdapter mGridAdapter;
	private ListView mGridView;
	private ImageView close;
	private ProgressDialog mProgressDialogCharge;

	public ArrayList<ChargeGridItemData> chargeModes;

	EditText chargeAmt;
	Button confirm;

	PlaceOrderTask mTask;
	GetOrderResultTask orderResultTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.charge_dialog);
		try {
			initcharbar();
			initView();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Registered outside the try, so the WeChat result receiver exists even if view setup
		// throws; onDestroy unregisters it.
		initReceiver();
	}

	@Override
	protected void onDestroy() {
		if (mWxPayReceiver!=null) {
			unregisterReceiver(mWxPayReceiver);
		}
		super.onDestroy();
	}

	private void initcharbar() {
		VKNavigationBar chargebar = (VKNavigationBar) findViewById(R.id.charge_bar);
		chargebar.setLeft(0, this);
		chargebar.setTitle("充值", null);
	}

	private RelativeLayout chargeByWeixin;

	public void initView() {

		confirm = (Button) findViewById(R.id.confirm);
		confirm.setOnClickListener(this);
		// Starts disabled; the TextWatcher enables it once the amount field is non-empty.
		confirm.setEnabled(false);
		mGridView = (ListView) findViewById(R.id.charge_modes);

		chargeModes = new ArrayList<ChargeGridItemData>();
		// Item codes 5 and 2 mirror PAYTYPE_WXPAY and PAYTYPE_ALIPAY and the cases matched in the
		// click listener below.
		chargeModes.add(new ChargeGridItemData(5, "微信"));
		chargeModes.add(new ChargeGridItemData(2, "支付宝"));
		mGridAdapter = new ChargeGridAdapter(this, chargeModes);
		mGridView.setAdapter(mGridAdapter);
		if (mGridAdapter.getCount() > 0) {

		}
		mGridView.setSelector(R.drawable.list_selector_holo_light);
		mGridView
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						mGridAdapter.changeState(position);

						// Switches on the row id the adapter reports, not the position, so the ids
						// must carry these codes. Case 4 is handled even though no such row is
						// added here.
						switch ((int) id) {
						case 5: {
							payMethod = "Weixin";
							break;
						}
						case 4: {// 银联puls
							payMethod = "UniPay";
							break;
						}
						case 2: {
							payMethod = "AliClent";
							break;
						}
						default:
							payMethod = "";
						}
					}
				});

		chargeAmt = (EditText) findViewById(R.id.chargeamt);
		Tools.setTextHint(chargeAmt);
		chargeAmt.addTextChangedListener(tw);
		chargeAmt.requestFocus();
		InputMethodManager m = (InputMethodManager) chargeAmt.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Resizes the window for the keyboard that is shown immediately below, so the confirm
		// button stays reachable.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		m.showSoftInput(chargeAmt, 0);

	}

	TextWatcher tw = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			try {
				// Only checks emptiness; numeric and range checks happen on confirm.
				if (chargeAmt.getText().length() < 1) {
					confirm.setEnabled(false);
				} else {
					confirm.setEnabled(true);
				}
			} catch (Exception e) {

				e.printStackTrace();
			}

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Non-OK results are dropped, so a cancelled external activity produces no message at all.
		// The WeChat receiver also calls this method directly with REQUESTCODE_WXPAY and
		// RESULT_OK.
		if (resultCode == RESULT_OK) {
			Message msg = new Message();
			msg.what = requestCode;
			msg.arg1 = resultCode;
			if (data!=null) {
				msg.obj = data.getStringExtra("pay_result");
			} else {
				msg.obj = "";
			}
			mHandler.sendMessage(msg);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public static final int REQUESTCODE_UPPayAssist = 10;
	public static final int REQUESTCODE_AlipayWeb = 11;

	public static final int PAYTYPE_ALIPAY = 2;
	public static final int PAYTYPE_UPPAY = 4;
	public static final int PAYTYPE_WXPAY = 5;

	@Override
	public void onClick(View v) {
		// Checked before the switch, so the back button also pays for this call.
		boolean isNetConnected = HttpUtil.isNetworkAvailable(this);
		try {
			switch (v.getId()) {
			case R.id.left_text: {
				finish();

				break;
			}
			case R.id.confirm: {// 立即充值
				if (isNetConnected) {

					// Checks run in order: empty, not numeric, over 1000, under 1. For example
					// "1500" is rejected as too large and "0.5" as too small, while "1" and "1000"
					// both pass because the comparisons are strict.
					if ("".equals(chargeAmt.getText().toString())) {
						Spanned html = Html
								.fromHtml("<font color='blue'>请输入充值金额（大于1小于1000）</font>");
						chargeAmt.setError(html);

					} else if (!Tools.isDoubleNum(chargeAmt.getText()
							.toString())) {
						Spanned html = Html
								.fromHtml("<font color='blue'>请输入正确的金额数</font>");
						chargeAmt.setError(html);
					}
					else if (Double.parseDouble(chargeAmt.getText().toString()) > 1000){
						Spanned html = Html
								.fromHtml("<font color='blue'>单笔充值金额不得大于1000元</font>");
						chargeAmt.setError(html);
						
					}
					else if (Double.parseDouble(chargeAmt.getText().toString()) < 1){
						Spanned html = Html
								.fromHtml("<font color='blue'>充值金额不得少于1元</font>");
						chargeAmt.setError(html);
						
					}

					else {
						SwitchpayMethodAndPay();
					}
				} else {
					showCommonDialog("", "网络连接失败，请检查网络是否可用");
				}
				break;
			}
			default:
				break;
			}
		} catch (Exception e) {
			Tools.handleUnkonwnUIException(ChargeDialog.this, e);
			e.printStackTrace();
			return;
		}
	}

	private void SwitchpayMethodAndPay() {

		// Each branch cancels any order placement still running before starting a new one, so only
		// the latest mTask reports back.
		if ("AliClent".equals(payMethod)) {
			if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
				mTask.cancel(true);
			}
			mTask = new PlaceOrderTask(ALIPAY, type_alipay);
			mTask.execute();
		}
		else if ("UniPay".equals(payMethod)) {

			if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
				mTask.cancel(true);
			}
			mTask = new PlaceOrderTask(UPPAY, type_uppay);
			mTask.execute();

		} 
		else {
			if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
				mTask.cancel(true);
			}
			mTask = new PlaceOrderTask(WEIXIN_PAY, type_weixinpay);
			mTask.execute();
			
		} 
	}

	/**
	 * Places an order for the current amount and pay mode, then launches the matching payment
	 * client. Its result is also written to the shared field model.
	 */
	class PlaceOrderTask extends
			AsyncTask<String, Void, PlaceOrderReturn> {
		private String mpayMode;
		private int mpayType;
		private String money;

		public PlaceOrderTask(String mpayMode, int mpayType) {
			super();
			this.mpayMode = mpayMode;
			this.mpayType = mpayType;
			// Captured on the UI thread at construction, so edits made while the request runs do
			// not change the order amount.
			money = chargeAmt.getText().toString();
		}

		@Override
		protected PlaceOrderReturn doInBackground(String... params) {
			try {
				// Writes the outer model field rather than a local one. The WeChat success path
				// later passes that field to GetOrderResultTask.
				model = PaserDateUtils.placeOrder(
						PrefUtil.getUserInfo().userId, money, mpayMode,
						"createOrder", "000011");
			} catch (Exception e) {
				model = new PlaceOrderReturn();
				// Errors become a synthetic return code: "408" for a timeout and "999" for
				// anything else, both routed to handleServerReturnCode in onPostExecute.
				if (e instanceof TimeoutException) {
					model.setCode("408");
				} else {
					model.setCode("999");
				}
			}
			return model;
		}

		@Override
		protected void onCancelled() {
			dismissProgressDialog();
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(PlaceOrderReturn result) {
			super.onPostExecute(result);

			try {
				dismissProgressDialog();
				// "000" is the server's success code. For the UnionPay type nothing is launched
				// here.
				if (result.getCode().equals("000")) {
					if (mpayType == type_uppay) {
						// 银联不在此处调起客户端
					} else if (mpayType == type_alipay) {
						payByAlipay(result.getAliModel(), result.getOrderId(),
								result.getTotalPay());
					} else if (mpayType == type_weixinpay) {
						payByWeixinClient( result.getWeixinModel());
					}
				} else {
					Tools.handleServerReturnCode(ChargeDialog.this,
							result.getCode(), result.getErrorInfo());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected void onPreExecute() {
			showProgressDialog("加载中...");
			super.onPreExecute();

		}
	}

	PlaceOrderReturn model = null;
	private static final int PLUGIN_NOT_INSTALLED = -1;
	private static final int PLUGIN_NEED_UPGRADE = 2;

	/**
	 * PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread and hands the
	 * raw result string to mHandler as what 1.
	 */
	final void payByAlipay(final ChargeAliClientModelReturn model,
			String orderId, String orderMoney) {
		new Thread() {
			public void run() {
				try {

					PayTask alipay = new PayTask(ChargeDialog.this);
					String result = alipay.pay(model.getAlipayClientInfo());
					Message msg = new Message();
					msg.what = 1;
					msg.obj = result;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

	}
	
	final void payByWeixinClient(final WeixinPayModelReturn model) {
		sendPayReq(model);
	}
	
	
	private ImageView weixinpayImg;
	private TextView weixinpayTv;
	
	
	private static final int REQUESTCODE_WXPAY = 12;
	private a_2 api;
	int type_weixinpay = PAYTYPE_WXPAY;
	private String WEIXIN_PAY = "30";
	private BroadcastReceiver mWxPayReceiver;
	private int counter = 0;
	
	/**
	 * Creates and registers the API object with the order's app id before checking client support.
	 * The request is then filled from the server's order data: app id, partner id, prepay id,
	 * nonce, timestamp, package and signature.
	 */
	private void sendPayReq(WeixinPayModelReturn payClientInfor) {
		api = c_2.createWXAPI(this, payClientInfor.getAppid(),false);
		api.registerApp(payClientInfor.getAppid());
		// 微信客户端须达到支持支付的版本
		boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
		// Below the required client API level, only a toast is shown and no order-result query
		// follows.
		if (isPaySupported) {
			com.e.a.b.f.a_2 req = new com.e.a.b.f.a_2();
			req.c = payClientInfor.getAppid();
			req.d = payClientInfor.getPartnerid();
			req.e = payClientInfor.getPrepayid();
			req.f = payClientInfor.getNoncestr();
			req.g = payClientInfor.getTimestamp();
			req.h = payClientInfor.getPackageValue();
			req.i = payClientInfor.getSign();
			api.sendReq(req);
		} else {
			Toast.makeText(this, "您当微信版本不支持微信支付", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	private void initReceiver(){
		mWxPayReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intents) {
				// Forwards only broadcasts whose "from" extra marks the WeChat result activity.
				// Their "pay_result" extra then becomes msg.obj via onActivityResult.
				if (intents != null && "WXPayEntryActivity".equals(intents.getStringExtra("from")) ) {
					onActivityResult(REQUESTCODE_WXPAY, RESULT_OK, intents);
				
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.yacolpass.result.wxpay");
		registerReceiver(mWxPayReceiver, filter);
		
	}
	
	
	
	
	/**
	 * 显示ProgressDialog
	 * 
	 * 
	 */
	protected void showProgressDialog(String content) {
		// One dialog is created lazily and reused, and later calls only change its message. Its
		// dismiss listener cancels a running mTask, so closing the dialog aborts order placement;
		// GetOrderResultTask is not cancelled this way.
		if (mProgressDialogCharge == null) {
			mProgressDialogCharge = new ProgressDialog(this);
			mProgressDialogCharge.setCanceledOnTouchOutside(false);
			mProgressDialogCharge.setMessage(content);
			mProgressDialogCharge
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							if (mTask != null
									&& mTask.getStatus() == AsyncTask.Status.RUNNING) {
								mTask.cancel(true);
							}
						}
					});
		} else
			mProgressDialogCharge.setMessage(content);
		if (!mProgressDialogCharge.isShowing()) {
			mProgressDialogCharge.show();
		}
	}

	@Override
	public void dismissProgressDialog() {
		if (mProgressDialogCharge != null && mProgressDialogCharge.isShowing()) {
			mProgressDialogCharge.dismiss();
		}
	}

	/**
	 * Asks the server for the final state of an order after the WeChat client reports success. A
	 * blank order id cancels the task, so onCancelled runs instead of onPostExecute.
	 */
	class GetOrderResultTask extends AsyncTask<String, Void, OrderResultBean> {
		private PlaceOrderReturn mode;

		public GetOrderResultTask(PlaceOrderReturn mode) {
			super();
			this.mode = mode;
		}

		@Override
		protected OrderResultBean doInBackground(String... params) {
			OrderResultBean data = null;
			try {
				if (mode.getOrderId() != null
						&& !"".equals(mode.getOrderId())) {
					data = PaserDateUtils.placeOrderResult(
							PrefUtil.getUserInfo().userId,mode.getOrderId());
				} else {
					cancel(true);
				}

			} catch (Exception e) {
				// Same synthetic code scheme as PlaceOrderTask: "408" for a timeout, "999"
				// otherwise.
				data = new OrderResultBean();
				if (e instanceof TimeoutException) {
					data.code = "408";
				} else {
					data.code = "999";
				}
			}

			return data;

		}

		@Override
		protected void onCancelled() {
			dismissProgressDialog();
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(OrderResultBean result) {
			super.onPostExecute(result);
			try {
				 dismissProgressDialog();
				// Only a server-side "000" finishes the screen with result 1 and the entered
				// amount. Other codes go to handleServerReturnCode.
				if (result.code.equals("000")) {
					showCommonDialog("", "充值成功");
					setResult(1, new Intent().putExtra("money",
							chargeAmt.getText().toString()));
					finish();
				} else {
					Tools.handleServerReturnCode(ChargeDialog.this,
							result.code, result.msg);
				}
			} catch (Exception e) {
				Tools.handleUnkonwnUIException(ChargeDialog.this, e);
				e.printStackTrace();
				return;
			}

		}

		@Override
		protected void onPreExecute() {
			showProgressDialog("加载中...");
			super.onPreExecute();
		}
	}


	
	/**
	 * Shows a dialog without a title, anchored by gravity x at offset 0,0 and not closable by an
	 * outside touch. The feature is requested before show(), and the width is set to the full
	 * display width afterwards and re-applied through setAttributes.
	 */
	private void showDialog(Dialog dialog, int x) {
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Display display = ChargeDialog.this.getWindowManager()
				.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.gravity = x;
		lp.x = 0;
		lp.y = 0;// 自己调参数就好了
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		lp = dialog.getWindow().getAttributes();
		lp.width = (int) (1 * display.getWidth());
		dialog.getWindow().setAttributes(lp);
	}

}
