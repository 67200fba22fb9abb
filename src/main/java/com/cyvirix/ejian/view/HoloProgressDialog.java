/*
 * Replaces the stock progress layout with one holding a single message TextView. setMessage may be
 * called before or after creation. It always stores the text, but updates the view only once
 * onCreate has looked it up, and onCreate then applies the stored text.
 */
package com.cyvirix.ejian.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvirix.ejian.R;

public class HoloProgressDialog extends ProgressDialog {

    private CharSequence mMessageStr;
    private TextView mMessageView;

    public HoloProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_progress);
        setCanceledOnTouchOutside(false);
        mMessageView = (TextView) findViewById(R.id.id_message);
        // A null message becomes the default text and keeps the layout's visibility. An empty one
        // hides the view, and any other text shows it.
        if (mMessageStr == null)
            mMessageStr = "操作中,请稍等...";
        else if (mMessageStr.length() < 1) {
            mMessageView.setVisibility(View.GONE);
        } else {
            mMessageView.setVisibility(View.VISIBLE);
        }
        mMessageView.setText(mMessageStr);
    }

    @Override
    public void setMessage(CharSequence message) {
        if (message == null) {
            message = "操作中,请稍等...";
        }
        mMessageStr = message;
        if (mMessageView != null) {
            // An empty string hides the message line rather than leaving a blank gap.
            if (message.length() < 1) {
                mMessageView.setVisibility(View.GONE);
            } else {
                mMessageView.setVisibility(View.VISIBLE);
            }
            mMessageView.setText(mMessageStr);
        }
    }
}
