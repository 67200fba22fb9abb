/*
 * First step of the start-up flow. The user picks a gender by tapping one of two images. Each tap
 * starts a GenderUpdateTask that sends key "gender" with "男" or "女". On success that task opens
 * SelectBirthActivity carrying the same value. The activity registers with ActivityControler on
 * create, removes itself on back, and cancels a still-running task on destroy.
 */
package com.cyvirix.ejian.moudel.start.Activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.moudel.base.ActivityControler;
import com.cyvirix.ejian.view.VKNavigationBar;

public class SelectGenderActivity extends BaseActivity implements View.OnClickListener{
    private ImageView mBoy;
    private ImageView mGirl;
    private GenderUpdateTask task;
    private void initView() {
        VKNavigationBar mVKNavigationBar = (VKNavigationBar) findViewById(R.id.head_index);
        mVKNavigationBar.setTitle("选择性别", null);
        mBoy = (ImageView) findViewById(R.id.ss_boy);
        mGirl = (ImageView) findViewById(R.id.ss_girl);
        mBoy.setOnClickListener(this);
        mGirl.setOnClickListener(this);
    }

    private void selectGender(String genderKey,String gender){
        // Every tap makes a new task and overwrites the field, so onDestroy can cancel only the
        // most recent one.
        task=new GenderUpdateTask(this, genderKey, gender);
        task.execute();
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
        setContentView(R.layout.activity_select_gender);
        initView();
    }

    @Override
    protected void onDestroy() {
        //取消耗时任务
        if(task != null && task.getStatus() == AsyncTask.Status.RUNNING){
            // A cancelled task runs onCancelled, which dismisses the dialog, instead of opening
            // the birthday screen.
            task.cancel(true); //如果Task还在运行，则先取消它
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ss_boy:
                // This exact string is sent to the server and forwarded; later screens test it
                // with "男".equals.
                selectGender("gender","男");
                break;
            case R.id.ss_girl:
                selectGender("gender","女");
                break;
            default:break;
        }
    }
}
