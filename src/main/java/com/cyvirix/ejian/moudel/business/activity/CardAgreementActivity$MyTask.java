package com.cyvirix.ejian.moudel.business.activity;

import android.os.AsyncTask;

import com.cyvirix.ejian.moudel.business.bean.CardAgreementModel;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;

class CardAgreementActivity$MyTask extends AsyncTask<Integer, Integer, CardAgreementModel> {
	final CardAgreementActivity activity;

    CardAgreementActivity$MyTask(CardAgreementActivity cardagreementactivity) {
        activity = cardagreementactivity;
    }

    /**
     * Runs off the UI thread. A null result is ignored in onPostExecute.
     */
    protected CardAgreementModel doInBackground(Integer... integer) {
        return PaserDateUtils.getCardWeb(activity.id);
    }

    protected void onPostExecute(CardAgreementModel cardagreementmodel) {
        try {
			if (cardagreementmodel != null) {
				// Only code "000" is success. Any other code goes to the shared server-code
				// handler.
				if ("000".equals(cardagreementmodel.code)) {
				    // 成功
					activity.mWv.setText(cardagreementmodel.data.agreement);
				} else {
					Tools.handleServerReturnCode(activity, cardagreementmodel.code, cardagreementmodel.msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The dialog shown in onPreExecute is always dismissed, even if reading the result
			// throws.
			activity.dismissMyProgressDialog();
		}
        super.onPostExecute(cardagreementmodel);
    }

    protected void onPreExecute() {
    	activity.showMyProgressDialog();
        super.onPreExecute();
    }

}
