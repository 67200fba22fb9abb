package com.cyvirix.ejian.moudel.business.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvirix.ejian.utils.PrefUtil;

class BussinessActivity$2 implements View.OnClickListener {
    final BussinessActivity activity;
    final FrameLayout frameLayout;
    final ImageView guideImage;

    BussinessActivity$2(BussinessActivity bussinessactivity, FrameLayout framelayout, ImageView imageview)
    {
    	activity = bussinessactivity;
        frameLayout = framelayout;
        guideImage = imageview;
    }

    /**
     * Removes the overlay and clears the first-visit flag, so later quanzi selections do not add
     * the guide again.
     */
    public void onClick(View view)
    {
        frameLayout.removeView(guideImage);
        PrefUtil.setISFIRSTQuanzi(activity, false);
    }
}
