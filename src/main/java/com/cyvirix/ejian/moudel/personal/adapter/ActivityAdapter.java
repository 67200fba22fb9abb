/*
 * Binds a list of MyFreeBean entries to rows showing a provider, a progress ring, a time slot and
 * a status-dependent button. It also owns one full-screen popup that lists a row's extra time
 * slots through MoreDurAdapter. Tapping a row's button starts a ConsumTask. On a "000" reply that
 * task stores the returned order id in mOrderId and calls checkSuccess, which starts an
 * IsPaySuccessTask, and that task may call checkSuccess again. retryCount is shared by all rows
 * and only ever incremented, so at most three payment polls run over the adapter's lifetime.
 */
package com.cyvirix.ejian.moudel.personal.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.moudel.base.view.CircleProgress;
import com.cyvirix.ejian.moudel.personal.bean.MyFreeBean;
import com.cyvirix.ejian.moudel.personal.bean.MyOrderMore;
import com.cyvirix.ejian.utils.DateUtil;
import com.cyvirix.ejian.utils.ImageLoader;
import com.cyvirix.ejian.utils.PrLoger;

import java.util.ArrayList;

public class ActivityAdapter extends BaseAdapter {

  private ArrayList<MyFreeBean> list;
  private LayoutInflater inflater;
  private ImageLoader imageLoader;
  Context context;
  /**
   * Anchor for showAtLocation; the popup is centred in this view's window.
   */
  private View parent;
  PopupWindow popupWindow;
  private ListView mListView;
  /**
   * Number of polls started by checkSuccess; once it reaches 3, later calls do nothing.
   */
  int retryCount =0;
  /**
   * Set by ConsumTask from the server reply just before it passes the value to checkSuccess.
   */
  String mOrderId;

  public ActivityAdapter(Context context, View parent) {
    this.context = context;
    this.parent = parent;
    this.inflater = LayoutInflater.from(context);
    // Must come after the inflater is assigned, because initPopupWindows inflates its layout with
    // it.
    initPopupWindows();
    imageLoader = new ImageLoader(context, null);
  }

  /**
   * Builds the single popup that showPopupWindow reuses for every row: full screen, focusable and
   * closable by touches outside it.
   */
  private void initPopupWindows() {
    View contentView = inflater.inflate(R.layout.pw_choice_date, null);

    popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);

    // The literal is zero, so the background is fully transparent; the popup still gets a non-null
    // background drawable.
    ColorDrawable cd = new ColorDrawable(0000000000);
    popupWindow.setBackgroundDrawable(cd);

    popupWindow.update();

    View root = contentView.findViewById(R.id.root);
    TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
    // Kept in a field so showPopupWindow can attach a new adapter on each call.
    mListView = (ListView) contentView.findViewById(R.id.listview);

