/*
 * Feeds a grid of seat cells, one SelectLocChoiceItem per position, where the position itself is
 * the item. setData supplies capacity and reserveNum. getView draws the last reserveNum cells as
 * disabled and unclickable and all the others as normal seats. SelectTimeAdapter places this grid
 * in its popup and reads the selection through the grid's check state.
 */
package com.cyvirix.ejian.moudel.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.moudel.base.view.SelectLocChoiceItem;

public class SelectLocAdapter extends BaseAdapter {


    private Context context;
    private int reserveNum;
    private int selectNum;
    private int capacity;

    public SelectLocAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Stays 0 until setData is called, which leaves the grid empty.
        return capacity;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectLocChoiceItem scv;
        if (convertView == null) {
            scv = new SelectLocChoiceItem(context);
            // The cell fills the slot the grid gives it.
            scv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        } else {
            scv = (SelectLocChoiceItem) convertView;
        }

        // The image is reset first because a recycled cell may have drawn a reserved seat before.
        scv.setImage(R.drawable.seat_normal);

        // the last reserveNum seats are already taken
        if (position >= (capacity - reserveNum)) {
            // Example: with capacity 10 and reserveNum 3, positions 7, 8 and 9 are drawn disabled.
            scv.setImage(R.drawable.disable);
            scv.setClickable(false);
        }
        return scv;
    }

    public void setData(int capacity, int reserveNum) {
        this.capacity = capacity;
        this.selectNum = selectNum;
        this.reserveNum = reserveNum;
    }
}
