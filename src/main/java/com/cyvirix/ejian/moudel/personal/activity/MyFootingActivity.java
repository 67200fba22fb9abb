/*
 * Shows the signed-in user's sport footprint. The header holds name, photo, like and hour totals,
 * the avatar fills the header background, and a SportHistoryFragment for that user sits below.
 * onCreate builds the bar and header, then starts PersonelTask, which calls back into initdate
 * with the fetched totals. Every onStart shows the history fragment, and onDestroy cancels a
 * PersonelTask that is still running.
 */
package com.cyvirix.ejian.moudel.personal.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.entity.UserOrvisitorInfoItem;
import com.cyvirix.ejian.moudel.dynamic.fragment.SportHistoryFragment;
import com.cyvirix.ejian.utils.FragmentUtils;
import com.cyvirix.ejian.utils.ImageLoaderHelper;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.view.VKNavigationBar;

/**
 * 
 * 个人足迹
 */
public class MyFootingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Avatar URL read from preferences, or an empty string when none is stored.
     */
    private String icon2;
    private TextView userinfo_name;
    private TextView myfootphotos;
    private TextView myfootheart;
    private TextView myfoottime;
    /**
     * Package-visible so MyFootingImageCallback can set the loaded bitmap or the default drawable.
     */
    ImageView iv;
    private SportHistoryFragment sportHistoryFragment;
    /**
     * Kept so that init and onDestroy can check whether a fetch is still running.
     */
    private PersonelTask personelTask;

    /**
     * With false, the existing fragment is reused and is only built if none exists yet; with true,
     * a new one is always built. Both pass the current user's id with myDynamic true and replace
     * the contents of history_fragment.
     */
    private void Setfootlist(boolean isbool) {
        if (isbool == false) {
            if (sportHistoryFragment == null) {
                sportHistoryFragment = new SportHistoryFragment();
                Bundle bundle = new Bundle();
                bundle.putString("userId", PrefUtil.getUserInfo().userId);
                bundle.putBoolean("myDynamic", true);
                sportHistoryFragment.setArguments(bundle);
            }
            FragmentUtils.switchFragmentByReplace(getSupportFragmentManager(), R.id.history_fragment, sportHistoryFragment, false);
        } else {
            sportHistoryFragment = new SportHistoryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("userId", PrefUtil.getUserInfo().userId);
            bundle.putBoolean("myDynamic", true);
            sportHistoryFragment.setArguments(bundle);
            FragmentUtils.switchFragmentByReplace(getSupportFragmentManager(), R.id.history_fragment, sportHistoryFragment, false);
        }

    }

    private void init() {
        // If a fetch is already running it is cancelled and no new one starts; otherwise a new
        // PersonelTask is created and executed.
        if ((personelTask != null) && (personelTask.getStatus() == AsyncTask.Status.RUNNING)) {
            personelTask.cancel(true);
        } else {
            personelTask = new PersonelTask(this);
            personelTask.execute();
        }
    }

    private void initView() {
        userinfo_name = (TextView) findViewById(R.id.userinfo_name);
        myfootphotos = (TextView) findViewById(R.id.myfoot_photos);
        myfootheart = (TextView) findViewById(R.id.myfoot_heart);
        myfoottime = (TextView) findViewById(R.id.myfoot_time);
        iv = (ImageView) findViewById(R.id.userinfobg_iv);
        // Logged-out users get the bundled default picture and no network load.
        if (PrefUtil.getLoginStatus()) {
            initbg();
        } else {
            iv.setImageResource(R.drawable.user_default_default_big);
        }

    }

    private void initbar() {
        VKNavigationBar nav_bar =(VKNavigationBar) findViewById(R.id.info_bar);
        nav_bar.setLeft(0, this);
        nav_bar.setTitle("我的运动", null);
    }

    private void initbg() {
        try {
            // A missing preference becomes an empty string, so the loader is always given a
            // non-null URL.
            if (PrefUtil.getStringPref(this, "user_icon", false) != null) {
                icon2 = PrefUtil.getStringPref(this, "user_icon", false);
            } else {
                icon2 = "";
            }
            // The same drawable serves as the placeholder and as the image the callback shows when
            // closeAnim is false.
            Drawable defaultShopIcon =getResources().getDrawable(R.drawable.user_default_default_big);
            // 异步加载用户头像
            ImageLoaderHelper.loadImageByUrlWithCache(icon2, iv, defaultShopIcon, new MyFootingImageCallback(this,
                    defaultShopIcon));
        } catch (Resources.NotFoundException e) {
            Tools.handleUnkonwnUIException(this, e);
            e.printStackTrace();
        }

    }

    /**
     * Concatenating with an empty string turns numbers into text and shows a null field as "null"
     * instead of throwing.
     */
    final void initdate(UserOrvisitorInfoItem data) {
        userinfo_name.setText("" + data.name);
        myfootphotos.setText("" + data.totalImage);
        myfootheart.setText("" + data.totalLike);
        myfoottime.setText("" + data.totalHour);
    }

    @Override
    public void onClick(View v) {
        // Bound to the navigation bar's left button in initbar; any click closes the screen.
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requested before setContentView, which the window-feature API requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_foot);
        initbar();

        initView();
        // Runs after initView because the task's result is written into the header TextViews.
        init();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // cancel(true) stops onPostExecute from running, so a late result is not applied to a
        // destroyed screen.
        if ((personelTask != null) && (personelTask.getStatus() == AsyncTask.Status.RUNNING)) {
            personelTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("我的足迹");
        UMengUtils.onActivityPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        UMengUtils.onPageStart("我的足迹");
        UMengUtils.onActivityResume(this);
    }

    @Override
    public void onStart() {
        // Runs on every start; since the flag is false, returning to the screen attaches the same
        // fragment instance again.
        Setfootlist(false);
        super.onStart();
    }

}
