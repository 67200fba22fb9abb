/*
 * Lists venue resources (VenueCourseritem). Each row shows the resource name, an icon chosen by
 * the first sport keyword found in that name, and the item's timeList. setData stores both the
 * list and the Context, then refreshes the view. getView reads con to set the minimum row height,
 * so rows can only be built after setData has supplied it.
 */
package com.cyvirix.ejian.moudel.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.entity.VenueCourseritem;

import java.util.ArrayList;

public class VenueProjectAdapter extends BaseAdapter {

    /**
     * Set only through setData. getView needs it when it inflates a row.
     */
    public Context con;
    private ArrayList<VenueCourseritem> list;

    @Override
    public int getCount() {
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_venue_project, null);
            viewHolder = new ViewHolder();
            viewHolder.mTv = (TextView) convertView.findViewById(R.id.item_tv);
            viewHolder.mIcon = (ImageView) convertView.findViewById(R.id.left_icon);
            viewHolder.mVip = (TextView) convertView.findViewById(R.id.item_tv_vip);
            viewHolder.mTvListTime = (TextView) convertView.findViewById(R.id.item_tv_list_time);
            // The minimum height from R.dimen.item_height is applied only when a row is first
            // inflated; recycled rows keep it.
            convertView.setMinimumHeight((int) con.getResources().getDimension(R.dimen.item_height));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        VenueCourseritem item = list.get(position);
        // default icon when no sport name matches
        int iconRes = 2130838183;
        // The keywords are tested in order and the first match wins. For example, a name
        // containing both the basketball and the volleyball keyword gets the basketball icon.
        // resourceName must be non-null, because contains is called on it.
        if (item.resourceName.contains("篮球"))
            iconRes = R.drawable.class1_venueinfo_icon_basketball;
        else if (item.resourceName.contains("单车"))
            iconRes = R.drawable.class4_venueinfo_outdoor_cycle;
        else if (item.resourceName.contains("舞"))
            iconRes = R.drawable.class1_venueinfo_icon_dance;
        else if (item.resourceName.contains("排球"))
            iconRes = R.drawable.class1_venueinfo_icon_volleyball;
        else if (item.resourceName.contains("乒乓"))
            iconRes = R.drawable.class5_venueinfo_indor_ping;
        else if (item.resourceName.contains("器械"))
            iconRes = R.drawable.class5_venueinfo_indor_machine;
        else if (item.resourceName.contains("游泳"))
            iconRes = R.drawable.class2_venueinfo_swim;
        else if (item.resourceName.contains("网球"))
            iconRes = R.drawable.class1_venueinfo_icon_tennis;
        else if (item.resourceName.contains("瑜伽"))
            iconRes = R.drawable.class1_venueinfo_icon_yoga;
        else if (item.resourceName.contains("羽毛"))
            iconRes = R.drawable.class1_venueinfo_icon_badminton;

        // A member-only resource gets a suffix on its name. Both branches show timeList and make
        // it visible, so a recycled row never stays hidden.
        if (1 == item.isMember) {
            viewHolder.mTvListTime.setVisibility(View.VISIBLE);
            viewHolder.mTv.setText(item.resourceName + " (场馆会员专享)");
            viewHolder.mTvListTime.setText(item.timeList);
        } else {
            viewHolder.mTv.setText(item.resourceName);
            viewHolder.mTvListTime.setVisibility(View.VISIBLE);
            viewHolder.mTvListTime.setText(item.timeList);
        }
        viewHolder.mIcon.setImageResource(iconRes);
        return convertView;
    }

    public void setData(ArrayList<VenueCourseritem> list, Context con) {
        this.list = list;
        this.con = con;
        // Refreshing here means any list that is passed in replaces the current rows at once.
        notifyDataSetChanged();
    }


    static class ViewHolder {
        public TextView mTv;
        public ImageView mIcon;
        public TextView mVip;
        public TextView mTvListTime;
    }
}
