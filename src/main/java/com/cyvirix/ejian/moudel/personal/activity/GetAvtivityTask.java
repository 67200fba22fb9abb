/*
 * Loads one page of the list shown by MyActivityActivity, reading page size, page number,
 * isFromCourse and orderId straight from the activity's fields. onPreExecute shows the activity's
 * progress dialog, and each path through onPostExecute dismisses it. On success, a pull-down
 * replaces the adapter data and switches between the list and the blank view, while a pull-up
 * appends. A failed pull-up rolls CURPAGE back.
 */
package com.cyvirix.ejian.moudel.personal.activity;

import android.os.AsyncTask;
import android.view.View;

import com.cyvirix.ejian.moudel.personal.bean.MyFreeBean;
import com.cyvirix.ejian.moudel.personal.bean.MyFreeModel;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;

import java.util.ArrayList;

class GetAvtivityTask extends AsyncTask<Integer, Integer, MyFreeModel> {
    final MyActivityActivity activity;

    GetAvtivityTask(MyActivityActivity activity) {
        this.activity = activity;
    }

    @Override
    protected MyFreeModel doInBackground(Integer... params) {
        return PaserDateUtils.getFreeList(activity.PAGESIZE,activity.CURPAGE,activity.isFromCourse,activity.orderId);
    }

    @Override
    protected void onPostExecute(MyFreeModel result) {
        activity.mLv.onRefreshComplete();
        // Example: after a pull-up CURPAGE is 3; if the result is null or its code is not "000",
        // it goes back to 2, so the next pull-up asks for page 3 again. A pull-down is not rolled
        // back because it always starts at page 1.
        if (!activity.isPullToReffresh && (result == null || !"000".equals(result.code))) {
            activity.CURPAGE = activity.CURPAGE - 1;
        }
        if (result != null) {
            try {
                if ("000".equals(result.code)) {
                    ArrayList<MyFreeBean> data = result.data;
                    if (activity.isPullToReffresh) {
            
                        // A null list and an empty list are both shown as no data, with the blank
                        // view.
                        if (data == null) {
                            activity.mLv.setVisibility(View.GONE);
                            activity.mBlank.setVisibility(View.VISIBLE);
                        } else if (data.size() > 0) {
                            activity.mLv.setVisibility(View.VISIBLE);
                            activity.mBlank.setVisibility(View.GONE);
                            activity.adapter.setData(data);
                            // The adapter is set on the list again on every full reload, not only
                            // the first.
                            activity.mLv.setAdapter(activity.adapter);
                        } else {
                            activity.mLv.setVisibility(View.GONE);
                            activity.mBlank.setVisibility(View.VISIBLE);
                        }
                       
                    } else {
                        // In append mode the data is passed on as received, including null.
                        activity.adapter.appendData(data);
                    }
                } else {
                    Tools.handleServerReturnCode(activity, result.code, result.msg);
                }
            } catch (Exception e) {
                activity.mLv.onRefreshComplete();
                e.printStackTrace();
            } finally {
                // The finally block closes the progress dialog even when the UI update throws.
                activity.dismissMyProgressDialog();
            }
            super.onPostExecute(result);
        } else {
            activity.dismissMyProgressDialog();
            super.onPostExecute(result);
        }
    }

    @Override
    protected void onPreExecute() {
        activity.showMyProgressDialog();
        super.onPreExecute();
    }
}
