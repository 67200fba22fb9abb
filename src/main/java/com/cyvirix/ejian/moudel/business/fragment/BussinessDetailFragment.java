/*
 * Shows one venue's detail screen: an image carousel, name, address, phone, a coupon button and a
 * seven-day schedule pager under a custom strip of seven day tabs. onCreateView reads the venue id
 * from the arguments and starts two background tasks. One fetches venue info, then fills the
 * carousel through setviewpager and the text rows through initdata. The other fetches the schedule
 * list and builds the pager through initVp. The selectTabN methods keep the strip and the pager in
 * step, while venueInfodata, providePic and isFree carry the fetched info to the click handlers
 * and the pager pages.
 */
package com.cyvirix.ejian.moudel.business.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvirix.ejian.view.lib.TabPageIndicator;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.MapActivity;
import com.cyvirix.ejian.activity.PicturewallActivity;
import com.cyvirix.ejian.entity.Scheduledata;
import com.cyvirix.ejian.entity.VenueInfo;
import com.cyvirix.ejian.entity.VenueInfodata;
import com.cyvirix.ejian.entity.Venuecourserenity;
import com.cyvirix.ejian.fragment.AbstractFragment;
import com.cyvirix.ejian.moudel.base.view.ChildViewPager;
import com.cyvirix.ejian.moudel.base.view.ImageCycleView;
import com.cyvirix.ejian.moudel.base.view.ImageCycleView.ImageCycleViewListener;
import com.cyvirix.ejian.moudel.business.activity.TigerActivity;
import com.cyvirix.ejian.moudel.business.activity.VenueIntroductionActivity;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.CommonUtils;
import com.cyvirix.ejian.utils.DateUtil;
import com.cyvirix.ejian.utils.ImageLoader;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.utils.UMengUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;

public class BussinessDetailFragment extends AbstractFragment implements OnClickListener {
    private ImageCycleView mVenueInfo;
    private TextView mTvName;
    private RelativeLayout mRlSite;
    private RelativeLayout mPhone;
    private TextView mTvSite;
    private TextView mTvPhone;
    private ChildViewPager mVp;
    private TabPageIndicator mIndicator;

    /**
     * Venue id taken from the fragment arguments in onCreateView and passed to both fetch tasks.
     */
    String id;
    private BussniseDetailTask task;
    private GetProjectTask task1;
    /**
     * Filled by initDate with seven day strings from CommonUtils.getAfterDayDate, starting today.
     */
    String[] dates = new String[7];
    private View view1;
    /**
     * First image URL parsed in setviewpager, handed to the introduction screen and to each
     * schedule page.
     */
    String providePic; //场馆封面

    VenueInfodata venueInfodata;
    TextView mImageNo; //图片编号
    private HorizontalScrollView mHsv;
    /**
     * Number of tokens parsed from the images string, used as the denominator of the "n/size"
     * counter while the carousel turns.
     */
    int size; //广告项的个数
    private RelativeLayout mTab1,mTab2,mTab3,mTab4,mTab5,mTab6,mTab7;
    private TextView mTab1date,mTab2date,mTab3date,mTab4date,mTab5date,mTab6date,mTab7date;
    private TextView mTab1week,mTab2week,mTab3week,mTab4week,mTab5week,mTab6week,mTab7week;
    private TextView mQiangJuan;
    private ImageView mTab1Icon,mTab2Icon,mTab3Icon,mTab4Icon,mTab5Icon,mTab6Icon,mTab7Icon;
    /**
     * Copied from the venue info in initdata and read by MyAdapter.getItem each time a schedule
     * page is created.
     */
    int isFree;
    
