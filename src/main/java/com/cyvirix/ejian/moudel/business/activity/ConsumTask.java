/*
 * Submits the order on a worker thread, then on the main thread routes the response by the
 * activity's static SELECT. Alipay and WeChat receive the returned client parameters, and balance
 * payment goes straight to the order status check. A "304" response, which the dialogs present as
 * insufficient balance, offers a recharge screen. The task reads and writes package-visible fields
 * of ConfirmPayActivity, so it is tied to that activity.
 */
package com.cyvirix.ejian.moudel.business.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cyvirix.ejian.activity.ChargeDialog;
import com.cyvirix.ejian.entity.ChargeAliClientModelReturn;
import com.cyvirix.ejian.entity.WeixinPayModelReturn;
import com.cyvirix.ejian.moudel.business.bean.ConsumBean;
import com.cyvirix.ejian.moudel.business.bean.ConsumDate;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.FormateDataUtile;
import com.cyvirix.ejian.utils.Tools;

class ConsumTask extends AsyncTask<Integer, Integer, ConsumBean> {
    private String price;
    private String payMode;
    private String orderId;
    private String voucherCode;

    /**
     * Consume type forwarded to the server. ConfirmPayActivity passes "1" for deposit bookings and
     * otherwise its unset value.
     */
    private String type;

    public ConsumTask(ConfirmPayActivity activity, String orderPrice, String payMode, String orderId,
            String voucherCode, String type) {
        this.activity = activity;
        this.price = orderPrice;
        this.payMode = payMode;
        this.orderId = orderId;
        this.voucherCode = voucherCode;
        this.type = type;
    }

    final ConfirmPayActivity activity;

    @Override
    protected ConsumBean doInBackground(Integer... params) {
        return PaserDateUtils.Consume(price, payMode, orderId, voucherCode, activity.courcorname, type,
                activity.mEtComment.getText().toString());
    }

    @Override
    protected void onPostExecute(ConsumBean result) {
        try {
            // Only code "000" counts as success. mOrderId is stored first so that checkSuccess,
            // whether reached here or after a channel returns, polls the new order.
            if (result != null && "000".equals(result.code)) {

                final ConsumDate data = result.data;
                activity.mOrderId = data.orderId;

                // SELECT is read after the network call, so it reflects the channel at completion;
                // type 1 has already forced it to 3.
                if (ConfirmPayActivity.SELECT == 1) {
                    // alipay
                    activity.isChongZhi = false;
                    ChargeAliClientModelReturn cacmr = new ChargeAliClientModelReturn();
                    cacmr.setAlipayClientInfo(data.alipayClient);
                    activity.payByAlipay(cacmr, data.orderId, data.totalPay);
                } else if (ConfirmPayActivity.SELECT == 2) {
                    // wx pay
                    activity.isChongZhi = false;
                    WeixinPayModelReturn mi = new WeixinPayModelReturn();
                    mi.setAppid(data.appid);
                    mi.setNoncestr(data.noncestr);
                    mi.setPackageValue(data.packageValue);
                    mi.setPartnerid(data.partnerid);
                    mi.setPrepayid(data.prepayid);
                    mi.setTimestamp(data.timestamp);
                    mi.setSign(data.sign);
                    activity.sendPayReq(mi);
                } else {
                    // 余额支付
                    activity.isChongZhi = false;
                    activity.checkSuccess();
                }
            } else if (result == null) {
                Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            } else if ("304".equals(result.code)) {
                if (activity.type == 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // The shortfall is the response's guarantee minus its balance. For example,
                    // 5000 and 2000 give 3000, which is formatted for the message.
                    int a = Integer.valueOf(result.data.guarantee) - Integer.valueOf(result.data.balance);
                    builder.setTitle("温馨提示")
                            .setMessage("您的账户余额不足，无法锁定足够的保证金，请充值" + FormateDataUtile.getTwoPointPrice(String.valueOf(a)))
                            .setPositiveButton("去充值", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Marks the recharge flow so that payment results skip the
                                    // order check. The activity's onActivityResult refreshes the
                                    // balance display when the result code is 1.
                                    activity.isChongZhi = true;
                                    Intent intent = new Intent(activity, ChargeDialog.class);
                                    activity.startActivityForResult(intent, 0);
                                }
                            }).setNegativeButton("取消", null).show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // Outside deposit mode, the shortfall uses the submitted price instead of the
                    // guarantee.
                    int a = Integer.valueOf(price) - Integer.valueOf(result.data.balance);
                    builder.setTitle("提示")
                            .setMessage("您当前的余额不足，请充值" + FormateDataUtile.getTwoPointPrice(String.valueOf(a)))
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    activity.isChongZhi = true;
                                    Intent intent = new Intent(activity, ChargeDialog.class);
                                    activity.startActivityForResult(intent, 0);
                                }
                            }).setNegativeButton("取消", null).show();
                }
            } else {
                // Any other code goes to the shared server-code handler.
                Tools.handleServerReturnCode(activity, result.code, result.msg);
            }
        } catch (Exception e) {
            // Exceptions while routing, such as a non-numeric amount in Integer.valueOf, are only
            // printed.
            e.printStackTrace();
        }
        super.onPostExecute(result);
    }

}
