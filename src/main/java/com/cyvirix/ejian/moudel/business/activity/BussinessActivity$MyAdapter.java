package com.cyvirix.ejian.moudel.business.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyvirix.ejian.fragment.AbstractFragment;
import com.cyvirix.ejian.moudel.business.fragment.BussinessDetailFragment;
import com.cyvirix.ejian.moudel.business.fragment.QuanZiFragment;

/**
 * Fixed two-page adapter. Position 0 must stay the venue detail page, because the tab and page
 * handlers assume that order.
 */
class BussinessActivity$MyAdapter extends FragmentPagerAdapter
{
    final BussinessActivity activity;

    public BussinessActivity$MyAdapter(BussinessActivity bussinessactivity, FragmentManager fragmentmanager)
    {
        super(fragmentmanager);
        activity = bussinessactivity;
    }

    public int getCount()
    {
        return 2;
    }

    /**
     * Each page gets a new fragment with the activity's id under "id". The id is read when the
     * page is created, not when the adapter is built.
     */
    public Fragment getItem(int i)
    {
        AbstractFragment fragment;
        if (i == 0)
        {
            fragment = new BussinessDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", activity.id);
            fragment.setArguments(bundle);
        } else
        {
            fragment = new QuanZiFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", activity.id);
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}
