/*
 * Height/weight step of the start-up flow. The gender from the incoming intent chooses the avatar
 * and the starting values for two TuneWheel controls: height 170 and weight 60 for "男", otherwise
 * 150 and 45. Each wheel's listener writes its value, cut to a whole number, into a label. On
 * continue, the label texts, not the wheels, are sent by a HeightWeightUpdateTask. On success that
 * task saves both values and opens SelectLoveActivity. The activity registers with
 * ActivityControler on create and removes itself on back.
 */
package com.cyvirix.ejian.moudel.start.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.moudel.base.ActivityControler;
import com.cyvirix.ejian.moudel.base.view.TuneWheel;
import com.cyvirix.ejian.view.VKNavigationBar;

public class SelectHWeightActivity extends BaseActivity implements View.OnClickListener{
    private ImageView mPhoto;
    private TuneWheel mRuler;
    private TuneWheel mTuneWheel;
    private TextView mContinue;
    TextView mHeight;
    TextView mWeight;
    /**
     * Read by HeightWeightUpdateTask to forward to the next screen, hence package visibility.
     */
    String gender;

    private void initView() {
        gender = getIntent().getStringExtra("gender");
        VKNavigationBar mVKNavigationBar = (VKNavigationBar) findViewById(R.id.head_index);
        mVKNavigationBar.setTitle("选择身高/体重", null);
        mVKNavigationBar.setLeft(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mPhoto = (ImageView) findViewById(R.id.shw_photo);
        mRuler = (TuneWheel) findViewById(R.id.shw_ruler);
        mHeight = (TextView) findViewById(R.id.shw_height);
        mTuneWheel = (TuneWheel) findViewById(R.id.shw_weight);
        mWeight = (TextView) findViewById(R.id.shw_weight_1);
        mContinue = (TextView) findViewById(R.id.sb_continue);
        mContinue.setOnClickListener(this);

        // Any gender other than "男", including a missing extra, gets the second set of starting
        // values and image.
        if ("男".equals(gender)) {
            mRuler.initViewParam(170, 220, 10);
            mTuneWheel.initViewParam(60, 150, 10);
            mPhoto.setImageResource(R.drawable.my_weight_boy);
            // Each label is set to the same number as its wheel's first argument, so the text
            // matches before the user scrolls; without this the labels would start empty and an
            // empty string would be sent.
            mHeight.setText("170");
            mWeight.setText("60");
        } else {
            mRuler.initViewParam(150, 210, 10);
            mTuneWheel.initViewParam(45, 150, 10);
            mPhoto.setImageResource(R.drawable.my_weight_girl);
            mHeight.setText("150");
            mWeight.setText("45");
        }
        mRuler.setValueChangeListener(new TuneWheel.OnValueChangeListener() {

            @Override
            public void onValueChange(float newValue) {
                // The cast truncates rather than rounds, so a wheel value of 172.8 shows and is
                // later sent as "172".
                mHeight.setText("" + (int) newValue);
            }
        });

        mTuneWheel.setValueChangeListener(new TuneWheel.OnValueChangeListener() {

            @Override
            public void onValueChange(float newValue) {
                mWeight.setText("" + (int) newValue);
            }
        });
    }


    @Override
    public void onBackPressed() {
        ActivityControler.removeActivity(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityControler.addActivity(this);
        setContentView(R.layout.activity_select_hweight);
        initView();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sb_continue:
                // Weight is passed before height to match the task's constructor order; the values
                // are whatever the labels currently show.
                new HeightWeightUpdateTask(this, mWeight.getText().toString(), mHeight.getText().toString()).execute();
                break;
            default:
                break;
        }
    }
}
