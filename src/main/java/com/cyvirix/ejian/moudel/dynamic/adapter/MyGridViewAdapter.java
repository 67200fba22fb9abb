/*
 * Shows each moment's first picture in a grid of square image cells. setData supplies the list and
 * appendData adds batches of 1 to 30 moments and refreshes the grid. getView needs every moment to
 * have at least one picture.
 */
package com.cyvirix.ejian.moudel.dynamic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.moudel.base.view.SquareImageView;
import com.cyvirix.ejian.moudel.dynamic.bean.DynamicBean;
import com.cyvirix.ejian.moudel.dynamic.bean.DynamicPicBean;
import com.cyvirix.ejian.utils.ImageLoader;

import java.util.List;

/**
 * <br/><b>FileName:</b> com.cyvirix.ejian.moudel.dynamic.adapter.MyGridViewAdapter.java
 */


public class MyGridViewAdapter extends BaseAdapter{

    @Override
    public int getCount() {
        return datas == null ? 0:datas.size();
    }

    @Override
    public DynamicBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SquareImageView iv = null;
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.middle_label, null);
            // The image view is looked up on every call, both for new and recycled cells, because
            // no holder is cached in the tag.
            iv = (SquareImageView)convertView.findViewById(2131558712);
        }else{
            iv = (SquareImageView)convertView.findViewById(2131558712);
        }
        // A new loader is built on every bind instead of being shared across cells.
        ImageLoader loader = new ImageLoader(parent.getContext(),null);
        DynamicBean bean = datas.get(position);
        List<DynamicPicBean> list = bean.getPicList();
        // Assumes a non-null, non-empty picture list; a moment with no pictures would throw here.
        String src = list.get(0).getSrc();
        loader.displayImage(src, iv, 0, 2130837703);
        return convertView;
    }

    public void appendData(List<DynamicBean> arr){
        // A null, empty or oversized batch is ignored completely; for example, 31 items adds
        // nothing, while 30 are all added. datas must already be set by setData.
        if(arr != null && arr.size() > 0 && arr.size() <= 30){
            datas.addAll(arr);
            notifyDataSetChanged();
        }
    }

    private List<DynamicBean> datas;

    /**
     * Assigns the reference only; the caller must trigger a refresh.
     */
    public void setData(List<DynamicBean> data){
        this.datas = data;
    }
}