    /**
     * Labels the seven tabs from the schedule list, so the list must hold at least seven entries
     * with dates in yyyyMMdd form. The first three tabs show today, tomorrow and the day after by
     * position, whatever date they hold; tabs four to seven show the date reformatted, e.g.
     * 20240315 becomes 03月15日.
     */
    private void iniTab(ArrayList<Scheduledata> list){
        mTab1date.setText("今天");
        mTab1week.setText(CommonUtils.getWeekday(list.get(0).date));
        mTab2date.setText("明天");
        mTab2week.setText(CommonUtils.getWeekday(list.get(1).date));
        mTab3date.setText("后天");
        mTab3week.setText(CommonUtils.getWeekday(list.get(2).date));
        mTab4date.setText(DateUtil.getCustomDate(list.get(3).date, "yyyyMMdd", "MM月dd日"));
        mTab4week.setText(CommonUtils.getWeekday(list.get(3).date));
        mTab5date.setText(DateUtil.getCustomDate(list.get(4).date, "yyyyMMdd", "MM月dd日"));
        mTab5week.setText(CommonUtils.getWeekday(list.get(4).date));
        mTab6date.setText(DateUtil.getCustomDate(list.get(5).date, "yyyyMMdd", "MM月dd日"));
        mTab6week.setText(CommonUtils.getWeekday(list.get(5).date));
        mTab7date.setText(DateUtil.getCustomDate(list.get(6).date, "yyyyMMdd", "MM月dd日"));
        mTab7week.setText(CommonUtils.getWeekday(list.get(6).date));
    }
    
    private void initDate() {
        // i counts days after today, so dates[0] is today and dates[6] is six days ahead.
        for (int i = 0; i < 7; i++) {
            final String afterDayDate = CommonUtils.getAfterDayDate(
                    new Date(), i);
            dates[i] = afterDayDate;
        }
    }

    /**
     * Looks up every view from the inflated layout and routes the clicks of the seven tabs, the
     * address line, the address row label and the coupon button to onClick.
     */
    private void initView(View view) {
        mImageNo = (TextView) view.findViewById(R.id.venue_image_no);
        mVenueInfo = (ImageCycleView) view.findViewById(R.id.venue_info);
        mVenueInfo.setDian(2131493202, 2131493202);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mRlSite = (RelativeLayout) view.findViewById(R.id.rl_site);
        mTvSite = (TextView) view.findViewById(R.id.tv_site);
        mPhone = (RelativeLayout) view.findViewById(R.id.phone);
        mTvPhone = (TextView) view.findViewById(R.id.tv_phone);
        view1 = view.findViewById(R.id.site_line);
        view1.setOnClickListener(this);
        mIndicator = (TabPageIndicator) view
                .findViewById(R.id.titles);
        // The indicator stays hidden; it is only wired to the pager for its page-change callbacks,
        // while the seven RelativeLayout tabs serve as the visible strip.
        mIndicator.setVisibility(View.GONE);
        mVp = (ChildViewPager) view.findViewById(R.id.mVp);
        mHsv = (HorizontalScrollView) view.findViewById(R.id.hsv);
        // A limit of six beside the current page keeps all seven day pages alive, so switching
        // days does not rebuild them.
        mVp.setOffscreenPageLimit(6);
        mQiangJuan = (TextView) view.findViewById(R.id.qiangJuan);
        mQiangJuan.setOnClickListener(this);
        mTab1 = (RelativeLayout) view.findViewById(R.id.date1);
        mTab1Icon = (ImageView) view.findViewById(R.id.date1_icon);
        mTab1date = (TextView) view.findViewById(R.id.mTab1date);
        mTab1week = (TextView) view.findViewById(R.id.mTab1week);
        
        mTab2 = (RelativeLayout) view.findViewById(R.id.date2);
        mTab2Icon = (ImageView) view.findViewById(R.id.date2_icon);
        mTab2date = (TextView) view.findViewById(R.id.mTab2date);
        mTab2week = (TextView) view.findViewById(R.id.mTab2week);
        
        mTab3 = (RelativeLayout) view.findViewById(R.id.date3);
        mTab3Icon = (ImageView) view.findViewById(R.id.date3_icon);
        mTab3date = (TextView) view.findViewById(R.id.mTab3date);
        mTab3week = (TextView) view.findViewById(R.id.mTab3week);
        
        mTab4 = (RelativeLayout) view.findViewById(R.id.date4);
        mTab4Icon = (ImageView) view.findViewById(R.id.date4_icon);
        mTab4date = (TextView) view.findViewById(R.id.mTab4date);
        mTab4week = (TextView) view.findViewById(R.id.mTab4week);
        
        mTab5 = (RelativeLayout) view.findViewById(R.id.date5);
        mTab5Icon = (ImageView) view.findViewById(R.id.date5_icon);
        mTab5date = (TextView) view.findViewById(R.id.mTab5date);
        mTab5week = (TextView) view.findViewById(R.id.mTab5week);
        
        mTab6 = (RelativeLayout) view.findViewById(R.id.date6);
        mTab6Icon = (ImageView) view.findViewById(R.id.date6_icon);
        mTab6date = (TextView) view.findViewById(R.id.mTab6date);
        mTab6week = (TextView) view.findViewById(R.id.mTab6week);
        
        mTab7 = (RelativeLayout) view.findViewById(R.id.date7);
        mTab7Icon = (ImageView) view.findViewById(R.id.date7_icon);
        mTab7date = (TextView) view.findViewById(R.id.mTab7date);
        mTab7week = (TextView) view.findViewById(R.id.mTab7week);
        mTab1.setOnClickListener(this);
        mTab2.setOnClickListener(this);
        mTab3.setOnClickListener(this);
        mTab4.setOnClickListener(this);
        mTab5.setOnClickListener(this);
        mTab6.setOnClickListener(this);
        mTab7.setOnClickListener(this);
        // The image counter is made focusable and takes focus as the view is built.
        mImageNo.setFocusable(true);
        mImageNo.setFocusableInTouchMode(true);
        mImageNo.requestFocus();
    }

    
    
