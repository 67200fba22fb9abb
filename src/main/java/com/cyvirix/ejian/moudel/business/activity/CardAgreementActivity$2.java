package com.cyvirix.ejian.moudel.business.activity;

import android.view.View;

class CardAgreementActivity$2 implements View.OnClickListener {
    final CardAgreementActivity activity;
    
    CardAgreementActivity$2(CardAgreementActivity cardagreementactivity ) {
        activity = cardagreementactivity;
    }

    /**
     * Flips the checkbox. The change fires the checked listener, which enables or disables the
     * reserve button.
     */
    public void onClick(View view)
    {
        if (activity.mCheck.isChecked())
        {
        	activity.mCheck.setChecked(false);
            return;
        } else
        {
        	activity.mCheck.setChecked(true);
            return;
        }
    }
}
