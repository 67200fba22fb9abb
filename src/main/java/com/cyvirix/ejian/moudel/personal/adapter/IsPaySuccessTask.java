/*
 * Asks the server once whether an order is paid and acts on the reply on the main thread. "000"
 * opens PaySuccessActivity with the row's picture, names and the returned data. "401" and "407"
 * call checkSuccess again, which starts the next poll at once, with no delay, until the adapter's
 * three-poll limit is used up. "405" ends the polling with no action, and other codes go to
 * Tools.handleServerReturnCode.
 */
package com.cyvirix.ejian.moudel.personal.adapter;

import android.content.Intent;
import android.os.AsyncTask;

import com.cyvirix.ejian.moudel.business.activity.PaySuccessActivity;
import com.cyvirix.ejian.moudel.business.bean.IsSuccessBean;
import com.cyvirix.ejian.moudel.business.bean.IsSuccessModel;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.PrLoger;
import com.cyvirix.ejian.utils.Tools;

class IsPaySuccessTask extends AsyncTask<Integer, Integer, IsSuccessModel> {
  final ActivityAdapter adapter;
  private String orderId;
  private String name;
  private String pic;
  private String projectName;

  public IsPaySuccessTask(ActivityAdapter adapter, String orderId, String projectName, String name, String pic) {
    this.adapter = adapter;
    this.orderId = orderId;
    this.projectName = projectName;
    this.name = name;
    this.pic = pic;
  }

  @Override
  protected IsSuccessModel doInBackground(Integer... integers) {
    return PaserDateUtils.IsOrderSuccess(orderId);
  }

  @Override
  protected void onPostExecute(IsSuccessModel cb) {
    PrLoger.i(" ", "" + cb.code);
    if ("000".equals(cb.code)) {

      IsSuccessBean date = cb.data;
      Intent intent = new Intent(adapter.context, PaySuccessActivity.class);
      intent.putExtra("pic", pic);
      intent.putExtra("name", name);
      intent.putExtra("projectName", projectName);
      // This putExtra overload needs IsSuccessBean to be Serializable or Parcelable.
      intent.putExtra("data", date);
      adapter.context.startActivity(intent);
    } else {
      if("401".equals(cb.code)) {
        // The new poll carries the same order and display data, so a later success screen shows
        // this row.
        adapter.checkSuccess(orderId,projectName, name, pic);
      }else if("405".equals(cb.code)){
        // 405: no further action
      }else if("407".equals(cb.code)){
        adapter.checkSuccess(orderId,projectName, name, pic);
      }else {
        // An exception from the code handler is only printed, so a failed reply can end with no
        // message to the user.
        try {
          Tools.handleServerReturnCode(adapter.context, cb.code, cb.msg);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    super.onPostExecute(cb);
  }
}
