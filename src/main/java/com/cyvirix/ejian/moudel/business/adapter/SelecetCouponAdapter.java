/*
 * Backs a list of vouchers that can be picked. getView inflates a row or reuses one, keeping its
 * views in a ViewHolder stored as the row's tag. It then fills in the provider name, the resource
 * name, a start-to-end date range and a yuan price from the MyVoucherlistdate at that position.
 * Rows come from setDatas, which swaps the list reference, or from appendDatas, which adds to the
 * held list and refreshes. getCount treats a null list as empty, but getItem and getView index the
 * list directly.
 */
package com.cyvirix.ejian.moudel.business.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.entity.MyVoucherlistdate;
import com.cyvirix.ejian.utils.DateUtil;
import com.cyvirix.ejian.utils.FormateDataUtile;

import java.util.ArrayList;

public class SelecetCouponAdapter extends BaseAdapter {
    private ArrayList<MyVoucherlistdate> datas;
    private int type;
    private int isVip;

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            // The row is inflated with no parent, so it is not attached here; the ListView
            // attaches the returned view itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myvoucher_listview, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_bookedprice_projectname);
            viewHolder.mPrice = (TextView) convertView.findViewById(R.id.price);
            viewHolder.mProjectName = (TextView) convertView.findViewById(R.id.project_name);
            viewHolder.mTime = (TextView) convertView.findViewById(R.id.time);
            viewHolder.mIsUserd = (ImageView) convertView.findViewById(R.id.is_used);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its ViewHolder, so the findViewById lookups run only
            // once per row view.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyVoucherlistdate couponBean = datas.get(position);
        viewHolder.mTvName.setText(couponBean.providerName);
        viewHolder.mProjectName.setText(couponBean.resourceName);
        // startTime is read as yyyyMMdd and shown as yyyy/MM/dd. The end comes from
        // DateUtil.getDayadd applied to startTime and expireDays. Integer.valueOf throws
        // NumberFormatException when expireDays is null or not a number.
        viewHolder.mTime.setText(DateUtil.getCustomDate(couponBean.startTime, "yyyyMMdd", "yyyy/MM/dd") + "-" + DateUtil.getDayadd(couponBean.startTime, Integer.valueOf(couponBean.expireDays)));
        viewHolder.mPrice.setText("￥" + FormateDataUtile.getTwoPointPrice(couponBean.perAmount));
        // The used marker is hidden on every row, whatever the voucher's fields hold.
        viewHolder.mIsUserd.setVisibility(View.GONE);
        return convertView;
    }


    /**
     * This does not call notifyDataSetChanged, so set the data before the adapter is attached or
     * refresh afterwards.
     */
    public void setDatas(ArrayList<MyVoucherlistdate> datas) {
        this.datas = datas;
    }

    /**
     * addAll writes into the same list object that was passed to setDatas, so the caller's list
     * grows as well.
     */
    public void appendDatas(ArrayList<MyVoucherlistdate> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        public TextView mTvName;
        public TextView mPrice;
        public TextView mProjectName;
        public TextView mTime;
        public ImageView mIsUserd;
    }
}
