/*
 * Pages through a list of prebuilt views: instantiateItem adds the view at the position, attaches
 * a click listener that only writes a log line, and returns the view as its own key. destroyItem
 * removes the view it finds by position, and a missing list counts as zero pages.
 */
package com.cyvirix.ejian.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class VenueinfoPageradapter1 extends PagerAdapter {
	
	private ArrayList<View> viewlist;
	private Context context;
	
	/**
	 * This constructor ignores its count and leaves the list null, so getCount reports zero pages.
	 */
	public VenueinfoPageradapter1(int count){
	}
	
	
	public VenueinfoPageradapter1(ArrayList<View> viewlist){
		this.context = context;
		this.viewlist=viewlist;
		
	}
	
	public void destroyItem(View view, int pos, Object object) {
		super.destroyItem(view, pos, object);
	}

	
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the page by looking it up by position in the list, not through the passed
		// object, so the list must still hold the same view at that index.
		container.removeView(viewlist.get(position));
	}

	public int getCount() {
		return (null == viewlist) ? 0 : viewlist.size();
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public Object instantiateItem(ViewGroup container, final int position) {
		container.addView(viewlist.get(position)); 
		viewlist.get(position).setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {  
            	Log.i("Picture", "Picture");
            }  
        }); 
		return viewlist.get(position);
	}

}
