/*
 * Provides an EditText that keeps the Context it was built with. Its text-change and context-menu
 * overrides pass straight through to EditText, giving one place to step into edits and menu
 * actions.
 */
package com.cyvirix.ejian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class PasteEditText extends EditText
{
	
    private Context context;
    
    public PasteEditText(Context context) 
    {
        super(context);
        // Each constructor stores the same Context it hands to the superclass.
        this.context = context;
    }

    public PasteEditText(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        this.context = context;
    }

    public PasteEditText(Context context, AttributeSet attrs, int defStyle) 
    {
        super(context, attrs, defStyle);
        this.context = context;
    }

    
    @Override
    protected void onTextChanged(CharSequence text, int start,
			int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
	}

	/**
	 * Returns the superclass result, so every menu action keeps its default effect.
	 */
	@Override
    public boolean onTextContextMenuItem(int i) 
    {
    	//i == 16908322 是粘贴的id
        return super.onTextContextMenuItem(i);
    }
    
    
}