    /**
     * Builds the schedule pager from the fetched day list, labels the tabs and selects the first
     * day. Page changes reported through mIndicator's listener call the matching selectTabN, so a
     * swipe moves the highlight; selectTabN then sets the pager to the page already shown, which
     * ViewPager treats as no change.
     */
    final void initVp(ArrayList<Scheduledata> list){
        MyAdapter myAdapter = new MyAdapter(getChildFragmentManager());
        myAdapter.setData(list);
        mVp.setAdapter(myAdapter);
        mVp.setOnPageChangeListener(new OnPageChangeListener() {
            
            @Override
            public void onPageSelected(int arg0) {
               
            }
            
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                Log.i("onPageSelected1",arg0+"");
               
            }
            
            @Override
            public void onPageScrollStateChanged(int arg0) {
                Log.i("onPageSelected2",arg0+"");
                
            }
        });
        //标题与Viewpager建立联系
        mIndicator.setViewPager(mVp);
        iniTab(list);
        // Selects day one once the tab texts exist, since selectTab1 styles whatever text iniTab
        // has just set.
        selectTab1();
        mIndicator.setOnPageChangeListener(new OnPageChangeListener() {
            
            @Override
            public void onPageSelected(int arg0) {
                Log.i("onPageSelected2",arg0+"");
                // Positions 0 to 6 map to the seven tabs; any other position leaves the strip
                // unchanged.
                switch (arg0) {
                case 0:
                    selectTab1();
                    break;
                case 1:
                    selectTab2();
                    break;
                case 2:
                    selectTab3();
                    break;
                case 3:
                    selectTab4();
                    break;
                case 4:
                    selectTab5();
                    break;
                case 5:
                    selectTab6();
                    break;
                case 6:
                    selectTab7();
                    break;

                default:
                    break;
                }
            }
            
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            
            @Override
            public void onPageScrollStateChanged(int arg0) {
                
            }
        });
    }
    
    /**
     * Fills the text rows from the venue info and stores isFree for pages built later. The coupon
     * button shows only when batchId is neither null nor empty, and a missing phone number is
     * shown as the placeholder text instead.
     */
    final void initdata(VenueInfodata info) {
        isFree = info.isFree;
	    // The first-visit flag shows the timetable guide overlay; tapping the overlay clears the
	    // flag in addGuideImage.
	    if(PrefUtil.getIsFirstBussiness(getActivity())){
	        addGuideImage(R.drawable.timetable_pic);
	    }
        if(info.batchId!=null&&!"".equals(info.batchId)){
            mQiangJuan.setVisibility(View.VISIBLE);
        }else{
            mQiangJuan.setVisibility(View.GONE);
        }
        mTvName.setText(info.name);
        mRlSite.setOnClickListener(this);
        mTvSite.setText(info.addr);
        // The placeholder shown here is not read back on tap: the phone case in onClick checks
        // venueInfodata.linkNumber itself.
        if (TextUtils.isEmpty(info.linkNumber)) {
            mTvPhone.setText("暂无电话");
        } else {
            mTvPhone.setText(info.linkNumber);
        }
        mPhone.setOnClickListener(this);
    }
    
    ArrayList<String> urldate;
    ImageLoader imageLoader = new ImageLoader(getActivity(), null);
    /**
     * Parses venueInfodata.images, a bracketed list of quoted URLs, into urldate and loads it into
     * the carousel. The first and last characters are cut off, and the tokenizer splits on every
     * quote and comma character, so ["a.jpg","b.jpg"] gives the tokens a.jpg and b.jpg, size 2 and
     * the counter text 1/2; a URL that itself holds a comma or quote would be split too.
     */
    final void setviewpager(){
        if(venueInfodata!=null&&venueInfodata.images!=null){
            String urls = venueInfodata.images.subSequence(1, venueInfodata.images.length()-1).toString();
            StringTokenizer st =  new StringTokenizer(urls,"\",\"");
            size = st.countTokens();
            urldate = new ArrayList<String>();
            while (st.hasMoreElements()) {
                String str = (String) st.nextElement();
                urldate.add(str);
            }
            // With zero or one URL the counter reads 1/1, otherwise 1/ followed by the URL count.
            if(urldate!=null&&urldate.size()!=0&&urldate.size()!=1){
                mImageNo.setText("1/"+urldate.size());
            }else{
                mImageNo.setText("1/1");
            }
            
        }else{
            urldate = new ArrayList<String>();
            mImageNo.setText("1/1");
        }
        
        if(urldate!=null&&urldate.size()>0){
            providePic = urldate.get(0);
        }
        // An empty list gets one placeholder entry so the carousel always has an item to show.
        if(urldate!=null&&urldate.size()==0){
            urldate.add("shangchang");
        }
        
        mVenueInfo.setImageResources(urldate, new ImageCycleViewListener() {
            
            @Override
            public void onImageClick(int position, View imageView) {
                
                // The full list and the tapped position go to the picture wall so it can open on
                // the same image.
                if(urldate!=null&&urldate.size()>0){
                    Intent intent = new Intent(getActivity(), PicturewallActivity.class);
                    intent.putExtra("picList", urldate);
                    intent.putExtra("dybigimageurlposition",position);
                    startActivity(intent);
                }
            }
            
            @Override
            public void onImageChange(int realPosition) {
               // realPosition is zero-based, so the third image shows as 3/size.
               mImageNo.setText((realPosition+1)+"/"+size);
            }
            
            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                // Each image loads with R.drawable.default_small_biz set as its default.
                imageLoader.displayImage(imageURL, imageView, 0, R.drawable.default_small_biz);
               
            }
        });
    }
    
    /**
     * Lays a full-size guide image over the window by adding it to the parent of a view found by a
     * numeric id in the decor view. It does nothing unless that view exists, its parent is a
     * FrameLayout and resId is not 0. Tapping the image removes it and clears the first-visit
     * flag, so it will not be shown again.
     */
    public void addGuideImage( int resId) {
        View content = getActivity().getWindow().getDecorView()
                .findViewById(2131558542);
        if (content != null) {
            ViewParent parent = content.getParent();
            if (parent instanceof FrameLayout) {
                final FrameLayout mParentView = (FrameLayout) parent;
                if (resId != 0) {
                    final ImageView mGuideImage = new ImageView(getActivity());
                    LayoutParams params = new LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT);
                    mGuideImage.setLayoutParams(params);
                    // FIT_XY stretches the guide picture to cover the whole parent, whatever its
                    // aspect ratio.
                    mGuideImage.setScaleType(ScaleType.FIT_XY);
                    mGuideImage.setImageResource(resId);
                    mGuideImage.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mParentView.removeView(mGuideImage);
                            PrefUtil.setISFIRSTBUSSNISE(getActivity(), false);
                       
                        }
                    });
                    mParentView.addView(mGuideImage);
                }
            }
        }
    }
    
    /**
     * Resets all seven tabs to plain text, the shared unselected background and the unchecked
     * icon, so each selectTabN can then mark exactly one tab.
     */
    public void allUnSelect(){
        setXiText(mTab1date);
        setXiText(mTab1week);
        setXiText(mTab2date);
        setXiText(mTab2week);
        setXiText(mTab3date);
        setXiText(mTab3week);
        setXiText(mTab4date);
        setXiText(mTab4week);
        setXiText(mTab5date);
        setXiText(mTab5week);
        setXiText(mTab6date);
        setXiText(mTab6week);
        setXiText(mTab7date);
        setXiText(mTab7week);
        mTab1.setBackgroundResource(2131493153);
        mTab2.setBackgroundResource(2131493153);
        mTab3.setBackgroundResource(2131493153);
        mTab4.setBackgroundResource(2131493153);
        mTab5.setBackgroundResource(2131493153);
        mTab6.setBackgroundResource(2131493153);
        mTab7.setBackgroundResource(2131493153);
        mTab1Icon.setImageResource(R.drawable.project_date_bg_iocn);
        mTab2Icon.setImageResource(R.drawable.project_date_bg_iocn);
        mTab3Icon.setImageResource(R.drawable.project_date_bg_iocn);
        mTab4Icon.setImageResource(R.drawable.project_date_bg_iocn);
        mTab5Icon.setImageResource(R.drawable.project_date_bg_iocn);
        mTab6Icon.setImageResource(R.drawable.project_date_bg_iocn);
        mTab7Icon.setImageResource(R.drawable.project_date_bg_iocn);
    }
    
    
    
    @Override
    public void onClick(View v) {
        // Dispatches by view id: address row, phone row, address line, the seven day tabs and the
        // coupon button.
        switch(v.getId()){
        case R.id.rl_site:
            // The map screen opens only after the info task has stored venueInfodata.
            if(venueInfodata!=null){
                Intent intent = new Intent(getActivity(),
                        MapActivity.class);
                intent.putExtra("venueInfo", venueInfodata);
                startActivity(intent);
            }
            break;
        case R.id.phone:
            if(TextUtils.isEmpty(venueInfodata.linkNumber)){
                Toast.makeText(getActivity(), "暂无号码", Toast.LENGTH_SHORT).show();
            }else{
                // Dials the number as it appears in mTvPhone, which initdata set from linkNumber.
                CommonUtils.call(getActivity(), mTvPhone.getText().toString());
            }
            break;
        case R.id.site_line:
            Intent intent = new Intent(getActivity(), VenueIntroductionActivity.class);
            intent.putExtra("data", venueInfodata);
            intent.putExtra("pic", providePic);
            startActivity(intent);
            break;
        // Each day tab calls the same selectTabN that a swipe triggers, so clicking and swiping
        // leave the strip in the same state.
        case R.id.date1:
            selectTab1();
            break;case R.id.date2:
                selectTab2();
                break;case R.id.date3:
                    selectTab3();
                    break;case R.id.date4:
                        selectTab4();
                        break;case R.id.date5:
                            selectTab5();
                            break;case R.id.date6:
                                selectTab6();
                                break;case R.id.date7:
                                    selectTab7();
                                    break;
        case R.id.qiangJuan:
            UMengUtils.onEvent(getActivity(), "抢劵按钮");
            // The coupon screen gets the batch and venue ids; the isLogin extra is put only when
            // the user is not logged in, so when logged in it is absent, not true.
            if(venueInfodata!=null){
                Intent intent2 = new Intent(getActivity(), TigerActivity.class);
	            intent2.putExtra("batchId", venueInfodata.batchId);
	            intent2.putExtra("providerId", venueInfodata.id);
	            if (!PrefUtil.getLoginStatus()) {
                    intent2.putExtra("isLogin", false);
                }
                startActivity(intent2);
            }
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Views are set up before the tasks start, because both tasks write into them when they
        // finish.
        View rootView = inflater.inflate(R.layout.bussnise_main, null);
        initView(rootView);
        Bundle arguments = getArguments();
        // The fragment must be created with an "id" string argument; it keys both fetches.
        id = arguments.getString("id");
        Log.i("BussinessDetailFragment", id);
        initDate();
        task = new BussniseDetailTask();
        task.execute();
        task1 = new GetProjectTask();
        task1.execute();
        return rootView;
    }
    
    @Override
    public void onDestroy() {
        // Unfinished tasks are cancelled so their results are not applied after the fragment is
        // gone.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
        if (task1 != null && task1.getStatus() != AsyncTask.Status.FINISHED) {
            task1.cancel(true);
            // A cancelled task does not reach onPostExecute, so its finally block never closes the
            // dialog opened in onPreExecute; this closes it instead.
            dismissMyProgressDialog();
        }
        super.onDestroy();
    }

     @Override
     public void onPause() {
            super.onPause();
            // Stops the carousel's auto-scrolling while paused; onResume restarts it.
            mVenueInfo.pushImageCycle();
            
            // 统计时长
            UMengUtils.onPageEnd("场馆详情页面");
            // UMengUtils page timing is ended here and started again in onResume, so each visible
            // period is timed as a pair.
            UMengUtils.onActivityPause(getActivity());
     }

     @Override
     public void onResume() {
            super.onResume();
            mVenueInfo.startImageCycle();
            // 统计时长
            UMengUtils.onPageStart("场馆详情页面");
            
            UMengUtils.onActivityResume(getActivity());
     }
     private int sleepTime = 1500;
    /**
     * Each selectTabN follows one pattern: clear all tabs, bold the chosen tab's date and weekday,
     * set its selected background and checked icon, scroll the strip and show the matching pager
     * page.
     */
    public void selectTab1(){
        allUnSelect();
        setBlodText(mTab1date);
        setBlodText(mTab1week);
        mTab1.setBackgroundResource(2131493224);
        mTab1Icon.setImageResource(R.drawable.project_date_bg_check);
        // Tabs one to three scroll the strip to mTab1's left edge, four to six to mTab4's, and
        // seven to mTab7's, so the strip moves in steps of three tabs.
        mHsv.scrollTo(mTab1.getLeft(), 0);
        mVp.setCurrentItem(0);
    }
    
    public void selectTab2(){
        allUnSelect();
        setBlodText(mTab2date);
        setBlodText(mTab2week);
        mTab2.setBackgroundResource(2131493224);
        mTab2Icon.setImageResource(R.drawable.project_date_bg_check);
        mHsv.scrollTo(mTab1.getLeft(), 0);
        mVp.setCurrentItem(1);
    }
    
    public void selectTab3(){
        allUnSelect();
        setBlodText(mTab3date);
        setBlodText(mTab3week);
        mTab3.setBackgroundResource(2131493224);
        mTab3Icon.setImageResource(R.drawable.project_date_bg_check);
        mHsv.scrollTo(mTab1.getLeft(), 0);
        mVp.setCurrentItem(2);
    }
    
    public void selectTab4(){
        allUnSelect();
        setBlodText(mTab4date);
        setBlodText(mTab4week);
        mTab4.setBackgroundResource(2131493224);
        mTab4Icon.setImageResource(R.drawable.project_date_bg_check);
        mHsv.scrollTo(mTab4.getLeft(), 0);
        mVp.setCurrentItem(3);
    }
    
    
    public void selectTab5(){
        allUnSelect();
        setBlodText(mTab5date);
        setBlodText(mTab5week);
        mTab5.setBackgroundResource(2131493224);
        mTab5Icon.setImageResource(R.drawable.project_date_bg_check);
        mHsv.scrollTo(mTab4.getLeft(), 0);
        mVp.setCurrentItem(4);
    }
    
    public void selectTab6(){
        allUnSelect();
        setBlodText(mTab6date);
        setBlodText(mTab6week);
        mTab6.setBackgroundResource(2131493224);
        mTab6Icon.setImageResource(R.drawable.project_date_bg_check);
        mHsv.scrollTo(mTab4.getLeft(), 0);
        mVp.setCurrentItem(5);
    }
    
    public void selectTab7(){
        allUnSelect();
        setBlodText(mTab7date);
        setBlodText(mTab7week);
        mTab7.setBackgroundResource(2131493224);
        mTab7Icon.setImageResource(R.drawable.project_date_bg_check);
        mHsv.scrollTo(mTab7.getLeft(), 0);
        mVp.setCurrentItem(6);
    }
    
    
    /**
     * Creates a VenueProjectFragment for each day of the schedule list; setData must run before
     * the adapter is attached, since getCount reads the list.
     */
    class MyAdapter extends FragmentStatePagerAdapter{
        ArrayList<Scheduledata> list ;
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            // isFree and providePic are read when each page is made, so a page built before the
            // info task has finished gets the field values stored at that moment.
            VenueProjectFragment projectFragment = new VenueProjectFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("Scheduledata", list.get(position));
            bundle.putInt("isFree", isFree);
            bundle.putString("providePic", providePic);
            projectFragment.setArguments(bundle);
            return projectFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page titles are the raw date strings, which the hidden indicator would show.
            return list.get(position).date;
        }
        
        //设置数据
        public void setData(ArrayList<Scheduledata> list) {
            this.list = list;
        }
    }
    
    class BussniseDetailTask extends AsyncTask<Integer, Integer, VenueInfo>{

        @Override
        protected VenueInfo doInBackground(Integer... params) {
            VenueInfo providerInfo = null;
            try {
                providerInfo = PaserDateUtils.getProviderInfo(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return providerInfo;
        }

        @Override
        protected void onPostExecute(VenueInfo result) {
           try {
                // Code "000" counts as success; any other code goes to
                // Tools.handleServerReturnCode with the server message. A null result throws here,
                // is caught, and only printed.
                if ("000".equals(result.code)) {
                    venueInfodata = result.data;
                    // setviewpager runs even when data is null, as it handles a null venueInfodata
                    // with the placeholder image.
                    setviewpager();
                    if(venueInfodata!=null)
                        initdata(venueInfodata);
                } else {
                    Tools.handleServerReturnCode(getActivity(), result.code,
                            result.msg);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
        
    }
    
    
    class GetProjectTask extends AsyncTask<Integer, Integer, Venuecourserenity>{
        
        @Override
        protected Venuecourserenity doInBackground(Integer... params) {
            Venuecourserenity providerRes = null;
            try {
                providerRes = PaserDateUtils.getProviderRes(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return providerRes;
        }
        
        @Override
        protected void onPreExecute() {
            // The progress dialog covers only the schedule load; the finally block in
            // onPostExecute or onDestroy closes it.
            showMyProgressDialog();
           
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Venuecourserenity result) {
            try {
                if ("000".equals(result.code)) {
                   // The day list from the response drives both the pager pages and the tab
                   // labels.
                   initVp(result.data);
                } else {
                    Tools.handleServerReturnCode(getActivity(), result.code,
                            result.msg);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }finally{
                // Runs on success, error code and exception alike, so the dialog never stays open
                // after a completed load.
                dismissMyProgressDialog();
            }
            super.onPostExecute(result);
        }
        
    }

    
    
    
    
    /**
     * toString drops any earlier spans, so the text is rebuilt with a single bold span over its
     * whole length.
     */
    public void setBlodText(TextView textView){
        CharSequence text = textView.getText().toString();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        textView.setText(spannableString); 
    }
    
    
    /**
     * Like setBlodText but with a normal-style span; because earlier spans are dropped first, this
     * clears a bold span set before.
     */
    public void setXiText(TextView textView){
        CharSequence text = textView.getText().toString();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        textView.setText(spannableString); 
    }
    
}
