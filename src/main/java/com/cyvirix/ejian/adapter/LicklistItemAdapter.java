/*
 * Lists who liked something: each row shows the liker's avatar, name and a formatted like time
 * from a Likebean1. getView inflates a row or reuses one with its LickerItemViewholders tag. It
 * then creates an ImageLoader on the parent's context and has Doanyting bind the item. Errors
 * while binding are printed, and the row is returned as it is.
 */
package com.cyvirix.ejian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.entity.Likebean1;
import com.cyvirix.ejian.utils.DateUtil;
import com.cyvirix.ejian.utils.ImageLoader;

import java.util.ArrayList;

public class LicklistItemAdapter<E> extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<E> date;
    private ImageLoader imageLoader;

    public LicklistItemAdapter(Context context, ArrayList<E> date) {
        this.context = context;
        this.date = date;

        inflater = LayoutInflater.from(context);
    }

    /**
     * Elements must be Likebean1. A failed cast propagates to the catch in getView. The size
     * argument passed to displayImage is half the icon's current width, which is 0 if the view has
     * not been laid out yet.
     */
    private void Doanyting(LickerItemViewholders holder, int position) {
        Likebean1 likebean = (Likebean1) date.get(position);

        imageLoader.displayImage(likebean.likeUserIcon, holder.icon,
                holder.icon.getWidth() / 2, R.drawable.default_photo);

        holder.name.setText(likebean.likeUserName);
        // DateUtil.getDynamicTime turns the raw likeTime into the text shown.
        holder.time.setText(DateUtil.getDynamicTime(likebean.likeTime));
    }

    public void addData(ArrayList<E> newdate) {
        date.addAll(newdate);
        updateListView(date);

    }

    @Override
    public int getCount() {
        return date == null ? 0 : date.size();
    }

    public ArrayList<E> getDatas() {
        return date;
    }

    @Override
    public Object getItem(int position) {
        return date == null ? 0 : date.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LickerItemViewholders viewholders;
        try {

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dianzan_listitem_layout, null);
                viewholders = new LickerItemViewholders(convertView);
                convertView.setTag(viewholders);

            } else {
                viewholders = (LickerItemViewholders) convertView.getTag();
            }
            // imageLoader is assigned only here, so Doanyting depends on this line running first.
            // Without it, imageLoader is null and displayImage throws.
            imageLoader = new ImageLoader(parent.getContext(), null);
            Doanyting(viewholders, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public ArrayList<E> getmDatas() {
        return date;
    }

    public void setDatas(ArrayList<E> datas) {
        this.date = datas;
    }

    /**
     * Passing null keeps the current list and only refreshes.
     */
    public void updateListView(ArrayList<E> newdate) {
        if (newdate != null) {
            setDatas(newdate);
        }
        notifyDataSetChanged();
    }

}
