/*
 * Shows search results as venue rows: picture, coupon marker, name, address, up to three resource
 * names and a formatted distance. setDatas must come before the adapter is drawn or appended to.
 * Neither setDatas nor appendDates calls notifyDataSetChanged, so callers refresh the list
 * themselves.
 */
package com.cyvirix.ejian.moudel.business.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.entity.Resourcebean;
import com.cyvirix.ejian.moudel.business.bean.VenueListItemProviderList;
import com.cyvirix.ejian.utils.FormateDataUtile;
import com.cyvirix.ejian.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：搜索列表Adapter
 */
public class SearchAdapter extends BaseAdapter {
    /**
     * Set by setDatas and grown in place by appendDates; it starts out null.
     */
    private List<VenueListItemProviderList> datas;

    public SearchAdapter() {
        super();
    }

    @Override
    public int getCount() {
        // Requires setDatas to have been called, since there is no null check here.
        return datas.size();
    }

    @Override
    public VenueListItemProviderList getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取sportName
     */
    private String getProjectNames(List<Resourcebean> list) {
        // Joins the names of the first three resources, each followed by a space; for names A, B,
        // C, D the result is "A B C ". An empty list gives "".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i < 3) {
                Resourcebean providerSports = list.get(i);
                stringBuilder.append(providerSports.resourceName).append(" ");//空格分割每个项目
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.venueinfo_item_adapter, null);
            holder = new ViewHolder();
            holder.mPic = (ImageView) convertView.findViewById(R.id.venune_icon);
            holder.mCoupon = (ImageView) convertView.findViewById(R.id.issteb);
            holder.mName = (TextView) convertView.findViewById(R.id.name_item1);
            holder.mSite = (TextView) convertView.findViewById(R.id.venune_location);
            holder.mSport1 = (TextView) convertView.findViewById(R.id.venune_nvar_name);
            holder.mSport2 = (TextView) convertView.findViewById(R.id.venune_nvar_name1);
            holder.mSport3 = (TextView) convertView.findViewById(R.id.venune_nvar_name2);
            holder.mDistrict = (TextView) convertView.findViewById(R.id.venune_distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageLoader imageLoader = new ImageLoader(parent.getContext(), null);
        VenueListItemProviderList das = datas.get(position);
        // An empty icon sets the resource directly without the loader; otherwise the loader gets
        // the same resource as its fallback.
        ImageView iv_photo = holder.mPic;

        // 默认场馆图片
        if (TextUtils.isEmpty(das.icon))
            iv_photo.setImageResource(2130837715);
        else
            imageLoader.displayImage(das.icon, iv_photo, 0, 2130837715);
        // The coupon marker shows only when batchId is non-null and non-empty.
        if (das.batchId != null && !"".equals(das.batchId))
            holder.mCoupon.setVisibility(View.VISIBLE);
       else
            holder.mCoupon.setVisibility(View.GONE);

        holder.mName.setText( das.name);
        String projects = getProjectNames(das.resourceList);
        // Longer than 14 characters is cut to the first 14 plus "...", so an 18-character string
        // becomes 17 characters; getProjectNames never returns null.
        if(projects!=null&&projects.length()>14){
            projects=projects.substring(0,14)+"...";
        }
        holder.mSport1.setText( projects );
        holder.mSite.setText(das.addr);

        // Stays "未知" when distance is null or empty; otherwise FormateDataUtile formats it.
        String disc="未知";
        if(!TextUtils.isEmpty(das.distance)){
             disc= FormateDataUtile.getMyDistict(das.distance);
        }

        holder.mDistrict.setText(disc);
        return convertView;
    }

    /**
     * Keeps the caller's list rather than copying it.
     */
    public void setDatas(ArrayList<VenueListItemProviderList> list) {
        datas = list;
    }

    /**
     * Adds into the list from setDatas, so that must have run first.
     */
    public void appendDates(ArrayList<VenueListItemProviderList> list) {
        datas.addAll(list);
    }

    /**
     * Holds each row's child views in the row's tag so recycled rows skip the lookups.
     */
    class ViewHolder {
        ImageView mPic, mCoupon;
        TextView mName, mSport1, mSport2, mSport3, mSite, mDistrict;
    }

}
