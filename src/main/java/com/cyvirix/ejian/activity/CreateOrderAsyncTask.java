/*
 * Creates an order on a background thread and starts the chosen payment once the order exists.
 * onPreExecute shows a progress dialog. doInBackground requests the order, stores it in the
 * activity's order field, and publishes progress 0 so that the payment starts on the UI thread.
 * onPostExecute reports any non-"000" server code and closes the dialog.
 */
package com.cyvirix.ejian.activity;

import android.R;
import android.os.AsyncTask;

import com.cyvirix.ejian.entity.OrderReturn;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.PrLoger;
import com.cyvirix.ejian.utils.Tools;

class CreateOrderAsyncTask extends AsyncTask<R.integer, Integer, OrderReturn> {
    final BuyPackageActivity activity;
    private String payMode;
    private String productId;
    private String totalPay;

    public CreateOrderAsyncTask(BuyPackageActivity activity, String productId, String totalPay, String payMode) {
        this.activity = activity;
        this.productId = productId;
        this.totalPay = totalPay;
        this.payMode = payMode;
    }

    @Override
    protected OrderReturn doInBackground(R.integer... arg0) {
        OrderReturn result;
        try {
            // If this throws, an empty OrderReturn is returned in place of the response, and no
            // payment is started.
            result = PaserDateUtils.createOrder(this.productId, this.totalPay, this.payMode);
            PrLoger.i("yacalpass", String.valueOf(result));
            if (result != null && result.data != null) {
                this.activity.order = result;
                // Payment calls need the UI thread, so the background step only signals here and
                // onProgressUpdate does the work.
                publishProgress(new Integer[]{Integer.valueOf(0)});
            }
        } catch (Exception e) {
            result = new OrderReturn();
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        this.activity.showProgressDialog("支付中请稍等...", null);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (values[0].intValue() == 0) {
            try {
                // Pay mode "19" pays via Alipay, "30" via WeChat, "16" does nothing here
                switch (this.payMode) {
                    case "19":
                        this.activity.payByAlipay(this.activity.order.data.alipayClient);
                        break;
                    case "16":
                        break;
                    case "30":
                        this.activity.sendPayReq(this.activity.order);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onProgressUpdate(values);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(OrderReturn result) {
        super.onPostExecute(result);
        if (result != null) {
            try {
                // "000" counts as success; any other code goes to Tools.handleServerReturnCode
                // together with the server's message.
                if (!result.code.equals("000")) {
                    Tools.handleServerReturnCode(this.activity, result.code, result.msg);
                }
            } catch (Exception e) {
                Tools.handleUnkonwnUIException(this.activity, e);
                e.printStackTrace();
            } finally {
                // The progress dialog closes here in every case once the task ends, even though an
                // Alipay payment may still be in progress.
                this.activity.dismissProgressDialog();
            }
        } else {
            this.activity.dismissProgressDialog();
        }
    }
}
