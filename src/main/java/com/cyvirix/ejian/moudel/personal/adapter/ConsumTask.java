/*
 * Sends the consume request for one row's order off the main thread and acts on the reply on the
 * main thread. A "000" reply hands the returned order id to ActivityAdapter.checkSuccess, which
 * starts polling for payment. "304" offers a dialog that opens ChargeDialog, and other codes go to
 * Tools.handleServerReturnCode. A null reply, or any exception while handling the reply, shows a
 * toast. Every toast, dialog and activity start uses the adapter's context.
 */
package com.cyvirix.ejian.moudel.personal.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cyvirix.ejian.activity.ChargeDialog;
import com.cyvirix.ejian.moudel.business.bean.ConsumBean;
import com.cyvirix.ejian.moudel.business.bean.ConsumDate;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.FormateDataUtile;
import com.cyvirix.ejian.utils.Tools;

class ConsumTask extends AsyncTask<Integer, Integer, ConsumBean> {
  final ActivityAdapter adapter;
  private String price;
  private String orderId;
  private String name;
  private String pic;
  private String projectName;

  public ConsumTask(ActivityAdapter adapter, String price, String orderId, String projectName, String name, String pic) {
    this.adapter = adapter;
    this.price = price;
    this.orderId = orderId;
    this.projectName = projectName;
    this.name = name;
    this.pic = pic;
  }

  @Override
  protected ConsumBean doInBackground(Integer... integers) {
    // price is the row's guarantee amount; the other arguments are fixed at this call site.
    return PaserDateUtils.Consume(price, "", orderId, "", "", "2", "");
  }

  @Override
  protected void onPostExecute(ConsumBean cb) {
    try {
      if (cb == null) {
        Toast.makeText(adapter.context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
      } else if ("000".equals(cb.code)) {
        ConsumDate date = cb.data;
        // Stored on the adapter before the poll begins, so adapter.mOrderId always holds the
        // latest confirmed order.
        adapter.mOrderId = date.orderId;
        adapter.checkSuccess(adapter.mOrderId, projectName, name, pic);
      } else if ("304".equals(cb.code)) {
        // The shortfall is price minus balance, both parsed as integers, e.g. 5000 and 3200 give
        // 1800 before getTwoPointPrice formats it; non-numeric values throw into the catch below.
        new AlertDialog.Builder(adapter.context).setTitle("温馨提示")
          .setMessage("您的账户余额不足，无法锁定足够的保证金，请充值" + FormateDataUtile.getTwoPointPrice(String.valueOf((Integer.valueOf(price) - Integer.valueOf(cb.data.balance)))))
          .setPositiveButton("去充值", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              Intent intent = new Intent(adapter.context, ChargeDialog.class);
              adapter.context.startActivity(intent);

            }
          }).setNegativeButton("取消", null).show();
      } else {
        Tools.handleServerReturnCode(adapter.context, cb.code, cb.msg);
      }
    } catch (Exception e) {
      e.printStackTrace();
      Toast.makeText(adapter.context, "操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    super.onPostExecute(cb);
  }
}
