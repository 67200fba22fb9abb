/*
 * Shows one cyclic wheel of body weights from 40 kg to 149 kg in 1 kg steps, with 50 kg
 * preselected. The selection is read and written as label strings with a " kg" suffix, so
 * setCurrentsex and getSelectedgender both depend on the exact format built in setData. The
 * visibility of the wrapping LinearLayout can be read and toggled.
 */
package com.cyvirix.ejian.activity.dateselector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyvirix.ejian.R;

public class WeightSelectorWheelView extends RelativeLayout implements OnWheelChangedListener{

    private LinearLayout llWheelViews;
    private WheelView wvweight;
    private StrericWheelAdapter genderadapter;
    /**
     * 110 entries, where index i holds the label for 40 + i kg.
     */
    private String[] weight = new String[110];

    public WeightSelectorWheelView(Context context) {
        super(context);
        initLayout(context);
    }

    public WeightSelectorWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public WeightSelectorWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    private int getDefaultsex() {
        int defaultno = 0;
        for (int i = 0; i < weight.length; i++) {
            // Finds "50 kg" at index 10 (50 − 40) and falls back to 0 if the label is absent.
            if ("50 kg".equals(weight[i])) {
                defaultno = i;
                return defaultno;
            }
        }
        return defaultno;
    }

    private void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.wheelview_weighter, this, true);
        llWheelViews = (LinearLayout) findViewById(R.id.llwheelviews);
        wvweight = (WheelView) findViewById(R.id.weigher);
        wvweight.addChangingListener(this);
        setData();
    }

    private void setData() {
        for (int i = 0; i < weight.length; i++) {
            // 40+i is added as integers before the suffix is appended, so i = 25 gives "65 kg".
            weight[i] = 40+i+" kg";
        }
        genderadapter = new StrericWheelAdapter(weight);
        wvweight.setAdapter(genderadapter);
        wvweight.setCurrentItem(getDefaultsex());
        wvweight.setVisibleItems(3);
        wvweight.setCyclic(true);
    }

    public int getDateSelectorVisibility() {
        return llWheelViews.getVisibility();
    }

    public void setDateSelectorVisiblility(int v) {
        llWheelViews.setVisibility(v);
    }

    public String getSelectedgender() {
        return wvweight.getCurrentItemValue();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        switch (wheel.getId()) {
            case R.id.weigher:
                wvweight.setAdapter(genderadapter);
                break;
            default:
                wvweight.setAdapter(genderadapter);
                break;
        }
    }

    public void setCurrentsex(String sex) {
        // Expects the bare number; for example "65" becomes "65 kg" and selects index 25. Values
        // outside 40 to 149, or in any other format, leave the selection unchanged.
        sex+=" kg";
        for (int i = 0; i < weight.length; i++) {
            if (sex.equals(weight[i])) {
                wvweight.setCurrentItem(i);
                break;
            }
        }
    }
}
