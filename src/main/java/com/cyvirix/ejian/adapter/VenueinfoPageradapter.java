/*
 * Pages through a fixed list of prebuilt views, adding each to the pager container when it is
 * shown and removing it when it is released. Each page view also serves as its own key object, so
 * isViewFromObject is a plain identity check. Clicking a page only prints its index to standard
 * output.
 */
package com.cyvirix.ejian.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class VenueinfoPageradapter extends PagerAdapter {
	
	private ArrayList<View> viewlist;
	
	public VenueinfoPageradapter(ArrayList<View> viewlist){
		this.viewlist=viewlist;
	}
	
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the page view returned by instantiateItem, so it can be removed directly.
		container.removeView((View) object); 
	}

	public int getCount() {
		return viewlist.size();
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == (object);
	}

	public Object instantiateItem(ViewGroup container, final int position) {
		container.addView(viewlist.get(position)); 
		viewlist.get(position).setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {  
                System.out.println("========>>> 点击了viewpager的第 "+position+" 项");  
            }  
        }); 
		return viewlist.get(position);
	}

}
