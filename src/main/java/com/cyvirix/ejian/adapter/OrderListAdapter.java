/*
 * Shows a list of orders from MyCollectiondatalist records. Each row shows the provider name,
 * item, time, count, price, consume code and image. One full-screen PopupWindow is built at
 * construction and shared by all rows. A row's more button is visible only when the order has a
 * valid duration. Tapping it fills the popup's list with that order's consumeTimeList through a
 * MoreDurAdapter and shows the popup centred on the view given to the constructor. Tapping the
 * popup's backdrop or bottom text dismisses it. The list can be appended to, replaced by
 * reference, or cleared and refilled in place.
 */
package com.cyvirix.ejian.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.entity.MyCollectiondatalist;
import com.cyvirix.ejian.moudel.personal.adapter.MoreDurAdapter;
import com.cyvirix.ejian.moudel.personal.bean.MyOrderMore;
import com.cyvirix.ejian.utils.DateUtil;
import com.cyvirix.ejian.utils.FormateDataUtile;
import com.cyvirix.ejian.utils.ImageLoader;

import java.util.ArrayList;

public class OrderListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<MyCollectiondatalist> date;
    private ImageLoader imageLoader;
    /**
     * Package-visible so the static listener classes can dismiss it. It is created once in
     * initPopupWindows and reused for every order.
     */
    PopupWindow popupWindow;
    private ListView mListView;
    /**
     * The anchor for showAtLocation. In getView it is shadowed by the parameter of the same name.
     */
    private View parent;

    /**
     * The popup is built eagerly, so inflater must be set before initPopupWindows runs, which is
     * why these two steps come in this order.
     */
    public OrderListAdapter(Context context, ArrayList<MyCollectiondatalist> date, View parent) {
        this.context = context;
        this.date = date;
        this.parent = parent;
        imageLoader = new ImageLoader(context, null);

        inflater = LayoutInflater.from(context);
        initPopupWindows();
    }

    /**
     * Binds one order. Any exception here is caught in getView.
     */
    private void Doanyting(Viewholder holder, int position) {
        MyCollectiondatalist collect = date.get(position);
        // A null provider name shows as empty. Names longer than 10 characters are cut, so a
        // 14-character name shows its first 10 characters followed by "...".
        String realname = collect.providerName == null ? "" : collect.providerName;
        if (realname.length() > 10) {
            realname = realname.substring(0, 10) + "...";
        }

        holder.shopname.setText(realname);

        holder.items.setText("项目:" + collect.resourceName);
        // startTime is parsed as yyyyMMddHHmmss. A numeric duration other than "0" shows a
        // start-end slot and the "more" button. The end time is startTime plus duration as
        // computed by DateUtil.getaddTime.
        if (!TextUtils.isEmpty(collect.duration) && !"0".equals(collect.duration)
                && isNumber(collect.duration)) {
            // isNumber guards the Integer.valueOf call below, so a non-numeric duration takes the
            // else branch instead of throwing. For example, "90" shows the slot and the more
            // button, while "", "0" and "abc" show only the start date and time.
            holder.usetime_limit.setVisibility(View.VISIBLE);
            String dateS = DateUtil.getCustomDate(collect.startTime, "yyyyMMddHHmmss",
                    "yyyy-MM-dd");
            String hourS = DateUtil.getCustomDate(collect.startTime, "yyyyMMddHHmmss",
                    "HH:mm");
            String hourE = DateUtil.getaddTime(collect.startTime, Integer.valueOf(collect.duration),
                    "HH:mm");

            holder.usetime_limit.setText("时段:" + dateS + " " + hourS + "-" + hourE);
            holder.more.setVisibility(View.VISIBLE);

        } else {
            // The time text is still set while the view is GONE. The more button is hidden, so no
            // popup can be opened for this order.
            holder.usetime_limit.setVisibility(View.GONE);
            String dateS = DateUtil.getCustomDate(collect.startTime, "yyyyMMddHHmmss",
                    "yyyy-MM-dd");
            String hourS = DateUtil.getCustomDate(collect.startTime, "yyyyMMddHHmmss", "HH:mm");
            holder.usetime_limit.setText("时间:" + dateS + " " + hourS);
            holder.more.setVisibility(View.GONE);

        }
        // collect.count is appended as is, so a count of 3 shows as "x3".
        holder.number.setText("x" + collect.count);

        // The raw consumeAmt is formatted by FormateDataUtile.getTwoPointPrice before the yuan
        // sign is added in front.
        holder.price.setText("￥" + FormateDataUtile.getTwoPointPrice(collect.consumeAmt));
        holder.code.setText("消费码 : " + collect.reserveId);

        imageLoader.displayImage(collect.proImg, holder.shopicon, 0, 2130837706);
        // A new listener is attached on each bind and captures the order shown now. A recycled
        // row's button therefore opens the current order's times, not those of its previous order.
        holder.more.setOnClickListener(new MoreClickListener(this, collect));
    }

    /**
     * Accepts any string that Integer.valueOf parses, including negatives such as "-5". A null
     * argument is also answered false, because valueOf(null) throws NumberFormatException.
     */
    private static boolean isNumber(String s) {
        try {
            Integer.valueOf(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void initPopupWindows() {

        View popupWindow_view = inflater.inflate(R.layout.pop_dayrusale_more_item, null);

        popupWindow = new PopupWindow(popupWindow_view
                , ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable and outside-touchable, with a fully transparent background drawable. The
        // window takes input focus and the rows behind it stay visible.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.update();
        View pop_bg = popupWindow_view.findViewById(R.id.pop_bg);
        TextView knowmore = (TextView) popupWindow_view.findViewById(R.id.bottom_text);
        // Filled by showPopupWindow. It has no adapter until the first tap on a more button.
        mListView = (ListView) popupWindow_view.findViewById(R.id.more_lv);

        pop_bg.setOnClickListener(new BackdropClickListener(this));
        knowmore.setOnClickListener(new CloseTextClickListener(this));
    }

    /**
     * Appends in place when a list exists. With a null list nothing is added and the adapter
     * redraws with zero rows. newdate must be non-null whenever the list is.
     */
    public void addData(ArrayList<MyCollectiondatalist> newdate) {
        if (date != null) {
            date.addAll(newdate);
        }
        updateListView(date);

    }

    @Override
    public int getCount() {
        return date == null ? 0 : date.size();
    }

    public ArrayList<MyCollectiondatalist> getDatas() {
        return date;
    }

    /**
     * Narrows the return type to MyCollectiondatalist so callers need no cast. There is no null
     * check, unlike getCount.
     */
    @Override
    public MyCollectiondatalist getItem(int position) {
        return date.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholders;
        try {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.collect_list_item, null);
                // Holder views are looked up once per inflated row. Reused rows take them from the
                // tag.
                viewholders = new Viewholder(this);
                viewholders.shopicon = (ImageView) convertView.findViewById(R.id.image_shop);
                viewholders.shopname = (TextView) convertView.findViewById(R.id.collect_detial_shopname);

                viewholders.price = (TextView) convertView.findViewById(R.id.college_items_price);
                viewholders.items = (TextView) convertView.findViewById(R.id.colleg_items);
                viewholders.number = (TextView) convertView.findViewById(R.id.collect_item_number);
                viewholders.usetime_limit = (TextView) convertView.findViewById(R.id.colleg_time);
                viewholders.code = (TextView) convertView.findViewById(R.id.collect_detial_number);
                viewholders.more = (ImageView) convertView.findViewById(R.id.show_more_time);

                // Every new row gets the defult_adapter_item_hight dimension as its minimum
                // height.
                convertView.setMinimumHeight((int) context.getResources().getDimension(R.dimen.defult_adapter_item_hight));
                convertView.setTag(viewholders);

            } else {
                viewholders = (Viewholder) convertView.getTag();
            }
            Doanyting(viewholders, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public ArrayList<MyCollectiondatalist> getmDatas() {
        return date;
    }

    /**
     * Unlike setdate, this copies newdate's items into the list the adapter already holds. That
     * list is cleared first and created if it is null. If the held list is the one passed to the
     * constructor, the caller sees it cleared too. A null newdate just leaves the list empty.
     */
    public void setNewDatas(ArrayList<MyCollectiondatalist> newdate) {
        try {
            if (date != null) {
                date.clear();
            } else {
                date = new ArrayList<MyCollectiondatalist>();
            }
            if (newdate != null) {
                date.addAll(newdate);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the reference without redrawing. updateListView pairs this with
     * notifyDataSetChanged.
     */
    public void setdate(ArrayList<MyCollectiondatalist> datas) {
        this.date = datas;
    }

    /**
     * Each call sets a new MoreDurAdapter on the shared list view, replacing the previous one, and
     * then shows the popup centred on the constructor's view.
     */
    public void showPopupWindow(ArrayList<MyOrderMore> ment) {

        MoreDurAdapter mAdapter = new MoreDurAdapter();

        mAdapter.setDatas(ment);

        mListView.setAdapter(mAdapter);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

    }

    public void updateListView(ArrayList<MyCollectiondatalist> newdate) {
        if (newdate != null) {
            setdate(newdate);
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the order that was bound when the listener was set. Its consumeTimeList is what the
     * popup shows.
     */
    static class MoreClickListener implements View.OnClickListener {
        final OrderListAdapter adapter;
        final MyCollectiondatalist collectiondatalist;

        MoreClickListener(OrderListAdapter adapter, MyCollectiondatalist collectiondatalist) {
            this.adapter = adapter;
            this.collectiondatalist = collectiondatalist;
        }

        @Override
        public void onClick(View view) {
            this.adapter.showPopupWindow(this.collectiondatalist.consumeTimeList);
        }
    }

    /**
     * Dismisses the shared popup when the backdrop view is tapped.
     */
    static class BackdropClickListener implements View.OnClickListener {
        final OrderListAdapter adapter;

        BackdropClickListener(OrderListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View view) {
            this.adapter.popupWindow.dismiss();
        }
    }

    /**
     * Dismisses the shared popup when the bottom text is tapped, the same as the backdrop.
     */
    static class CloseTextClickListener implements View.OnClickListener {
        final OrderListAdapter adapter;

        CloseTextClickListener(OrderListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onClick(View view) {
            this.adapter.popupWindow.dismiss();
        }
    }

    static class Viewholder {
        final OrderListAdapter adapter;
        public TextView code;
        public ImageView more;
        public TextView items;
        public TextView number;
        public TextView price;
        public ImageView shopicon;
        public TextView shopname;
        public TextView usetime_limit;
        public AsyncTask imageLoadTask;

        Viewholder(OrderListAdapter adapter) {
            this.adapter = adapter;
        }
    }
}
