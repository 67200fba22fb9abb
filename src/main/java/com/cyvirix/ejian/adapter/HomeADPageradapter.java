/*
 * Pages a list of prebuilt ad views in a ViewPager, matched by index to a list of ad records.
 * instantiateItem attaches the view for a position and sets its click listener, and destroyItem
 * removes that view again. Tapping an ad whose target is "00" opens ADActivity with that ad record
 * as the "Adactivity" extra. Any other target does nothing.
 */
package com.cyvirix.ejian.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.cyvirix.ejian.activity.ADActivity;
import com.cyvirix.ejian.entity.HomeDataAdList;

import java.util.ArrayList;

public class HomeADPageradapter extends PagerAdapter {

    private ArrayList<View> viewlist;
    public ArrayList<HomeDataAdList> adlists;
    Context contetn;

    public HomeADPageradapter(ArrayList<View> viewlist, ArrayList<HomeDataAdList> adlists, Context contetn) {
        this.viewlist = viewlist;
        this.adlists = adlists;
        this.contetn = contetn;

    }

    /**
     * All fields stay null, so getCount reports zero pages.
     */
    public HomeADPageradapter(int sise) {

    }

    @Override
    public void destroyItem(View container, int position, Object object) {

        super.destroyItem(container, position, object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Removes the view by position rather than by the passed object. This matches because
        // instantiateItem returned that same view as the page's key.
        container.removeView(viewlist.get(position));
    }

    @Override
    public int getCount() {
        return viewlist == null ? 0 : viewlist.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        container.addView(viewlist.get(position));
        // The listener is set again on each instantiation and captures the position. viewlist and
        // adlists must therefore line up index for index.
        viewlist.get(position).setOnClickListener(new AdClickListener(this, position));
        return viewlist.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    static class AdClickListener implements View.OnClickListener {
        final HomeADPageradapter adapter;
        final int position;

        AdClickListener(HomeADPageradapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            HomeDataAdList datalist = this.adapter.adlists.get(this.position);
            String target = this.adapter.adlists.get(this.position).target;
            // "00" is the only target that navigates. A null target makes the string switch throw
            // NullPointerException.
            switch (target) {
                case "00":
                    Intent intent = new Intent(this.adapter.contetn, ADActivity.class);
                    intent.putExtra("Adactivity", datalist);
                    this.adapter.contetn.startActivity(intent);
                    return;
                default:
                    break;
            }
        }
    }
}