    // A tap on the layout's root or on cancel closes the popup.
    root.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        popupWindow.dismiss();

      }
    });

    cancel.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        popupWindow.dismiss();

      }
    });
  }

  /**
   * Adds to the very list object given to setData, so the caller's list changes too; before
   * setData, list is null and this throws.
   */
  public void appendData(ArrayList<MyFreeBean> list) {
    this.list.addAll(list);
    notifyDataSetChanged();
  }
  /**
   * Starts one IsPaySuccessTask while fewer than three polls have been started. IsPaySuccessTask
   * calls back here on codes 401 and 407, so this guard bounds the retries. Example: the first
   * call makes retryCount 1 and the third makes it 3, after which calls only log.
   */
  public void  checkSuccess(String orderId,String projectName,String name,String pic){
    PrLoger.i("IsOrderSuccess","checkSuccess");
    if (retryCount<3) {
      retryCount++;
      new IsPaySuccessTask(this, orderId,projectName,name,pic).execute();
    }
  };
  @Override
  public int getCount() {
    // Reports zero rows until setData supplies a list.
    return list == null ? 0 : list.size();
  }

  @Override
  public Object getItem(int position) {
    return list.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ActivityViewHolder holder;
    // Only newly inflated rows look up their views; recycled rows get the holder back from the
    // tag.
    if (convertView == null) {
      holder = new ActivityViewHolder(this);
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_item, null);
      holder.mProgress = (CircleProgress) convertView.findViewById(R.id.progress);
      holder.mIndictor = (ImageView) convertView.findViewById(R.id.iv_indicator);
      holder.mBg = (ImageView) convertView.findViewById(R.id.bg);
      holder.mName = (TextView) convertView.findViewById(R.id.name);
      holder.mBtn = (Button) convertView.findViewById(R.id.bt_consum);
      holder.mAddress = (TextView) convertView.findViewById(R.id.address);
      holder.mDuration = (TextView) convertView.findViewById(R.id.duration);
      holder.mProject = (TextView) convertView.findViewById(R.id.tv_project);
      holder.mStatus = (ImageView) convertView.findViewById(R.id.status);
      holder.mMore = (ImageView) convertView.findViewById(R.id.iv_more);
      convertView.setTag(holder);
    } else {
      holder = (ActivityViewHolder) convertView.getTag();
    }
    final MyFreeBean bean = list.get(position);
    // The ring's maximum is the target amount and its value is the current count; the indicator
    // view is passed along with the value.
    holder.mProgress.setMaxProgress(bean.getMinTargetAmt());
    holder.mProgress.setProgress(bean.getCount(), holder.mIndictor);

    String providerName = bean.getProviderName();
    // Names longer than 16 characters are cut, e.g. a 20-character name shows its first 16
    // characters followed by "...".
    if (providerName.length() > 16) {
      providerName = providerName.substring(0, 16) + "...";
    }
    holder.mName.setText(providerName);
    holder.mAddress.setText(bean.getProviderAddress());
    holder.mProject.setText(bean.getResourceName());

    imageLoader.displayImage(bean.getProviderImage(), holder.mBg, 0,
        R.drawable.home_venue_default);

    // The start time is read as yyyyMMddHHmmss. Its first eight characters become the yyyy/MM/dd
    // date, and the whole string gives the HH:mm start.
    String date = DateUtil.getCustomDate(bean.getStartTime().substring(0, 8), "yyyyMMdd",
        "yyyy/MM/dd");
    String start = DateUtil.getCustomDate(bean.getStartTime(), "yyyyMMddHHmmss", "HH:mm");
    // The end time comes from getaddTime with the start and the duration parsed as an integer, so
    // a non-numeric duration throws.
    String end = DateUtil.getaddTime(bean.getStartTime(), Integer.valueOf(bean.getDuration()),
        "HH:mm");
    holder.mDuration.setText(date + "   " + start + "-" + end);

    // Status 1 shows the button, 2 the success image, and 3 or 4 the retry image. Any other status
    // leaves both views as the recycled row last set them.
    if (bean.getStatus() == 1) {
      holder.mBtn.setVisibility(View.VISIBLE);
      holder.mStatus.setVisibility(View.GONE);
      // Example: with target 5, a count of 5 gives the active background and a count of 4 gives
      // the inactive one.
      if (bean.getMinTargetAmt() <= bean.getCount()) {
        holder.mBtn.setBackgroundResource(R.drawable.bt_consum_bg);
        holder.mBtn.setClickable(true);
      } else {
        holder.mBtn.setBackgroundResource(R.drawable.bt_consum_bg_pre);
        holder.mBtn.setClickable(false);
      }
    } else if (bean.getStatus() == 2) {
      holder.mBtn.setVisibility(View.GONE);
      holder.mStatus.setVisibility(View.VISIBLE);
      holder.mStatus.setImageResource(R.drawable.ic_order_success_bg);
    } else if (bean.getStatus() == 3 || bean.getStatus() == 4) {
      holder.mBtn.setVisibility(View.GONE);
      holder.mStatus.setVisibility(View.VISIBLE);
      holder.mStatus.setImageResource(R.drawable.ic_order_again);
    }
    // Each row's listener captures its own bean, so the popup lists that row's invite times.
    holder.mMore.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
               showPopupWindow(bean.getInviteTimeList());

      }
    });

    // The row's guarantee amount is sent as the price, together with the order id and the display
    // data later shown on success.
    holder.mBtn.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        new ConsumTask(ActivityAdapter.this,bean.getGuarantee(), bean.getOrderId(),bean.getResourceName(),bean.getProviderName(),bean.getProviderImage()).execute();
      }
    });
    holder.mBtn.setClickable(bean.getMinTargetAmt() <= bean.getCount()); // setOnClickListener made it clickable again
    return convertView;
  }

  /**
   * Keeps the caller's list by reference and does not call notifyDataSetChanged, so the caller
   * must refresh the list view itself.
   */
  public void setData(ArrayList<MyFreeBean> list) {
    this.list = list;
  }

  /**
   * A fresh MoreDurAdapter replaces the previous one in the shared list view each time.
   */
  public void showPopupWindow(ArrayList<MyOrderMore> list) {
    MoreDurAdapter adapter = new MoreDurAdapter();
    adapter.setDatas(list);
    mListView.setAdapter(adapter);
    popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
  }
}
