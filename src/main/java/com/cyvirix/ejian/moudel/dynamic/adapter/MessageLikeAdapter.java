/*
 * A like-message list adapter that reports zero rows and null items, so a list bound to it shows
 * nothing. getView inflates the like row layout, caches its views in a ViewHolder stored in the
 * row tag, and returns null.
 */
package com.cyvirix.ejian.moudel.dynamic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirix.ejian.R;

public class MessageLikeAdapter extends BaseAdapter{

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holds the row's views once they have been looked up, so a recycled row reads them from its
     * tag instead of searching again.
     */
    class ViewHolder{
        ImageView mPhoto;
        TextView mName;
        TextView mTime;
        TextView mPingLun;
        TextView mNice;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_listitem_like, null);
            holder = new ViewHolder();
            holder.mPhoto = (ImageView)convertView.findViewById(R.id.iv_photo);
            holder.mName = (TextView)convertView.findViewById(R.id.tv_name);
            holder.mTime = (TextView)convertView.findViewById(R.id.tv_time);
            holder.mPingLun = (TextView)convertView.findViewById(R.id.tv_item_pinglun);
            convertView.setTag(holder);

        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        return null;
    }
}
