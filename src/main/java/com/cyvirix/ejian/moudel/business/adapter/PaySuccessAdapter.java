/*
 * Lists the reservations of a completed payment, one row per ReserveList entry, showing on every
 * row the project name and picture address given to setData. getView inflates a row once and
 * stores its holder as the tag. After that it rebinds recycled rows through the holder.
 */
package com.cyvirix.ejian.moudel.business.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.moudel.business.bean.ReserveList;
import com.cyvirix.ejian.utils.DateUtil;
import com.cyvirix.ejian.utils.FormateDataUtile;
import com.cyvirix.ejian.utils.ImageLoader;

import java.util.List;

public class PaySuccessAdapter extends BaseAdapter {

    private List<ReserveList> reserveList;
    private String project;
    private String src;


    @Override
    public int getCount() {
        // Stays at 0 until setData supplies a list, so no rows are requested before then.
        return reserveList == null ? 0 : reserveList.size();
    }

    @Override
    public Object getItem(int position) {
        return reserveList.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PaySuccessViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tuanmeilist_item, null);
            holder = new PaySuccessViewHolder(this);
            holder.mIv = (ImageView) convertView.findViewById(R.id.tuanmei_iv_item);
            holder.mProject = (TextView) convertView.findViewById(R.id.tuanmei_name_item);
            holder.mTime = (TextView) convertView.findViewById(R.id.tuanmei_time);
            holder.mCount = (TextView) convertView.findViewById(R.id.tuanmei_count);
            holder.mPrice = (TextView) convertView.findViewById(R.id.tuanmei_price);
            convertView.setTag(holder);
        } else {
            holder = (PaySuccessViewHolder) convertView.getTag();
        }


        ReserveList rl = reserveList.get(position);

        holder.mProject.setText(project);
        holder.mCount.setText(rl.reserveCount);
        holder.mPrice.setText("￥"+ FormateDataUtile.getTwoPointPrice(rl.totalAmt));
        // startTime is parsed as yyyyMMddHHmmss twice, once for the date and once for the clock
        // time. The end clock time comes from DateUtil.getaddTime with the numeric duration, and
        // the row shows date, start and end as "date HH:mm-HH:mm".
        String sdate = DateUtil.getCustomDate(rl.startTime, "yyyyMMddHHmmss", "yyyy-MM-dd");
        String startTime = DateUtil.getCustomDate(rl.startTime, "yyyyMMddHHmmss", "HH:mm");
        // Integer.valueOf throws NumberFormatException if duration is null or not a whole number.
        String endTime = DateUtil.getaddTime(rl.startTime,Integer.valueOf( rl.duration),"HH:mm");
        holder.mTime.setText(sdate + " " + startTime + "-" + endTime);
        ImageLoader imageLoader = new ImageLoader(parent.getContext(), null);


        imageLoader.displayImage(src, holder.mIv, 0, R.drawable.news_default);


        return convertView;
    }

    public void setData(List<ReserveList> reserveList, String project, String src) {
        this.reserveList = reserveList;
        this.project = project;
        this.src = src;
    }
}
