/*
 * Loads one page of followed users for MyConcernActivity, reading page size and number from the
 * activity, and applies the result on the UI thread. A full reload replaces the adapter data and
 * sets the adapter on the list again; a pull-up appends data that is not null. The progress dialog
 * shown in onPreExecute is dismissed at the start of every onPostExecute.
 */
package com.cyvirix.ejian.moudel.personal.activity;

import android.os.AsyncTask;
import android.view.View;

import com.cyvirix.ejian.moudel.business.bean.ConcernUserBean;
import com.cyvirix.ejian.moudel.business.bean.ConcernUserModel;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;

import java.util.ArrayList;

class MyConcernTask extends AsyncTask<Integer, Integer, ConcernUserModel> {
    final MyConcernActivity activity;

    MyConcernTask(MyConcernActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ConcernUserModel doInBackground(Integer... params) {
        // The first argument is fixed at 1; only page size and page number vary.
        return PaserDateUtils.attentionList(1, activity.PAGESIZE,activity.CURPAGE);
    }

    @Override
    protected void onPostExecute(ConcernUserModel result) {
        activity.dismissMyProgressDialog();
        activity.mLv.onRefreshComplete();
        activity.mLv.setVisibility(View.VISIBLE);
        // A failed pull-up undoes the increment made by MyConcernRefreshListener, for example page
        // 3 back to 2, so the next pull-up asks for the same page.
        if (!activity.isPullToFresh && (result == null || !"000".equals(result.code))) {
            activity.CURPAGE = activity.CURPAGE - 1;
        }

        if (result != null) {
            if ("000".equals(result.code)) {
                ArrayList<ConcernUserBean> data = result.data;
                if (activity.isPullToFresh) {
                    // In replace mode the list is handed over even when null.
                    activity.adapter.setData(data);
                    activity.mLv.setAdapter(activity.adapter);
                } else {
                    if(data!=null){
                    activity.adapter.addData(data);
                    }
                }

            } else {
                try {
                    Tools.handleServerReturnCode(activity, result.code, result.msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        activity.showMyProgressDialog();
        super.onPreExecute();
       
    }
}
