/*
 * Turns a list of like records into list rows that each show one user avatar. The isQuan flag,
 * fixed at construction, decides whether each element is read as a QuanziLike or a LikeBean.
 * getView inflates a new row or reuses a recycled one, and Doanyting starts the avatar load.
 * Before starting, Doanyting cancels any load that the reused holder still has running. addData
 * and updateListView grow or swap the backing list and then redraw.
 */
package com.cyvirix.ejian.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.entity.QuanziLike;
import com.cyvirix.ejian.moudel.dynamic.bean.LikeBean;
import com.cyvirix.ejian.utils.ImageLoaderHelper;
import com.cyvirix.ejian.utils.Tools;

import java.util.ArrayList;

/**
 * E must match isQuan: QuanziLike when true, LikeBean when false. Otherwise the cast in Doanyting
 * throws, and the exception is handled inside Doanyting.
 */
public class DyrepiconItemAdapter<E> extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<E> date;
    private boolean isQuan = false;

    public DyrepiconItemAdapter(Context context, ArrayList<E> date) {
        this.context = context;
        this.date = date;
        inflater = LayoutInflater.from(context);
    }

    public DyrepiconItemAdapter(Context context, ArrayList<E> date, boolean isQuan) {
        this.isQuan = isQuan;
        this.context = context;
        this.date = date;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Loads the avatar for this position into the holder's icon, and also passes along the icon's
     * parent view. The returned task is stored on the holder, so the next bind of the same
     * recycled row can find and cancel it.
     */
    private void Doanyting(DyrepItemViewholders holder, int position) {
        try {
            if (isQuan) {
                QuanziLike quanresponse = (QuanziLike) date.get(position);
                // A recycled row may still be loading the avatar of the item it showed before.
                // Cancelling that load, with interruption allowed, stops it before the row is
                // bound to the new item.
                if (holder.imageLoadTask != null && holder.imageLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    holder.imageLoadTask.cancel(true);
                }
                holder.imageLoadTask = ImageLoaderHelper.loadImageByUrlWithCache(quanresponse.userIcon,
                        holder.icon, (View) holder.icon.getParent(), 9);
            } else {
                LikeBean likebean = (LikeBean) date.get(position);
                if (holder.imageLoadTask != null && holder.imageLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    holder.imageLoadTask.cancel(true);
                }
                holder.imageLoadTask = ImageLoaderHelper.loadImageByUrlWithCache(likebean.getReplyUserIdIconUrl(),
                        holder.icon, (View) holder.icon.getParent(), 9);
            }
        } catch (Exception e) {
            // Failures, such as a cast error, go to Tools.handleUnkonwnNotUIException and are
            // printed. The exception does not propagate to getView.
            Tools.handleUnkonwnNotUIException(context, e);
            e.printStackTrace();
        }

    }

    /**
     * Appends to the current list in place, then redraws through updateListView, which sets the
     * same reference again. Both the held list and newdate must be non-null, or addAll throws.
     */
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
        DyrepItemViewholders viewholders;
        try {
            if (convertView == null) {
                // The row is inflated with a null parent and then given the
                // defult_adapter_item_hight dimension as its minimum height. The holder is stored
                // as the view's tag so a reused row gets the same holder back.
                convertView = inflater.inflate(R.layout.dyrep_item_adapter_layout, null);
                viewholders = new DyrepItemViewholders(convertView);
                int hight = (int) (context.getResources()
                        .getDimension(R.dimen.defult_adapter_item_hight));
                convertView.setMinimumHeight(hight);
                convertView.setTag(viewholders);

            } else {
                viewholders = (DyrepItemViewholders) convertView.getTag();
            }
            Doanyting(viewholders, position);
        } catch (Exception e) {
            // If inflation itself fails, convertView is still null here, and null is returned.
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
     * Passing null keeps the current list and only refreshes, so updateListView(null) acts as a
     * plain redraw.
     */
    public void updateListView(ArrayList<E> newdate) {
        if (newdate != null) {
            setDatas(newdate);
        }
        notifyDataSetChanged();
    }

}
