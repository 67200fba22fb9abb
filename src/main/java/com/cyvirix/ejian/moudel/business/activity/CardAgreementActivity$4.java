package com.cyvirix.ejian.moudel.business.activity;

import android.view.View;

class CardAgreementActivity$4 implements View.OnClickListener {
    final CardAgreementActivity activity;

    CardAgreementActivity$4(CardAgreementActivity cardagreementactivity) {
        activity = cardagreementactivity;
    }

    /**
     * Reserves the id with the fixed suffix ":1", e.g. id "57" gives "57:1".
     */
    public void onClick(View view) {
        // 跳转到支付界面
		new CardAgreementActivity$RecerveTask(activity, activity.id + ":1").execute();
    }
}
