/*
 * Wraps one inflated venue card from the home layout in a vertical LinearLayout and keeps
 * references to its text, image and button children. The constructor looks up every child once.
 * The cover flow adapter can then rebind a reused card through these getters without searching the
 * view tree again. Each getter returns the same reference every time.
 */
package com.cyvirix.ejian.moudel.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirix.ejian.R;

class CoverItemView extends LinearLayout {

    TextView mName;

    ImageView mIvBg;

    TextView mProject;

    TextView mLoc;

    TextView mDist;

    ImageView mLogo;

    ImageView mIsJuan;

    ImageView mHomeCall;

    ImageView mHomeMap;

    /**
     * Holds the child with id consumelist, whose visibility the adapter switches together with the
     * detail texts.
     */
    View viewById;


    public CoverItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Inflated with no parent so it can be added below as this layout's only child; with a
        // null root, the layout parameters on the XML root element are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.viewpager_item_home, null);
        mName = (TextView) view.findViewById(R.id.home_name);
        mProject = (TextView) view.findViewById(R.id.projects);
        mLoc = (TextView) view.findViewById(R.id.loc);
        mDist = (TextView) view.findViewById(R.id.dist);
        mIvBg = (ImageView) view.findViewById(R.id.vp_iv);
        mLogo = (ImageView) view.findViewById(R.id.logo);
        mIsJuan = (ImageView) view.findViewById(R.id.is_juanpiao);
        mHomeCall = (ImageView) view.findViewById(R.id.home_call);
        mHomeMap = (ImageView) view.findViewById(R.id.home_map);
        viewById = view.findViewById(R.id.consumelist);
        addView(view);
    }

    final ImageView getIvBg() {
        return mIvBg;
    }

    final TextView getLocTv() {
        return mLoc;
    }

    final TextView getNameTv() {
        return mName;
    }

    final TextView getProjectTv() {
        return mProject;
    }

    final View getViewById() {
        return viewById;
    }

    final TextView getmDistTv() {
        return mDist;
    }

    final ImageView getmHomeCall() {
        return mHomeCall;
    }

    final ImageView getmHomeMap() {
        return mHomeMap;
    }

    final ImageView getmIsJuan() {
        return mIsJuan;
    }

    final ImageView getmLogo() {
        return mLogo;
    }

}
