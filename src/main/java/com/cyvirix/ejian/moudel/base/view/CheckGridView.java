/*
 * A GridView that lets a registered MyItemClick callback veto item clicks. performItemClick asks
 * the callback first. When it returns true the click stops there and false is returned; otherwise
 * the normal GridView click handling runs. setMyItem has to be called before any item is clicked,
 * because the callback is invoked without a check.
 */
package com.cyvirix.ejian.moudel.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class CheckGridView extends GridView{


	public CheckGridView(Context context) {
		super(context);
	}
	public CheckGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CheckGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public interface MyItemClick{
		boolean itemClick(View view, int position, long id);
	}
	
	MyItemClick myItemClick;
	public void setMyItem(MyItemClick itemClick){
		myItemClick = itemClick;
	}
	@Override
	public boolean performItemClick(View view, int position, long id) {
		if(myItemClick.itemClick(view, position, id)){
			
			return false;
		}else{
			return super.performItemClick(view, position, id);
		}
	}
	
	
}
