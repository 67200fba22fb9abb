/*
 * Sends a consume request off the UI thread, then reacts to the server's answer on the UI thread.
 * A null result shows a retry toast. Code "304" shows a low-balance toast and a dialog whose
 * confirm button opens the charge screen through ConsumTaskChargeListener. Other codes that are
 * not "000" go to Tools.handleServerReturnCode.
 */
package com.cyvirix.ejian.moudel.personal.activity;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cyvirix.ejian.moudel.business.bean.ConsumBean;
import com.cyvirix.ejian.moudel.business.bean.ConsumDate;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;

class ConsumTask extends AsyncTask<Integer, Integer, ConsumBean> {
    private String price;
    private String payMode;
    private String orderId;
    private String voucherCode;
    private String type;
    /**
     * Package-visible so ConsumTaskChargeListener can use it as the context that starts the charge
     * screen.
     */
    final MyActivityActivity activity;

    public ConsumTask(MyActivityActivity activity,String price, String payMode, String orderId, String voucherCode, String type) {
        super();
        this.activity = activity;
        this.price = price;
        this.payMode = payMode;
        this.orderId = orderId;
        this.voucherCode = voucherCode;
        this.type = type;
    }

    @Override
    protected ConsumBean doInBackground(Integer... params) {
        // The execute parameters are ignored and the two empty-string arguments are fixed, so
        // every varying input comes from the constructor.
        return PaserDateUtils.Consume(price, payMode, orderId, voucherCode, "", type, "");
    }

    @Override
    protected void onPostExecute(ConsumBean result) {
        // Any exception raised while showing feedback is caught and printed, so
        // super.onPostExecute still runs.
        try {
            // The null check comes first, so result.code is never read on a null result.
            if (result != null && "000".equals(result.code)) {

                ConsumDate data = result.data;
            } else if (result == null) {
                Toast.makeText(activity, "支付失败，请稍后重试", Toast.LENGTH_SHORT).show();
            } else if ("304".equals(result.code)) {
                Toast.makeText(activity, "账户余额不足", Toast.LENGTH_SHORT).show();
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setTitle("提示");
                dialog.setMessage("您当前的余额不足，请充值");
                dialog.setPositiveButton("确定", new ConsumTaskChargeListener(this));
                dialog.setNegativeButton("取消", null);
                dialog.show();
            } else {
                Tools.handleServerReturnCode(activity, result.code, result.msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPostExecute(result);
    }
}
