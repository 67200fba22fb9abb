/*
 * Birthday step of the start-up flow. It shows a date wheel that starts at 1990-01-01, with an age
 * label recomputed whenever the year changes. The gender from the incoming intent picks the avatar
 * and is kept in a field that BirthdayUpdateTask forwards after success. On continue, a date later
 * than now is rejected with a toast. Otherwise the date is converted to yyyyMMdd and sent by a
 * BirthdayUpdateTask. The activity registers with ActivityControler on create, removes itself on
 * back, and cancels a still-running task on destroy.
 */
package com.cyvirix.ejian.moudel.start.Activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.activity.dateselector.DateSelectorWheelView;
import com.cyvirix.ejian.moudel.base.ActivityControler;
import com.cyvirix.ejian.utils.CommonUtils;
import com.cyvirix.ejian.utils.PrLoger;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.view.VKNavigationBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SelectBirthActivity extends BaseActivity implements View.OnClickListener {
    private TextView mConotinue;
    private VKNavigationBar mTitle;
    private DateSelectorWheelView mDsw;
    private ImageView mPhoto;
    /**
     * Package-visible, like gender, so the update task can reach the activity's fields.
     */
    TextView mAge;
    private BirthdayUpdateTask task;
    String gender;

    private void initView() {
        mTitle=(VKNavigationBar)findViewById(R.id.head_index);
        mTitle.setLeft(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitle.setTitle("选择生日", null);
        mPhoto = (ImageView) findViewById(R.id.sb_headpic);
        mAge= (TextView) findViewById(R.id.sb_age_1);
        mDsw= (DateSelectorWheelView) findViewById(R.id.datepicker);
        // Wheel and age label start from the same year so they agree before the user scrolls.
        mDsw.setCurrentYear("1990");
        mDsw.setCurrentMonth("01");
        mDsw.setCurrentDay("01");
        // Age is computed from the year followed by "0000", the same shape the year listener
        // builds below.
        mAge.setText("年龄: "+ CommonUtils.getAge("19900000"));
        mDsw.setOnYearListerner(new DateSelectorWheelView.OnYearListerner() {
            @Override
            public void onYearListerner(String v) {
                // Only the year feeds the age; picking 1985 passes "19850000", so month and day
                // changes do not update the label.
                String age=CommonUtils.getAge(v + "0000");
                mAge.setText("年龄: " + age);
                Log.i("SelectBirthActivity","年:"+v);
            }
        });
        mDsw.setVisibility(View.VISIBLE);
        mConotinue= (TextView) findViewById(R.id.sb_continue);
        mConotinue.setOnClickListener(this);
        // Also read by BirthdayUpdateTask, which passes it on to SelectHWeightActivity.
        gender= getIntent().getStringExtra("gender");
        // Any value other than "男", including a missing extra, shows the girl avatar.
        if ("男".equals(gender)){
            mPhoto.setImageResource(R.drawable.my_photo_boy);
        }else {
            mPhoto.setImageResource(R.drawable.my_photo_girl);

        }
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
        setContentView(R.layout.activity_select_birth);
        initView();
    }

    @Override
    protected void onDestroy() {
        //取消耗时任务
        if(task != null && task.getStatus() == AsyncTask.Status.RUNNING){
            // With cancel(true), AsyncTask calls the task's onCancelled instead of onPostExecute,
            // so no new screen is started from a dying activity.
            task.cancel(true); //如果Task还在运行，则先取消它
        }

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sb_continue:
                String date=mDsw.getSelectedDate();
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                Date date_1=null;
                try {
                    date_1=sdf.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Birthdays after the current moment are refused before any request is made.
                if (date_1.getTime()>System.currentTimeMillis()){
                    Toast.makeText(SelectBirthActivity.this, "选择的生日大于当前日期,更正后才能设置。", Toast.LENGTH_SHORT).show();
                }else{
                    // The source and target patterns are passed explicitly, so the wheel's
                    // yyyy-MM-dd text is sent as yyyyMMdd.
                    String brithday_date=Tools.getUpMonthAndDate(date,"yyyy-MM-dd","yyyyMMdd");
                    PrLoger.i("SelectBirthActivity",brithday_date);
                    // The task is kept in a field only so onDestroy can cancel it; each tap
                    // replaces the reference with a new task.
                    task=new BirthdayUpdateTask(SelectBirthActivity.this,"birthday",brithday_date);
                    task.execute();
                }
                break;
            default:break;
        }
    }
}
