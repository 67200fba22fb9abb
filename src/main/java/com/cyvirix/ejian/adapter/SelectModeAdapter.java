/*
 * Shows mode names from a string array, each optionally with a left icon from a parallel array of
 * drawable ids. The row at currentPosition is drawn selected, in the dc_org colour, with its
 * indicator image visible. Other rows are drawn in dc_gery with the indicator invisible. Both
 * arrays are static, so all instances share them and show whatever the last constructor stored.
 */
package com.cyvirix.ejian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirix.ejian.R;

public class SelectModeAdapter extends BaseAdapter {
    Context context;

    final LayoutInflater infalter;
    private int currentPosition;
    public static String[] names;
    /**
     * When it is non-null, it needs at least as many entries as names, because getView indexes it
     * with the same position.
     */
    public static int[] png;

    public SelectModeAdapter(Context context, String[] names, int[] png) {
        super();
        infalter = LayoutInflater.from(context);
        this.context = context;
        SelectModeAdapter.names = names;
        SelectModeAdapter.png = png;
    }

    @Override
    public int getCount() {

        return names == null ? 0 : names.length;
    }

    @Override
    public Object getItem(int position) {

        return names == null ? 0 : names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder;
        if (convertView == null) {
            convertView = infalter.inflate(R.layout.popup_newshopmode_item, null);
            viewholder = new Viewholder(this, convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        viewholder.tv.setText(names[position]);
        // A null png leaves whatever compound drawable a recycled view already had.
        if (png != null) {

            viewholder.tv.setCompoundDrawablesWithIntrinsicBounds(png[position], 0, 0, 0);
        }
        // Colour, selected state and indicator are set in both branches, because recycled rows
        // keep the look of their previous position. currentPosition starts at 0.
        if (position == currentPosition) {
            viewholder.tv.setTextColor(context.getResources().getColor(R.color.dc_org));
            viewholder.tv.setSelected(true);
            viewholder.iv.setVisibility(View.VISIBLE);
        } else {
            viewholder.tv.setSelected(false);
            viewholder.tv.setTextColor(context.getResources().getColor(R.color.dc_gery));
            viewholder.iv.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Redraws every row, so the previously marked row loses its highlight.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    static class Viewholder {
        final SelectModeAdapter adapter;
        public ImageView iv;
        public TextView tv;

        public Viewholder(SelectModeAdapter adapter, View convertView) {
            this.adapter = adapter;
            this.tv = ((TextView) convertView.findViewById(2131559030));
            this.iv = ((ImageView) convertView.findViewById(2131559031));
        }
    }
}
