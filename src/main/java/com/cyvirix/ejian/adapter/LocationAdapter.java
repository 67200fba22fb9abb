/*
 * Shows location names in a list and marks the one at currentPosition through its text view's
 * selected state. The list passed in is kept per instance in items and is also published in the
 * static name field. setCurrentPosition moves the mark and redraws.
 */
package com.cyvirix.ejian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirix.ejian.R;

import java.util.ArrayList;

public class LocationAdapter extends BaseAdapter {

    Context context;
    final LayoutInflater infalter;
    /**
     * Starts at 0, so the first row is selected until setCurrentPosition is called.
     */
    private int currentPosition;
    /**
     * Static, so every instance shares it and it holds the list of the most recently constructed
     * adapter; each adapter shows its own list.
     */
    public static ArrayList<String> name;
    private final ArrayList<String> items;

    /**
     * The caller's list reference is kept rather than copied. Later changes to that list appear
     * after notifyDataSetChanged.
     */
    public LocationAdapter(Context context, ArrayList<String> name, int[] png) {
        super();
        infalter = LayoutInflater.from(context);
        this.context = context;
        LocationAdapter.name = name;
        this.items = name;
    }

    @Override
    public int getCount() {

        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {

        return items == null ? 0 : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder;
        if (convertView == null) {
            convertView = infalter.inflate(R.layout.popwindow_location_list_item, null);
            viewholder = new Viewholder(this, convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        // Both branches set the state explicitly, because a recycled row may still carry the
        // selection of the position it showed before.
        if (position == currentPosition) {
            viewholder.location.setSelected(true);
        } else {
            viewholder.location.setSelected(false);
        }
        // This reads from the per-instance items, not the static name, so each adapter shows its
        // own list.
        viewholder.location.setText(items.get(position));
        return convertView;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    static class Viewholder {
        final LocationAdapter adapter;
        public TextView location;

        public Viewholder(LocationAdapter adapter, View convertView) {
            this.adapter = adapter;
            this.location = ((TextView) convertView.findViewById(2131559094));
        }
    }
}
