package com.cyvirix.ejian.moudel.business.activity;

import android.widget.CompoundButton;

import com.cyvirix.ejian.R;

class CardAgreementActivity$3 implements android.widget.CompoundButton.OnCheckedChangeListener {
    final CardAgreementActivity activity;

    CardAgreementActivity$3(CardAgreementActivity cardagreementactivity ) {
        activity = cardagreementactivity;
    }

    /**
     * Ties the reserve button to the checkbox. It is clickable with the selected background only
     * while checked, and unclickable with the plain background otherwise.
     */
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (flag)
        {
        	activity.mBtn.setClickable(true);
        	activity.mBtn.setBackgroundResource(R.drawable.quanzi_selected);
            return;
        } else
        {
        	activity.mBtn.setClickable(false);
        	activity.mBtn.setBackgroundResource(R.drawable.bg_activity_pay);
            return;
        }
    }
}
