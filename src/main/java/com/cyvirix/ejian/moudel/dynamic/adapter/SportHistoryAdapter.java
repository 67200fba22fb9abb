/*
 * Renders sport history entries from MyCollectiondatalist with one row layout that holds two
 * alternative containers, where the row index picks which container is shown and which set of
 * views gets filled. Each row shows an icon chosen by keywords in resourceName, the name itself,
 * the start date reformatted from yyyyMMddHHmmss to yyyy-MM-dd, the duration in hours and minutes,
 * and providerName. setData swaps the list and refreshes the rows, while addData appends to the
 * current list and so needs setData first.
 */
package com.cyvirix.ejian.moudel.dynamic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.entity.MyCollectiondatalist;
import com.cyvirix.ejian.utils.DateUtil;

import java.util.ArrayList;

/**
 * 运动历史
 */
public class SportHistoryAdapter extends BaseAdapter {

    /**
     * Null until setData; getCount reports 0 then, and addData would dereference it.
     */
    ArrayList<MyCollectiondatalist> datas;

    public void addData(ArrayList<MyCollectiondatalist> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public MyCollectiondatalist getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Takes its inflater from the parent's context, so the adapter keeps no Context of its
            // own.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_sporthistory_item, null);
            holder = new ViewHolder();
            holder.mRlDan = ((RelativeLayout) convertView.findViewById(R.id.rl_dan));
            holder.mRlShuang = ((RelativeLayout) convertView.findViewById(R.id.rl_shuang));
            holder.mIvIcon1 = (ImageView) convertView.findViewById(R.id.icon_dan);
            holder.mTvProject1 = (TextView) convertView.findViewById(R.id.tv_project_dan);
            holder.mTvdate1 = (TextView) convertView.findViewById(R.id.tv_bijihuodong_date_dan);
            holder.mTvTime1 = (TextView) convertView.findViewById(R.id.tv_time_dan);
            holder.mTvSite1 = (TextView) convertView.findViewById(R.id.tv_site_dan);

            holder.mIvIcon = (ImageView) convertView.findViewById(R.id.icon);
            holder.mLine1 = convertView.findViewById(R.id.line1);
            holder.mTvProject = (TextView) convertView.findViewById(R.id.tv_project);
            holder.mTvdate = (TextView) convertView.findViewById(R.id.tv_bijihuodong_date);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.mTvSite = (TextView) convertView.findViewById(R.id.tv_site);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The divider is hidden only on the first row and shown again on every other row, because
        // rows are recycled.
        if (position == 0) {
            holder.mLine1.setVisibility(View.GONE);
        } else {
            holder.mLine1.setVisibility(View.VISIBLE);
        }
        MyCollectiondatalist data = datas.get(position);
        // True for positions 0, 2, 4 and so on, which show mRlDan and fill the views without a
        // suffix; positions 1, 3 and so on show mRlShuang and fill the views ending in 1.
        if ((position + 1) % 2 == 1) {
            holder.mRlDan.setVisibility(View.VISIBLE);
            holder.mRlShuang.setVisibility(View.GONE);
            String resourceName = data.resourceName;
            setIcon(holder.mIvIcon, resourceName);
            holder.mTvProject.setText(resourceName);
            String date = DateUtil.getCustomDate(data.startTime, "yyyyMMddHHmmss", "yyyy-MM-dd");
            // duration must parse as an integer and is treated as minutes: 90 gives "1h30m", 120
            // gives "2h", and 45 or 0 give "45m" or "0m".
            int duration = Integer.valueOf(data.duration);
            if (duration / 60 > 0) {
                if (duration % 60 == 0) {
                    holder.mTvTime.setText(duration / 60 + "h");
                } else {
                    holder.mTvTime.setText(duration / 60 + "h" + duration % 60 + "m");
                }
            } else {
                holder.mTvTime.setText(duration % 60 + "m");
            }
            holder.mTvSite.setText(data.providerName);
            holder.mTvdate.setText(date);
        } else {
            holder.mRlDan.setVisibility(View.GONE);
            holder.mRlShuang.setVisibility(View.VISIBLE);
            String resourceName = data.resourceName;
            setIcon(holder.mIvIcon1, resourceName);
            holder.mTvProject1.setText(resourceName);
            String date = DateUtil.getCustomDate(data.startTime, "yyyyMMddHHmmss", "yyyy-MM-dd");
            // Same parsing and hour/minute formatting as the other branch, written into the second
            // set of views.
            int duration = Integer.valueOf(data.duration);
            if(duration/60>0){
                if (duration % 60 == 0) {
                    holder.mTvTime1.setText(duration / 60 + "h");
                } else {
                    holder.mTvTime1.setText(duration / 60 + "h" + duration % 60 + "m");
                }
            }else{
                holder.mTvTime1.setText(duration % 60 + "m");
            }
            holder.mTvSite1.setText(data.providerName);
            holder.mTvdate1.setText(date);
        }
        return convertView;
    }

    public void setData(ArrayList<MyCollectiondatalist> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView mIvIcon;
        TextView mTvdate;
        TextView mTvProject, mTvTime, mTvSite;
        View mLine1;
        RelativeLayout mRlDan;
        RelativeLayout mRlShuang;
        ImageView mIvIcon1;
        TextView mTvdate1;
        TextView mTvProject1, mTvTime1, mTvSite1;
    }

    //按项目名称设置图标
    private void setIcon(ImageView iv, String resourceName) {
        // Keywords are tested in order and the first match wins, so "舞蹈瑜伽" gets the wu icon
        // because 舞 is tested before 瑜伽. 篮球 and 单车 share one drawable, and a name matching no
        // keyword gets the default icon.
        if (resourceName.contains("篮球") || resourceName.contains("单车")) {
            iv.setImageResource(R.drawable.lanqiu);
        } else if (resourceName.contains("舞")) {
            iv.setImageResource(R.drawable.wu);
        } else if (resourceName.contains("排球")) {
            iv.setImageResource(R.drawable.paiqiu);
        } else if (resourceName.contains("乒乓")) {
            iv.setImageResource(R.drawable.pingpang);
        } else if (resourceName.contains("器械")) {
            iv.setImageResource(R.drawable.qixie);
        } else if (resourceName.contains("网球")) {
            iv.setImageResource(R.drawable.wangqiu);
        } else if (resourceName.contains("游泳")) {
            iv.setImageResource(R.drawable.youyong);
        } else if (resourceName.contains("瑜伽")) {
            iv.setImageResource(R.drawable.yujia);
        } else if (resourceName.contains("羽毛球")) {
            iv.setImageResource(R.drawable.yumaoqiu);
        } else {
            iv.setImageResource(R.drawable.dongtai_youcahnguajp);
        }
    }

}
