/*
 * Shows one wheel listing seven consecutive days starting today, each formatted as year, month,
 * day and weekday in the default locale. setData fills the years array once at construction.
 * getTodayYear and setCurrentYear then find an entry by exact string equality with a freshly
 * formatted label, so all three must keep the same pattern. getSelectedDate returns the current
 * label text rather than an index.
 */
package com.cyvirix.ejian.activity.dateselector;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvirix.ejian.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WeekSelectorWheelView extends RelativeLayout implements OnWheelChangedListener{

    private final String flag = "PfpsDateWheelView";
    private RelativeLayout rlTitle;
    private TextView tvSubTitle;
    private String tvYear;
    private WheelView wvYear;
    /**
     * Index i holds the label for today plus i days.
     */
    private String[] years=new String[7];
    private StrericWheelAdapter yearsAdapter;
    int currentMonth = 1;

    public WeekSelectorWheelView(Context context) {
        super(context);
        initLayout(context);
    }

    public WeekSelectorWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public WeekSelectorWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    /**
     *    格式化给定的时间.
     */
    @SuppressLint("SimpleDateFormat")
    private String SetcurrnetdefalutToday(long d) {
        // Uses the same pattern as getdefalutToday, so a timestamp on a listed day yields a string
        // equal to its entry in years.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 E");
        Date date = new Date(d);
        return simpleDateFormat.format(date);
    }

    /**
     * 获取当前日期.
     */
    @SuppressLint("SimpleDateFormat")
    private String getToday() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 E");
        Date date = new Date(System.currentTimeMillis());
        return simpleDateFormat.format(date);
    }

    /**
     * 获取当前的日期在数组中的下标，找不到时为0
     */
    private int getTodayYear() {
        String today = ""+getToday();
        for (int i = 0; i < years.length; i++) {
            if (today.equals(getdefalutToday(i))) {
                //因为是七天,数组也是七个元素,下标值最大为6,结果正好是返回的这个七天之中当前的下标值
                return i;
            }
        }
        return 0;
    }

    @SuppressLint("SimpleDateFormat")
    private String getdefalutToday(int i) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 E");
        // Adds i days of 86,400,000 ms each; for example i = 6 adds 518,400,000 ms. The int
        // product stays in range only while i is at most 24.
        Date date = new Date(System.currentTimeMillis() + i * 24 * 60 * 60 *1000);
        return simpleDateFormat.format(date);
    }

    /**
     * Initializes year wheel
     *
     * @param context the current context
     */
    private void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.wheelview_weekselector, this, true);
        // year
        wvYear = (WheelView) findViewById(R.id.year);
        wvYear.addChangingListener(this);

        setData();
    }

    @SuppressWarnings("unused")
    private boolean isBigMonth(int monthOfYear) {
        // True only for the seven 31-day months; any other value, including those outside 1 to 12,
        // gives false.
        boolean isBigMonth = false;
        switch (monthOfYear)
        {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                isBigMonth = true;
                break;
            default:
                break;
        }

        return isBigMonth;
    }

    private boolean isLeapYear(String year) {
        // Integer.parseInt throws NumberFormatException on non-numeric text. A multiple of 100 is
        // a leap year only if it is also a multiple of 400.
        int yr = Integer.parseInt(year);
        if ((yr % 4 == 0 && yr % 100 != 0) || yr % 400 == 0) {
            return true;
        }

        return false;
    }

    private void setData() {
        for (int i = 0; i < years.length; i++) {
            years[i] = getdefalutToday(i);
        }
        yearsAdapter = new StrericWheelAdapter(years);
        // Picks today's index among the seven labels, then attaches the adapter and shows five
        // rows.
        wvYear.setCurrentItem(getTodayYear());
        wvYear.setAdapter(yearsAdapter);
        wvYear.setVisibleItems(5);
        wvYear.setCyclic(true);
    }

    public String getSelectedDate() {
        tvYear = wvYear.getCurrentItemValue();
        return tvYear;
    }


    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

        try
        {
            switch (wheel.getId())
            {
                case R.id.year:
                    // Both branches reattach the same adapter. Any exception is printed and
                    // swallowed, so it never reaches the wheel's caller.
                    tvYear = wvYear.getCurrentItemValue();
                    wvYear.setAdapter(yearsAdapter);
                    break;

                default:
                    wvYear.setAdapter(yearsAdapter);
                    break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * 向pop中设置现在的年份
     */
    public void setCurrentYear(long date){

        boolean overstep = true;
        // Only a date on one of the seven listed days is selected. Any other date leaves the
        // current selection as it is and logs an error under flag.
        String currentdate = SetcurrnetdefalutToday(date);
        for (int i = 0; i < years.length; i++) {
            if (currentdate.equals(years[i])) {
                wvYear.setCurrentItem(i);
                overstep = false;
                break;
            }
        }
        if (overstep) {
            Log.e(flag, "设置的年份超出了数组的范围");
        }
    }
}
