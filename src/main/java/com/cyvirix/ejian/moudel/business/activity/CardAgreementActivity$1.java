package com.cyvirix.ejian.moudel.business.activity;

import android.view.View;

class CardAgreementActivity$1 implements View.OnClickListener {
	final CardAgreementActivity activity;

    CardAgreementActivity$1(CardAgreementActivity cardagreementactivity) {
        activity = cardagreementactivity;
    }

    /**
     * Back arrow. Closing is left to the default back handling.
     */
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
