package com.cyvirix.ejian.utils;

import android.content.Context;
import android.text.Spannable;

/**
 * Text of a chat message as a Spannable for the message views. The app carries no emoticon
 * pictures, so the text is shown as written.
 */
public class SmileUtils {

	public static Spannable getSmiledText(Context context, CharSequence text) {
		return Spannable.Factory.getInstance().newSpannable(text == null ? "" : text);
	}
}
