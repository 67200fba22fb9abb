package com.cyvirix.ejian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvirix.ejian.R;

import java.util.ArrayList;

/**
 * Single-select list of location names.
 */
public class LocationAdapter extends BaseAdapter {

    Context context;
    final LayoutInflater infalter;
    /**
     * Starts at 0, so the first item shows as selected until setCurrentPosition is called.
     */
    private int currentPosition;
    /**
     * Static, so every instance shares it and the most recently constructed adapter decides what
     * all of them show.
     */
    public static ArrayList<String> name;

    public LocationAdapter(Context context, ArrayList<String> name, int[] png) {
        super();
        infalter = LayoutInflater.from(context);
        this.context = context;
        LocationAdapter.name = name;
    }

    @Override
    public int getCount() {

        return name == null ? 0 : name.size();
    }

    @Override
    public Object getItem(int position) {

        return name == null ? 0 : name.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocationAdapter$Viewholder viewholder;
        if (convertView == null) {
            convertView = infalter.inflate(R.layout.popwindow_location_list_item, null);
            viewholder = new LocationAdapter$Viewholder(this, convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (LocationAdapter$Viewholder) convertView.getTag();
        }
        // Selection is set on every bind because a recycled view keeps its previous row's state.
        if (position == currentPosition) {
            viewholder.location.setSelected(true);
        } else {
            viewholder.location.setSelected(false);
        }
        viewholder.location.setText(name.get(position));
        return convertView;
    }

    /**
     * A position outside the list leaves no row selected.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }
}
