package com.cyvirix.ejian.moudel.business.activity;

import android.support.v4.view.ViewPager;

class BussinessActivity$1 implements ViewPager.OnPageChangeListener {

	final BussinessActivity activity;

   BussinessActivity$1(BussinessActivity bussinessactivity) {
        activity = bussinessactivity;
    }

    public void onPageScrollStateChanged(int i) {
    }

    public void onPageScrolled(int i, float f, int j) {
    }

    /**
     * Every page other than 0 counts as quanzi, so reaching the second page also runs the
     * first-visit guide check.
     */
    public void onPageSelected(int i) {
        if (i == 0)
        {
            activity.selectVenue();
            return;
        } else
        {
            activity.selectQuanzi();
            return;
        }
    }
}
